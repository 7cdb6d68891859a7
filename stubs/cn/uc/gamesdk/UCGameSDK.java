// Stand-in for the UC game SDK (a sign-in service not to be had here): signs in at once with a new random session id.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {

	private static final UCGameSDK sInstance = new UCGameSDK();
	private UCCallbackListener<String> mLogoutListener = null;
	private String mSid = "";
	public boolean floatButtonShown = false;
	public JSONObject extendData = null;

	public static UCGameSDK defaultSDK() {
		return sInstance;
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		mLogoutListener = listener;
	}

	public void initSDK(Context context, boolean debug, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		listener.callback(0, "init success");
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		mSid = UUID.randomUUID().toString();
		listener.callback(0, mSid);
	}

	public String getSid() {
		return mSid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(mLogoutListener);
		mSid = "";
		mLogoutListener.callback(0, "logout success");
	}

	public void submitExtendData(String type, JSONObject data) {
		extendData = data;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonShown = false;
	}

	public String getVersion() {
		// Returns fixed text here, where the real SDK reports its own version string.
		return "stand-in";
	}
}
