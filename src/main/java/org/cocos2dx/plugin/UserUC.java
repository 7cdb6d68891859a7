/*
 * Bridges the UC game SDK to the InterfaceUser contract: the constructor registers a logout
 * listener through UCWrapper, and login asks the SDK to log in, then on a background thread trades
 * the SDK session id for an account id from the game's login server over HTTP GET. Results reach
 * the framework through UserWrapper.onActionResult with numeric codes. Context, adapter and
 * account state are static, so the most recently constructed instance is the one used and
 * reported.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import com.velvoto.game.curwar.CurwarTsi;
import com.velvoto.game.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUC implements InterfaceUser {

	/**
	 * Replaced by each constructor call; showFloatButton casts it to Activity, so it must be an
	 * Activity.
	 */
	private static Context mContext = null;
	protected static String TAG = "UserUC";
	private static InterfaceUser mAdapter = null;
	private static boolean isDebug = PluginConfig.isDebug; // 这里控制SDK的打印级别和数据级别
	/**
	 * Prefixed account id, empty when not logged in; login treats a non-empty value as an existing
	 * session.
	 */
	private static String mUcid = "";
	private static String mUcName = "";
	public static String roleId = "";
	public static String roleName = "";
	private String uid = "";

	public UserUC(Context context) {
		mContext = context;
		mAdapter = this;
		Log.d(TAG, "这是帅气的初始化！");
		initSDK();
	}

	protected static void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	private void initSDK() {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				// This listener is the SDK's logout callback, so account state is cleared only
				// when it reports status 0, not inside logout() itself.
				UCWrapper.initSDK(mContext, isDebug,
						new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String data) {
								Log.d(TAG, "登出回调，" + "statuscode = "
										+ statuscode + ",data = " + data);
								switch (statuscode) {
								case 0: // 登出成功
									mUcid = "";
									uid = "";
									mUcName = "";
									showFloatButton(false);
									UserWrapper.onActionResult(mAdapter,
											10,
											"User Logout!");
									break;
								case -10: // 未初始化
									initSDK();
									break;
								case -11: // 未登录
									login();
									break;
								default:
									Utils.showPop(mContext, "退出当前账号失败");
									break;
								}
							}
						});
			}
		});
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("Developer info should configed in AndroidManifest.xml");
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void login() {
		// When the SDK is not ready, initialization is restarted and no result is reported, so the
		// caller has to call login again.
		if (!UCWrapper.SDKInited()) {
			Log.e(TAG, "SDK init failed");
			initSDK();
			return;
		}

		// Needs both the SDK login state and a stored id; after the logout listener empties mUcid,
		// a fresh SDK login runs instead.
		if (isLogined() && !mUcid.equals("")) {
			Log.e(TAG, "Already logined!");
			UserWrapper.onActionResult(mAdapter,
					0, mUcid);
			return;
		}
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UCWrapper.userLogin(mContext, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						switch (code) {
						case 0: {
							Log.d(TAG, "登录成功SUCCESS");
							// getUcId performs blocking network I/O, so it runs on its own thread
							// rather than the thread delivering this callback.
							new Thread(new Runnable() {
								@Override
								public void run() {
									// 调用getUcId()方法获取ucid
									mUcid = getUcId();
									Log.d(TAG, "ucid = " + mUcid);
									if(!mUcid.equals("")){
										// Example: accountId 12345 becomes uc_12345, which is
										// stored as both mUcid and uid and reported with code 0.
										mUcid = "uc_" + mUcid;
										uid = mUcid;
										showFloatButton(true);
										UserWrapper.onActionResult(mAdapter,
												0,
												mUcid);
									}else{
										// An empty id covers a failed request, a state code other
										// than 1, or unparsable JSON.
										UserWrapper.onActionResult(mAdapter, 1, "Login Failed!");
									}
								}
							}).start();
							break;
						}
						case -10: {
							Log.d(TAG, "登录时未初始化调用初始化方法重新初始化");
							// Initialization restarts, but this attempt is still reported as
							// failed and is not retried here.
							initSDK();
							UserWrapper.onActionResult(mAdapter, 1, "Login Failed!");
							break;
						}
						default: {
							Log.d(TAG, "登录失败");
							if (code == -600) {
								// 退出登陸，此時應該遊戲在登陸界面，所以需要直接調用登陸方法等待再次登陸
								login();
							} else {
								UserWrapper.onActionResult(mAdapter, 1, "Login Failed!");
							}
						}
						}
					}
				});
			}
		});

	}

	// 显示浮点按钮
	private void showFloatButton(final boolean state) {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				// The outer catch covers listener-null errors from create, show and destroy; a
				// create failure is caught separately, so showing is still attempted.
				try {
					if (state) {
						try {
							UCGameSDK.defaultSDK().createFloatButton(
									(Activity) mContext,
									new UCCallbackListener<String>() {
										@Override
										public void callback(int statusCode,
												String data) {
											Log.d("SelectServerActivity`floatButton Callback",
													"statusCode == "
															+ statusCode
															+ "  data == "
															+ data);
										}
									});
						} catch (UCFloatButtonCreateException e) {
							e.printStackTrace();
						}
						UCGameSDK.defaultSDK().showFloatButton(
								(Activity) mContext, 0, 50, true);
					} else {
						UCGameSDK.defaultSDK().destoryFloatButton(
								(Activity) mContext);
					}

				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private String getUcId() {
		String ucid = "";
		// Builds the request from CurwarTsi's configured host and port plus the current SDK
		// session id.
		String url = String
				.format("http://%s:%d/loginServer/sdk/uc/login?sid=%s",
						CurwarTsi.getCfgLoginServerIp(),
						CurwarTsi.getCfgLoginServerPort(), UCGameSDK
								.defaultSDK().getSid());
		// Only the part before '?' is logged, keeping the sid out of the log.
		Log.d("", "url:" + url.substring(0, url.indexOf("?")));
		String msg = UserUC.sendUrl(url);	
		Log.i("", "result = " + msg);
		try {
			// An empty response from sendUrl makes the JSONObject constructor throw, which lands
			// in the catch and yields an empty id.
			int sdkcode = new JSONObject(msg).getJSONObject("state").getInt(
					"code");
			if (sdkcode == 1) {
				JSONObject jsonObject = new JSONObject(msg)
						.getJSONObject("data");
				ucid = jsonObject.getString("accountId");
				// Side effect: the nickname stored here is what getNickname prefers over the
				// session id.
				mUcName = jsonObject.getString("nickName");
				
			}else{
				ucid = "";
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			ucid = "";
		}
		return ucid;
	}
	
	public static String sendUrl(String sendUrl) 
	{
		String resultData = "";
		try {
			byte[] content = getUrlContent(sendUrl);
			resultData = new String(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return resultData;
	}
	/**
	 * 向服务器发 请求，并返回数据内容
	 * @param sendUrl
	 * @return
	 */
	public static byte[] getUrlContent(String sendUrl) 
	{
		// Stays empty unless the whole body is read; any exception, including a connect timeout,
		// returns this empty array, which sendUrl turns into an empty string.
		byte[] result = new byte[0]; 
		try{
		URL httpUrl = new URL(sendUrl);
		HttpURLConnection http = (HttpURLConnection) httpUrl.openConnection();
		http.setConnectTimeout(3000);// ms 超时时间
		http.setRequestMethod("GET");
		http.setDoInput(true);
		http.setDoOutput(true);
		InputStream in = http.getInputStream();
		byte[] tempbytes = new byte[1024];
		int byteread = 0;    
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			while((byteread=in.read(tempbytes)) != -1) {
				baos.write(tempbytes, 0, byteread);  
			}
			result = baos.toByteArray();
			in.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void logout() {
		// When not logged in this only logs, and only in debug mode; otherwise account fields are
		// cleared later by the listener registered in initSDK.
		if (!isLogined()) {
			LogD("User not logined!");
		} else {
			Log.d(TAG, "执行登出操作");
			PluginWrapper.runOnMainThread(new Runnable() {
				public void run() {
					showFloatButton(false);
					UCWrapper.userLogout();
				}
			});
		}
	}

	@Override
	public void submitExtendData(String playerInfo) {
		try {
			// Each of the five fields is copied when present, otherwise filled with a default
			// (zoneId becomes 1); malformed JSON or a non-integer zoneId throws and nothing is
			// submitted.
			JSONObject jsonObject = new JSONObject(playerInfo);
			JSONObject jsonExData = new JSONObject();
			if (jsonObject.has("roleId")) {
				jsonExData.put("roleId", jsonObject.getString("roleId"));
			} else {
				jsonExData.put("roleId", "roleId");
			}
			if (jsonObject.has("roleName")) {
				jsonExData.put("roleName", jsonObject.getString("roleName"));
			} else {
				jsonExData.put("roleName", "roleName");
			}
			if (jsonObject.has("roleLevel")) {
				jsonExData.put("roleLevel", jsonObject.getString("roleLevel"));
			} else {
				jsonExData.put("roleLevel", "roleLevel");
			}
			if (jsonObject.has("zoneId")) {
				jsonExData.put("zoneId", jsonObject.getInt("zoneId"));
			} else {
				jsonExData.put("zoneId", 1);
			}
			if (jsonObject.has("zoneName")) {
				jsonExData.put("zoneName", jsonObject.getString("zoneName"));
			} else {
				jsonExData.put("zoneName", "zoneName");
			}
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.d(TAG, "提交游戏扩展数据功能调用成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isLogined() {
		return UCWrapper.isLogined();
	}

	@Override
	public String getSessionID() {
		LogD("getSessionID() " + uid);
		return uid;
	}

	@Override
	public void setDebugMode(boolean debug) {
		// Changes the static flag used by LogD and by later initSDK calls; an SDK already
		// initialized keeps the value it was given.
		isDebug = debug;
	}

	@Override
	public String getPluginVersion() {
		return "0.1.0";
	}

	@Override
	public String getSDKVersion() {
		return UCWrapper.getSDKVersion();
	}

	@Override
	public String getNickname()
	{
		Log.d(TAG, "getNickname,getNickname,getNickname");
		Log.d(TAG, "name:" + mUcName);
		// Falls back from nickname to session id to a fixed error text; e.g. empty nickname with
		// uid uc_12345 returns uc_12345.
		return !mUcName.equals("")?mUcName:(!getSessionID().equals("")?getSessionID():"帐号错误");
	}
}
