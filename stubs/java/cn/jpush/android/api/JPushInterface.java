/*
 * Stand-in for the push service SDK's entry point (not the vendor's code). There is no push service
 * here: init, debug mode, resume and pause only log; setAlias keeps the alias (readable by tests via
 * getAlias()) and reports it at once, on the calling thread, through the callback with code 0.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushInterface";
	private static volatile String alias;

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		Log.d(TAG, "setAlias " + newAlias);
		if (callback != null) {
			callback.gotResult(0, newAlias, null);
		}
	}

	/** The alias last set, or null if none was set in this process. */
	public static String getAlias() {
		return alias;
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}
}
