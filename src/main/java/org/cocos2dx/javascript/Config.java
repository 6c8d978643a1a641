/*
 * Holds the fixed app id and app name strings, with the two ad code ids described below.
 */
package org.cocos2dx.javascript;

public class Config {
    public static final String APP_ID = "YOUR_AD_APP_ID";
    public static final String APP_NAME = "YOUR_APP_NAME";
    // Code id of the reward video
    public static final String AD = "YOUR_REWARD_VIDEO_CODE_ID";
    // Code id of the bottom banner
    public static final String BANNER = "YOUR_BANNER_CODE_ID";
}
