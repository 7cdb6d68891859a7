/*
 * Checks UserUC's login, logout and role-data behaviour against a local login server on the
 * configured port, recording each reported result as "code message". setUp starts the server,
 * builds UserUC in a Robolectric activity and logs out any session still held, so each test starts
 * signed out with no results. tearDown stops whichever server the field holds last. Main-thread
 * callbacks run only when the looper is idled, so waiting means sleeping and idling in turn.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velvoto.game.curwar.CurwarTsi;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import loginserver.LoginServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserUCTest {

	private HttpServer server;
	private UserUC user;
	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = LoginServer.start(CurwarTsi.getCfgLoginServerPort());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		user = new UserUC(activity);
		UserWrapper.setActionListener(new UserWrapper.UserActionListener() {
			@Override
			public void onActionResult(InterfaceUser adapter, int code, String msg) {
				results.add(code + " " + msg);
			}
		});
		idle();
		// The UCGameSDK instance is static and outlives each test, so a login from an earlier test
		// can still be active.
		if (user.isLogined()) {
			user.logout();
			idle();
		}
		results.clear();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String awaitResult() throws InterruptedException {
		// Polls at most 500 rounds of 10 ms, about five seconds, then requires exactly one result.
		for (int i = 0; i < 500 && results.isEmpty(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(1, results.size());
		return results.remove(0);
	}

	private String logIn() throws InterruptedException {
		user.login();
		return awaitResult();
	}

	@Test
	public void loginReportsServerAccountAndAgainTheSame() throws Exception {
		String result = logIn();
		// Asks the server directly with the SDK's sid which account it holds, so the expected id
		// does not come from UserUC itself.
		String sid = UCGameSDK.defaultSDK().getSid();
		JSONObject data = new JSONObject(UserUC.sendUrl("http://127.0.0.1:" + CurwarTsi.getCfgLoginServerPort()
				+ "/loginServer/sdk/uc/login?sid=" + sid)).getJSONObject("data");
		String id = "uc_" + data.getString("accountId");
		assertEquals("0 " + id, result);
		assertEquals(id, user.getSessionID());
		assertEquals(data.getString("nickName"), user.getNickname());
		assertTrue(user.isLogined());
		assertTrue(UCGameSDK.defaultSDK().floatButtonShown);

		// UCGameSDK.login assigns a fresh random sid on every call, so an unchanged sid shows that
		// the second login reused the session rather than signing in again.
		assertEquals("0 " + id, logIn());
		assertEquals(sid, UCGameSDK.defaultSDK().getSid());
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(sid));
		}
	}

	@Test
	public void loginAsksTheServerOffTheMainThread() throws Exception {
		// Replaces setUp's server with one that holds its answer until the latch opens or two
		// seconds pass.
		server.stop(0);
		final CountDownLatch answer = new CountDownLatch(1);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", CurwarTsi.getCfgLoginServerPort()), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer.await(2, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				byte[] body = "{\"state\":{\"code\":1},\"data\":{\"accountId\":\"7\",\"nickName\":\"Ann\"}}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		user.login();
		idle();
		// After one idle pass no result may exist yet, which proves the request did not block the
		// main thread.
		assertTrue(results.isEmpty());
		answer.countDown();
		// State code 1 in the reply becomes result code 0 with id "uc_" plus accountId.
		assertEquals("0 uc_7", awaitResult());
	}

	@Test
	public void logoutReportsAndOnlyWhenLoggedIn() throws Exception {
		logIn();
		user.logout();
		idle();
		assertEquals("[10 User Logout!]", results.toString());
		assertFalse(user.isLogined());
		assertEquals("", user.getSessionID());
		assertEquals("帐号错误", user.getNickname());
		assertFalse(UCGameSDK.defaultSDK().floatButtonShown);

		results.clear();
		user.logout();
		idle();
		assertTrue(results.isEmpty());
	}

	@Test
	public void loginServerDownReportsFailureAndTheNextLoginAsksAgain() throws Exception {
		server.stop(0);
		assertEquals("1 Login Failed!", logIn());
		assertEquals("", user.getSessionID());

		// A fresh server on the same port shows that a failed login does not stop the next one
		// from asking again.
		server = LoginServer.start(CurwarTsi.getCfgLoginServerPort());
		assertTrue(logIn().startsWith("0 uc_"));
	}

	@Test
	public void submitExtendDataFillsDefaultsAndSkipsBadJson() throws Exception {
		user.submitExtendData("{\"roleId\":\"7\",\"roleName\":\"Ann\",\"zoneName\":\"East\"}");
		// The missing roleLevel and zoneId are filled with the text "roleLevel" and the number 1,
		// and the expected string also fixes the key order.
		assertEquals("{\"roleId\":\"7\",\"roleName\":\"Ann\",\"roleLevel\":\"roleLevel\",\"zoneId\":1,\"zoneName\":\"East\"}",
				UCGameSDK.defaultSDK().extendData.toString());

		// Clearing the stored data lets the next assertion show whether anything was submitted.
		UCGameSDK.defaultSDK().extendData = null;
		user.submitExtendData("not json");
		assertNull(UCGameSDK.defaultSDK().extendData);
	}
}
