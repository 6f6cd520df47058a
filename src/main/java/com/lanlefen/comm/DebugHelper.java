/*
 * A static Error(tag, msg) hook that EgojitDate calls when parsing fails.
 */
package com.lanlefen.comm;

public class DebugHelper {

	public static void Error(String tag, String msg) {
	}
}
