/*
 * Holds one process-wide result listener and forwards each user action result to it on the main
 * thread. A result whose posted task runs while no listener is set is dropped.
 */
package org.cocos2dx.plugin;

public class UserWrapper {

	public interface UserActionListener {
		public void onActionResult(InterfaceUser adapter, int code, String msg);
	}

	private static UserActionListener sListener = null;

	public static void setActionListener(UserActionListener listener) {
		sListener = listener;
	}

	public static void onActionResult(final InterfaceUser adapter, final int code, final String msg) {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				if (sListener != null) {
					sListener.onActionResult(adapter, code, msg);
				}
			}
		});
	}
}
