package com.velvoto.game.curwar.lib;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 2130837504;
		public static final int skip_n = 2130837506;
	}
	
	public static final class string {
		public static final int action_settings = 2130968577;
		public static final int app_name = 2130968576;
		public static final int hello_world = 2130968578;
	}
}
