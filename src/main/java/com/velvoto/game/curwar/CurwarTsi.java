/*
 * Serves login-server settings from the classpath file /config.properties, which is loaded once
 * under a lock and then cached. A failed load leaves an empty or partial cache that is never
 * retried.
 */
package com.velvoto.game.curwar;

import java.io.InputStream;
import java.util.Properties;

public class CurwarTsi {

	private static Properties sCfg = null;

	private static synchronized Properties getCfg() {
		if (sCfg == null) {
			sCfg = new Properties();
			try {
				InputStream in = CurwarTsi.class.getResourceAsStream("/config.properties");
				sCfg.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sCfg;
	}

	public static String getCfgLoginServerIp() {
		return getCfg().getProperty("loginServerIp");
	}

	public static int getCfgLoginServerPort() {
		// A missing key or a non-numeric value throws NumberFormatException.
		return Integer.parseInt(getCfg().getProperty("loginServerPort"));
	}
}
