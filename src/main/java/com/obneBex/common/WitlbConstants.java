/*
 * Holds global settings as public static fields without final, so any code can change them and
 * every later reader sees the new value.
 */
package com.obneBex.common;

public class WitlbConstants {
	public static boolean isProduct = true;
	public static boolean IS_PRINT_LOG = true;
	public static String CLIENT_VERSION = "1.11";
	public static String NET_TYPE = "";
	public static boolean isNetAvailable = false;
	public static int deviceType = 2;
	public static boolean isCMWAP = false;	
	public static boolean sAndroidReader = false;
	public static String HTTP_PROTOCOL = "http://";
	public static String HTTP_SERVER_IP = "";
	public static String HTTP_SERVER_PORT = "";
	public static String HTTP_TEST_SERVER_IP = "203.0.113.20";
	public static String HTTP_TEST_SERVER_PORT = "9098";
	public static String PROJECT_PATH = "WebService";
	/**
	 * Has no initializer, so it stays null until some code assigns it.
	 */
	public static String WEB_ROOT;
}
