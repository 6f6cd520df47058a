/*
 * Date arithmetic, formatting and conversion of "yyyy-MM-dd" text to Chinese numerals. The
 * arithmetic methods each build their own Calendar, while the formatting methods share static
 * SimpleDateFormat instances. toChinese calls getSplitDateStr once each for the year, month and
 * day parts, and getSplitDateStr maps digits through convertNum and the NUMBERS table. The private
 * constructor throws, so the class is used through its static methods.
 */
package com.obneBex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 文件：DateTools   时间工具
 */
public class DateTools {
	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	private static final DateFormat DF_YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Each of these formatter instances is shared by every caller of this class, so the methods
	 * that use them are synchronized.
	 */
	private static final DateFormat DF_YYYY_MM_DD_HH_MM_SS_XML = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private static final DateFormat DF_YYYY_MM_DD_HH_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final DateFormat DF_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
	private static final DateFormat DF_CN = new SimpleDateFormat("yyyy年MM月dd日");
	
	/**
	 * 时间戳
	 */
	private static final DateFormat TIME_TAMP = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	/**
	 * 中文
	 */
	private static final String[] NUMBERS={"零","一","二","三","四","五","六","七","八","九"};
	
	/**
	 * 私有化
	 * @throws IllegalAccessException
	 */
	private DateTools() throws IllegalAccessException
	{
		throw new IllegalAccessException("工具类,不能实例化.");
	}
	
	public static Date getNextMonthByDate(Date d,int months) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTime(d);
		// Calendar.add keeps the day inside the target month, so day 31 moved one month into a
		// 30-day month lands on day 30; a negative months value moves backwards.
		c.add(Calendar.MONTH, months);
		return c.getTime();
	}

	public static Date getDateByAddYear(Date d,int years) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.YEAR, years);
		return c.getTime();
	}

	public static Date getDateByAddDay(Date d,int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}
	
	public static Long getAgeByDate(Date d) {
		final Date nd = new Date();
		// Whole elapsed days plus one are integer-divided by 365 with no leap-year handling. For
		// example, 364 days gives (364+1)/365 = 1 and 729 days gives 730/365 = 2. A future date
		// gives 0 or a negative value.
		return ((nd.getTime() - d.getTime()) / (1000 * 60 * 60 * 24) + 1) / 365;
	}

	/**
	 * synchronized on the class lock, so concurrent callers of any formatting method take turns.
	 */
	public synchronized static String getFormatStringByDF_YYYY_MM_DD_HH_MM(Date d) {
		return DF_YYYY_MM_DD_HH_MM.format(d);
	}
	
	public synchronized static String getFormatStringByDF_YYYY_MM_DD_HH_MM_SS(Date d) {
		return DF_YYYY_MM_DD_HH_MM_SS.format(d);
	}
	
	public synchronized static String getFormatStringByDF_YYYY_MM_DD_HH_MM_SS_XML(Date d) {
		return DF_YYYY_MM_DD_HH_MM_SS_XML.format(d);
	}
	
	public synchronized static String getFormatStringTIME_TAMP(Date d) {
		return TIME_TAMP.format(d);
	}

	public synchronized static String getFormatStringByDF_YYYY_MM_DD(Date d) {
		return DF_YYYY_MM_DD.format(d);
	}
	
	public synchronized static String getFormatStringByDF_CN(Date d) {
		return DF_CN.format(d);
	}
	
	/**
	 * 计算天数差
	 * 
	 * @param begin
	 * @param end
	 * @return
	 */
	public static int getCountDays(Date begin, Date end) {
		int days = 0;
		try {
			// Division truncates, so 47 hours gives 1 day and an end before begin gives a negative
			// count; a null date throws inside the try and the method returns 0.
			final long nd = 1000 * 24 * 60 * 60;

			long diff = end.getTime() - begin.getTime();
			long day = diff / nd;
			days = (int) day;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return days;
	}
	
	
	/** 
	* 日期转换为大写 
	*/ 
	public synchronized static String toChinese(String str){ 
		// Each part goes through getSplitDateStr, so month "12" and day "05" give "十二月五日" after
		// the year digits.
		StringBuffer sb = new StringBuffer(); 
		sb.append(getSplitDateStr(str,0)).append("年"); 
		sb.append(getSplitDateStr(str,1)).append("月"); 
		sb.append(getSplitDateStr(str,2)).append("日"); 
		return sb.toString(); 
	} 
	public static String getSplitDateStr(String str,int unit){ 
		String[] DateStr = str.split("-"); 
		// An index past the parts falls back to the year part, so input without "-" repeats its
		// first part for month and day.
		if(unit >= DateStr.length){ 
			unit = 0; 
		} 
		StringBuffer sb = new StringBuffer(); 
		for(int i = 0;i < DateStr[unit].length();i++){ 
			// Month and day values above 9 are written in tens form and the loop stops after one
			// pass. "12" gives "十二" and "25" gives "二十五", while "10" gives "十零" and "30" gives
			// "三十零" before the 零 removal below.
			if((unit == 1 || unit == 2)&& Integer.valueOf(DateStr[unit]) > 9){ 
				if(DateStr[unit].substring(0,1).equals("1")){ 
					sb.append("十" + convertNum(DateStr[unit].substring(1,2))); 
				}else{ 
					sb.append(convertNum(DateStr[unit].substring(0,1))).append("十").append(convertNum(DateStr[unit].substring(1,2))); 
				} 
				break; 
			}else if(unit == 0){ 
				sb.append(convertNum(DateStr[unit].substring(i,i+1))); 
			}else 
				sb.append(convertNum(DateStr[unit].substring(i,i+1))); 
			} 
		if(unit == 1 || unit == 2){ 
			// Dropping 零 turns "零五" into "五" and "十零" into "十"; year parts keep their zeros.
			return sb.toString().replace("零",""); 
		} 
		return sb.toString(); 
	} 
	private static String convertNum(String str){ 
		// Expects a single decimal digit, which indexes NUMBERS directly; a non-digit throws
		// NumberFormatException.
		return NUMBERS[Integer.valueOf(str)]; 
	} 	
}
