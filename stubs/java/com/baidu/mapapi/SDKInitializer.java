/*
 * Stand-in for the map/location SDK (not the vendor's code); no real location service here.
 * initialize() has nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
