/*
 * Settings for the third-party plugins; UserUC copies isDebug into its own flag when that class
 * loads, so later changes here don't reach it.
 */
package org.cocos2dx.plugin;

/**
 * 第三方库的配置
 */
public class PluginConfig {

	public final static String channelId = "202";		//渠道号
	public final static String strCpId = "YOUR_CP_ID";			//CP ID
	public final static String strGameId = "YOUR_GAME_ID"; 	//游戏的ID
	public final static String strServerId = "0";		//服务器ID
	
	/** 调试模式开关 */
	public static boolean isDebug = false;

	/** talking引擎配置APPID */
	public static final String talkingDataAppId = "YOUR_TALKINGDATA_APP_ID";
}
