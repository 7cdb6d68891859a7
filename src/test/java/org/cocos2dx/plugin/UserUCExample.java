/*
 * Runs a full sign-in round against a local login server: it logs in, prints the session id and
 * nickname, submits role data and logs out. Results arrive through UserWrapper's listener, which
 * fires only when the Robolectric main looper is idled. So the wait sleeps and idles in turn until
 * a result comes, with no time limit, and hangs if none ever does.
 */
package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import com.sun.net.httpserver.HttpServer;
import com.velvoto.game.curwar.CurwarTsi;

import loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game's part: mvn -B test -Dtest=UserUCExample */
@RunWith(RobolectricTestRunner.class)
public class UserUCExample {

	@Test
	public void run() throws Exception {
		HttpServer server = LoginServer.start(CurwarTsi.getCfgLoginServerPort());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserUC user = new UserUC(activity);
		// A one-element array lets the anonymous listener count results.
		final int[] reported = {0};
		UserWrapper.setActionListener(new UserWrapper.UserActionListener() {
			@Override
			public void onActionResult(InterfaceUser adapter, int code, String msg) {
				System.out.println("result " + code + ": " + msg);
				reported[0]++;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		user.login();
		while (reported[0] == 0) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("session id: " + user.getSessionID() + ", nickname: " + user.getNickname());
		user.submitExtendData("{\"roleId\":\"42\",\"roleName\":\"Hero\",\"zoneId\":3}");
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the public field where UCGameSDK keeps the JSON it was last given.
		System.out.println("role data: " + UCGameSDK.defaultSDK().extendData);
		user.logout();
		shadowOf(Looper.getMainLooper()).idle();
		server.stop(0);
	}
}
