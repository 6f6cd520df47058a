/*
 * Stand-in for the update-check service SDK (not the vendor's code). There is no update service
 * here: update() only logs that the check ran and found no update; nothing is shown.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check: no update");
	}
}
