/*
 * Formats and parses date-time strings with a pattern held by each instance, which defaults to
 * year-month-day hour:minute:second. Each method builds a fresh SimpleDateFormat from that
 * pattern, so a pattern set by the three-argument constructor governs every later call.
 */
package com.lanlefen.comm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EgojitDate {
	private String strTime;
	private long longTime;
	private String format = "yyyy-MM-dd HH:mm:ss";
	private SimpleDateFormat sf = null;

	private static String TAG = "EgojitDate";

	public EgojitDate() {
		final Date d = new Date();
		sf = new SimpleDateFormat(format);
		strTime = sf.format(d);
	}

	public EgojitDate(final String pstrTime, final long plongTime,
			final String pFormat) {
		strTime = pstrTime;
		longTime = plongTime;
		format = pFormat;
	}

	/**
	 * 
	 * @param pStrTime
	 *            (yyyy-MM-dd HH:mm:ss)
	 */
	public EgojitDate(final String pStrTime) {
		this(pStrTime, 0, "yyyy-MM-dd HH:mm:ss");
	}

	public EgojitDate(final long plongTime) {
		this("", plongTime, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 获取当前系统时间
	 */
	public String getCurrentDate() {
		final Date d = new Date();
		sf = new SimpleDateFormat(format);
		return sf.format(d);
	}

	public String GetStringDate() {
		// With longTime at 0, as after the string constructor, this formats the epoch in local
		// time.
		final Date d = new Date(longTime);
		sf = new SimpleDateFormat(format);
		return sf.format(d);
	}

	public long getStringToDate(final String time) {
		sf = new SimpleDateFormat(format);
		Date date = new Date();
		try {
			 date = sf.parse(time);
		} catch (final android.net.ParseException e) {
			DebugHelper.Error(TAG, e.getMessage());
			e.printStackTrace();
		}
		catch (final ParseException e) {
			DebugHelper.Error(TAG, e.getMessage());
			e.printStackTrace();
		}
		// If parsing fails, the error is logged and the milliseconds of the current time are
		// returned instead.
		return date.getTime();
	}
}
