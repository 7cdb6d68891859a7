/*
 * Declares the user-account operations a plugin offers the game: developer configuration, login
 * and logout, role data submission, session state and version queries.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceUser {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void login();
	public void logout();
	public void submitExtendData(String playerInfo);
	public boolean isLogined();
	public String getSessionID();
	public void setDebugMode(boolean debug);
	public String getPluginVersion();
	public String getSDKVersion();
	public String getNickname();
}
