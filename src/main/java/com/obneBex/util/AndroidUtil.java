package com.obneBex.util;

import android.content.Context;
import android.os.Build;

/**
 * Checks on the device's Android version.
 */
public class AndroidUtil {

	/**
	 * Whether the device runs an Android older than 2.0 (API level 5, ECLAIR), the version that
	 * brought Activity.overridePendingTransition; below it screen transitions are left off.
	 * The context is not needed for the check.
	 */
	public static boolean oSVersionIsLow2Version(Context context) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
