/*
 * Static helpers used across the app: null-safe checks on strings and collections, an Apache HTTP
 * client with fixed timeouts, reading a stream into text, device, network and storage lookups,
 * lenient number parsing, a password strength score, and birthday-to-age arithmetic. Apart from
 * the fmt formatter, the class holds no state. The methods work independently, except that
 * isStringEmpty negates isStringNotEmpty and calcAge2 first strips any time part with String2date.
 */
package com.obneBex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 类说明：常用工具类。
 * 
 */
public class CommonUtil {
	  /**
	   * Groups the integer part in threes and always shows two decimals; for example, 1234567.891
	   * formats as 1,234,567.89 in a locale that uses those separators.
	   */
	  static DecimalFormat fmt = new DecimalFormat( "##,###,###,##0.00");
	
	  /**
     * 方法描述：校验集合是否不为空
     * 
     * @param collection  要校验的集合变量
     * @return boolean 集合变量在不为空并且有记录的情况下返回true，反之返回false
     */
    public static boolean isCollectionNotEmpty(Collection collection) {
    	// A null collection and an empty one both give false.
    	if (collection != null && collection.size() > 0) {
    		return true;
    	} else {
    		return false;
    	}
    }

	/**
	 * 方法描述：校验字串是否不为空:不为null同时不为""的情况下，返回true。
	 * @param value 校验字符串
	 * @return boolean
	 */
	public static boolean isStringNotEmpty(String value) {
		// Only null and "" count as empty; a string of spaces such as " " returns true.
		return (null != value && !("").equals(value));
	}
	
	/**
	 * 方法描述：校验字串是否为空:为null或者为""的情况下，返回true。
	 * @param value 校验字符串
	 * @return boolean
	 */
	public static boolean isStringEmpty(String value) {
		return !isStringNotEmpty(value);
	}
	
	/**
	 * 方法描述：获取自定义Http请求客户端
	 * 
	 * @return DefaultHttpClient
	 */
	public static DefaultHttpClient getHttpClient() {
		// A fresh client is built on each call, so callers share no client or connections.
		HttpParams httpParameters = new BasicHttpParams();

		// Both values are milliseconds: up to 8 s to open the connection, then up to 32 s of
		// silence while waiting for data before the socket times out.
		int timeoutSocket = 32000; // 开始请求接收数据前超时。
		int timeoutConnection = 8000; // 连接超时: 远程连接到 Http 服务器。

		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		return new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * 方法描述：如果字串超出给定长度，则超出部分截掉，使用3个点表示。
	 * 
	 * @param s 截取前字符串
	 * @param length  截取指定长度要求的长度
	 * @return
	 */
	public static String trimStringByLength(String s, int length){
		// Keeps length-1 characters and adds three dots, so "abcdef" with length 4 gives "abc...";
		// a null s throws, and length 0 with a non-empty s throws StringIndexOutOfBoundsException.
		return s.length() > length ? s.substring(0, length-1) + "..." : s;
	}
	
	/**
	 * 获取手机设备号
	 * @param c 上下文对象
	 * @return String，手机设备号
	 */
	public static String getDeviceId(Context c) {
		
		String deviceID = "";
		TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		
		// An empty string, not null, is returned when the telephony service reports no device id.
		if(tm.getDeviceId()!=null){
			deviceID =tm.getDeviceId();
			Log.d("UTIL", "deviceID:" + deviceID);
		}
		
		return deviceID;
	}
	
	/**
	 * 方法描述：按UTF-8读取输入流为字符串，读取后关闭流
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	public static String inputStream2String(InputStream inputStream) throws IOException{    
        // A null stream yields "" without error.
        String str = "";    
        if (inputStream != null){    
            StringBuilder sb = new StringBuilder();    
            try {    
                BufferedReader reader = new BufferedReader(
    					new InputStreamReader(inputStream, "UTF-8"));
                String line=null;    
                // readLine strips each line ending and a "\n" is added back after every line, so
                // "a\r\nb" comes back as "a\nb\n".
                while ((line = reader.readLine()) != null) {    
                	sb.append(line).append("\n");    
                }    
            } finally {    
                // Closed in finally so the stream is released even when decoding or reading
                // throws; that exception still reaches the caller.
                inputStream.close();    
            }    
            str = sb.toString();    
        }    
        return str;    
    } 
	
	
	/**
	 * 方法描述：获取网络状态
	 * 
	 */
	public static boolean checkNetWorkStatus(Context context) {
		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		cwjManager.getActiveNetworkInfo();
		// No active network gives false; otherwise the result is whether that network reports
		// itself available.
		if (cwjManager.getActiveNetworkInfo() != null) {
			netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		return netSataus;
	}

	/**
	 * 方法描述：获取缓存目录
	 * @param ctx 上下文
	 * @return 缓存目录 {@link String}
	 */
	public static String getCachePath(Context ctx){
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = null;
		// Prefers the external storage root when it is mounted and falls back to the app's
		// internal cache directory; the subfolder path is only built here, not created on disk.
		if (sdCardExist){
			sdDir = Environment.getExternalStorageDirectory();//获取根目录
		} else {
			sdDir = ctx.getCacheDir();
		}
		return sdDir.toString() + "/SPD_PRODUCT_IMAGE_CACHE/";
	}
	/**
	 * 方法描述：字串转化成int类型
	 * @param strNumber 要转化的字串
	 * @return int 转化成功的数据
	 */
	public static int string2Int(String strNumber){
		int number = 0;
		// Null, "" and unparsable text all give 0, for example "12a" or " 5", since parseInt does
		// not trim. The failure is printed and swallowed, so this 0 cannot be told apart from a
		// real "0".
		if(strNumber != null && !"".equals(strNumber)){
			try{
				number = Integer.parseInt(strNumber);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return number;
	}
	/**
	 * 方法描述：校验密码强度
	 * @param password 用户填写的密码
	 * @return String 当前密码强度，1：低，2：中，3：高级，0：错误
	 */
	public static String getResult(String password){
		// The patterns are tried in order 1, 2, 3. Digits only or letters only scores "1", two of
		// letters, digits and punctuation in any order "2", all three "3". An empty string matches
		// none of them and gives "0". A null password throws.
		Pattern p1 = Pattern.compile("\\d+|[a-zA-Z]+");
		Pattern p2 = Pattern.compile("(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]+|(?=.*[a-zA-Z])(?=.*\\p{Punct})[a-zA-Z\\p{Punct}]+|(?=.*[0-9])(?=.*\\p{Punct})[0-9\\p{Punct}]+");
		// The first alternative makes punctuation-only input such as "!!!" score "3". Characters
		// outside letters, digits and \p{Punct}, such as a space, match no pattern, so "abc 123"
		// scores "0".
		Pattern p3 = Pattern.compile("[\\p{Punct}]+|(?=.*[a-zA-Z])(?=.*[0-9])(?=.*\\p{Punct})[a-zA-Z0-9\\p{Punct}]+");
		Matcher m1 = p1.matcher(password);
		Matcher m2 = p2.matcher(password);
		Matcher m3 = p3.matcher(password);
		return m1.matches() ? "1" : m2.matches() ? "2" : m3.matches() ? "3" :"0";	 
	}
	/**
	 * 方法描述：去掉时间的时分秒
	 * @param str 待截取的时间字符串
	 * @return 截取后的时间字符串：格式 yyyy-MM-dd
	 */
	public static String String2date(String str){
		// Keeps the text before the first space, so "yyyy-MM-dd HH:mm:ss" input becomes
		// "yyyy-MM-dd"; input without a space is returned whole.
		return str==null || "".equals(str) ? "" : str.split(" ")[0];
	}
	/**
	 * 方法描述：通过生日计算年龄
	 * @param birthday 生日:yyyy-MM-dd
	 * @return 年龄
	 */
	public static int calcAge2(String birthday){
		int i=0;
		int iage = 0;
		if(birthday!=null && !"".equals(birthday)){
			String str=String2date(birthday);
			String s="";//切割方式
			// Splits on "-" when present, else on "/", so "yyyy/MM/dd" also works; fewer than
			// three parts throw ArrayIndexOutOfBoundsException and non-numeric parts throw
			// NumberFormatException.
			if(str.contains("-")){
				s="-";
			}else{
				s="/";
			}
			String[] date=str.split(s);
			int tyear=Integer.parseInt(date[0]);
			int tmonth=Integer.parseInt(date[1]);
			int tday=Integer.parseInt(date[2]);
			
			// Calendar months are 0-based, hence tmonth-1; the year, month and day fields are then
			// compared one by one rather than as an instant.
			GregorianCalendar gc = new GregorianCalendar(tyear,tmonth-1,tday);
			Calendar d=Calendar.getInstance();
			// A birth year equal to or after the current year leaves the age at 0.
			if (d.get(Calendar.YEAR)>gc.get(Calendar.YEAR)) {
				// Starts one below the year difference and adds one once the birthday is reached
				// this year. With a difference of 30, a later current month gives 30, while the
				// same month with today's day 9 before birth day 10 gives 29.
				iage = d.get(Calendar.YEAR) - gc.get(Calendar.YEAR) - 1;
				if (d.get(Calendar.MONTH) > gc.get(Calendar.MONTH)) {
					iage++;
				}else if(d.get(Calendar.MONTH) == gc.get(Calendar.MONTH)){
					if(d.get(Calendar.DATE) >= gc.get(Calendar.DATE)){
						iage++;
					}
				}
			}
			i=iage;
		}
        return i;					
	}
	/**
	 * 方法描述：获得唯一的uuid
	 */
	public static String getUUID() {
		// A random version-4 UUID in its 36-character hyphenated form.
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
}
