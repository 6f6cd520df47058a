package com.obneBex.common;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obneBex.util.Log;

/**
 * Location listener of the screens (BaseActivity.myListener): logs each fix it receives.
 * The location SDK here is a stand-in whose BDLocation carries no fields, so a fix is logged
 * through its text form.
 */
public class WitlbLocationListener implements BDLocationListener {

	private static final String TAG = "WitlbLocationListener";

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			Log.d(TAG, "no location received");
			return;
		}
		Log.i(TAG, "location received: " + location);
	}
}
