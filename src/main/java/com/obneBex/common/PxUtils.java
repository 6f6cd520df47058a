package com.obneBex.common;

import android.content.Context;

/**
 * Conversions between density-independent pixels and pixels.
 */
public class PxUtils {

	/**
	 * dip to pixels for the context's screen density, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
