/*
 * Drives the UC game SDK singleton through static calls and keeps two flags, sInited and sLogined,
 * that mirror its state. Each SDK callback updates its flag first and then passes the status and
 * data unchanged to the caller's listener. The null-listener exception the SDK declares is printed
 * and swallowed, so a failed call leaves the flags as they were.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

public class UCWrapper {

	private static boolean sInited = false;
	private static boolean sLogined = false;

	public static void initSDK(Context context, boolean debug, final UCCallbackListener<String> logoutListener) {
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					if (statuscode == 0) {
						sLogined = false;
					}
					logoutListener.callback(statuscode, data);
				}
			});
			UCGameSDK.defaultSDK().initSDK(context, debug, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					// Init sets the flag both ways, so a later nonzero status turns it back to
					// false. Login only ever sets sLogined to true.
					sInited = (statuscode == 0);
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	public static boolean SDKInited() {
		return sInited;
	}

	public static void userLogin(Context context, final UCCallbackListener<String> listener) {
		try {
			UCGameSDK.defaultSDK().login(context, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					if (statuscode == 0) {
						sLogined = true;
					}
					listener.callback(statuscode, data);
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	public static void userLogout() {
		try {
			// sLogined does not change here. It changes only when the notifier registered in
			// initSDK reports status 0.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	public static boolean isLogined() {
		return sLogined;
	}

	public static String getSDKVersion() {
		return UCGameSDK.defaultSDK().getVersion();
	}
}
