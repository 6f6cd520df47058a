package app.bootstrap;

import android.app.Activity;
import android.util.Log;

/**
 * Start-up hook, called last in MainActivity.onCreate. All of the app's start-up work (push
 * service, preferences, update check, tabs) is already done by HzlbApplicaion and MainActivity,
 * so this hook adds none: it only records in the log that start-up has completed for the given
 * activity.
 */
public class Bootstrap {

	private static final String TAG = "Bootstrap";

	public static void start(Activity activity) {
		Log.i(TAG, "start-up complete: "
				+ (activity != null ? activity.getClass().getName() : "no activity"));
	}
}
