package com.obneBex.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 
 * 文件描述：log日志管理类
 */
public final class Log {

	/**
	 * Priority constant for the println method; use Log.v.
	 */
	public static final int VERBOSE = 2;

	/**
	 * Priority constant for the println method; use Log.d.
	 */
	public static final int DEBUG = 3;

	/**
	 * Priority constant for the println method; use Log.i.
	 */
	public static final int INFO = 4;

	/**
	 * Priority constant for the println method; use Log.w.
	 */
	public static final int WARN = 5;

	/**
	 * Priority constant for the println method; use Log.e.
	 */
	public static final int ERROR = 6;

	/**
	 * Priority constant for the println method.
	 */
	public static final int ASSERT = 7;

	/**
	 * 是否打印日志信息
	 * 
	 */
	public static boolean enable = true;
	
	
	/**
	 * 是否打印日志信息等级：enable = true 并且  enableVerbose = true 才打印
	 * 
	 */
	public static boolean enableVerbose = true;
	
	
	/**
	 * 是否打印日志信息等级：enable = true 并且  enableDebug = true 才打印Debug
	 * 
	 */
	public static boolean enableDebug = true;
	
	/**
	 * 是否打印日志信息等级：enable = true 并且  enableInfo = true 才打印Info
	 * 
	 */
	public static boolean enableInfo = true;

	
	/**
	 * 是否打印日志信息等级：enable = true 并且  enableWarn = true 才打印Warn
	 * 
	 */
	public static boolean enableWarn = true;
	
	/**
	 * 是否打印日志信息等级：enable = true 并且  enableError = true 才打印Error
	 * 
	 */
	public static boolean enableError = true;

	/**
	 * 使用私有构造器阻止外部创建实例.
	 */
	private Log() {
		// The private constructor means this class is only used through its static methods.
		super();
	}

	/**
	 * Send a VERBOSE log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param tr
	 *            An exception to log
	 */
	public static void v(String tag, Throwable tr) {
		// Throwable-only calls go through the String overloads, so the same level flag gates them.
		v(tag, getStackTraceString(tr));
	}

	/**
	 * Send a DEBUG log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param tr
	 *            An exception to log
	 */
	public static void d(String tag, Throwable tr) {
		d(tag, getStackTraceString(tr));
	}

	/**
	 * Send an INFO log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param tr
	 *            An exception to log
	 */
	public static void i(String tag, Throwable tr) {
		i(tag, getStackTraceString(tr));
	}

	/**
	 * Send a WARN log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param tr
	 *            An exception to log
	 */
	public static void w(String tag, Throwable tr) {
		w(tag, getStackTraceString(tr));
	}

	/**
	 * Send an ERROR log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param tr
	 *            An exception to log
	 */
	public static void e(String tag, Throwable tr) {
		e(tag, getStackTraceString(tr));
	}

	/**
	 * Send a VERBOSE log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 */
	public static void v(String tag, String msg) {
		// Two switches must both be true: the level flag here and Log.enable, which is checked in
		// print.
		if(enableVerbose)
		{
			print(VERBOSE, tag, msg);
		}
	}

	/**
	 * Send a VERBOSE log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 * @param tr
	 *            An exception to log
	 */
	public static void v(String tag, String msg, Throwable tr) {
		if(enableVerbose)
		{
			print(VERBOSE, tag, msg, tr);
		}
	}

	/**
	 * Send a DEBUG log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 */
	public static void d(String tag, String msg) {
		if(enableDebug)
		{
			print(DEBUG, tag, msg);
		}
	}

	/**
	 * Send a DEBUG log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 * @param tr
	 *            An exception to log
	 */
	public static void d(String tag, String msg, Throwable tr) {
		if(enableDebug)
		{
			print(DEBUG, tag, msg, tr);
		}
	}

	/**
	 * Send an INFO log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 */
	public static void i(String tag, String msg) {
		if(enableInfo)
		{
			print(INFO, tag, msg);
		}
	}

	/**
	 * Send an INFO log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 * @param tr
	 *            An exception to log
	 */
	public static void i(String tag, String msg, Throwable tr) {
		if(enableInfo)
		{
			print(INFO, tag, msg, tr);
		}
	}

	/**
	 * Send a WARN log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 */
	public static void w(String tag, String msg) {
		if(enableWarn)
		{
			print(WARN, tag, msg);
		}
	}

	/**
	 * Send a WARN log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 * @param tr
	 *            An exception to log
	 */
	public static void w(String tag, String msg, Throwable tr) {
		if(enableWarn)
		{
			print(WARN, tag, msg, tr);
		}
	}

	/**
	 * Send an ERROR log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 */
	public static void e(String tag, String msg) {
		if(enableError)
		{
			print(ERROR,tag,msg);
		}
	}

	/**
	 * Send an ERROR log message.
	 * 
	 * @param tag
	 *            The tag to label the log
	 * @param msg
	 *            The message to log
	 * @param tr
	 *            An exception to log
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if(enableError)
		{
			print(ERROR,tag,msg,tr);
		}
	}

	/**
	 * Handy function to get a loggable stack trace from a Throwable
	 * 
	 * @param tr
	 *            An exception to log
	 */
	private static String getStackTraceString(Throwable tr) {
		String tr2Str = "";
		// A null throwable becomes an empty string, so it still produces a log line.
		if (tr == null) {
			tr2Str = "";
		} else {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			tr.printStackTrace(pw);
			tr2Str = sw.toString();
		}
		return tr2Str;
	}

	/**
	 * The message and the stack trace are written as two separate log entries with the same
	 * priority and tag.
	 */
	private static void print(int priority, String tag, String msg, Throwable tr) {
		if (Log.enable) {
			print(priority, tag, msg);
			print(priority, tag, getStackTraceString(tr));
		}
	}

	private static void print(int priority, String tag, String msg) {
		if (Log.enable) {
			// The priority constants have the same values as android.util.Log, so they are passed
			// through unchanged. Every entry is prefixed with "[AppLog]".
			android.util.Log.println(priority, tag, "[AppLog]" + msg);
		}
	}
}
