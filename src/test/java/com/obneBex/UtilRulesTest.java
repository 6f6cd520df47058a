/*
 * Pins down the results of the app's utility code: CommonUtil's password-strength, age and string
 * helpers, DateTools' Chinese dates and date arithmetic, EgojitDate, the WitlbURL service table,
 * the enum lookups, the Log wrapper and BphsException. Each test checks a table of inputs against
 * expected outputs. The at/day helpers parse and format in the JVM's default time zone, so
 * expectations are written as wall-clock text. Two tests flip shared static switches,
 * WitlbConstants.isProduct and the Log flags, and set them back before returning.
 */
package com.obneBex;

import com.lanlefen.comm.EgojitDate;
import com.obneBex.activity.enums.OrderExeResultEnum;
import com.obneBex.activity.enums.OrderStateEnum;
import com.obneBex.activity.enums.OrderTypeEnum;
import com.obneBex.activity.enums.WorkTypeEnum;
import com.obneBex.android.exception.BphsException;
import com.obneBex.common.WitlbConstants;
import com.obneBex.common.WitlbURL;
import com.obneBex.util.CommonUtil;
import com.obneBex.util.DateTools;
import com.obneBex.util.Log;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

/** J19: the utilities' documented results, one rule group per test. */
public class UtilRulesTest extends AppTestBase {
    private static Date at(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
    }

    /**
     * Keeps only the date, so the time of day does not affect comparisons.
     */
    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    @Test
    public void passwordStrengthLevels() {
        // The table expects digits only or letters only to give 1, and two kinds among digits,
        // letters and symbols to give 2. All three kinds give 3, and so does a symbols-only "!!!".
        // The empty string and a string holding a non-ASCII character both give 0.
        String[][] cases = {{"123456", "1"}, {"abcDEF", "1"}, {"abc123", "2"}, {"123abc", "2"}, {"abc!@", "2"},
                {"#1", "2"}, {"!!!", "3"}, {"abc123!", "3"}, {"!1a", "3"}, {"", "0"}, {"a1b2", "2"}, {"1!a2", "3"}, {"密码1", "0"}};
        // The password doubles as the assertion message, so a failure names the case.
        for (String[] c : cases) assertEquals(c[0], c[1], CommonUtil.getResult(c[0]));
    }

    @Test
    public void ageFromBirthday() {
        assertEquals(0, CommonUtil.calcAge2(null));
        assertEquals(0, CommonUtil.calcAge2(""));
        // Birthdays are built relative to today: exactly 30 years ago gives 30, and the slash form
        // with a time suffix is accepted too.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.add(Calendar.YEAR, -30);
        String today30 = day(c.getTime());
        assertEquals(30, CommonUtil.calcAge2(today30));
        assertEquals(30, CommonUtil.calcAge2(today30.replace('-', '/') + " 08:00:00"));
        c.add(Calendar.DATE, -1);
        assertEquals(30, CommonUtil.calcAge2(day(c.getTime())));
        c.add(Calendar.DATE, 2);
        // One day later than 30 years ago means this year's birthday has not come yet, so the age
        // is 29.
        assertEquals(29, CommonUtil.calcAge2(day(c.getTime())));
        boolean lastDay = today30.endsWith("-12-31");
        // December 31 of that year has only been reached when today is December 31; otherwise the
        // age is 29.
        assertEquals(lastDay ? 30 : 29, CommonUtil.calcAge2((year - 30) + "-12-31"));
        assertEquals(30, CommonUtil.calcAge2((year - 30) + "-01-01"));
        // January 1 of this year gives 0.
        assertEquals(0, CommonUtil.calcAge2(year + "-01-01"));
    }

    @Test
    public void stringTrimmingAndConversions() throws Exception {
        // "abcdef" with a limit of 4 becomes its first three characters plus "..."; a string
        // exactly at the limit is returned unchanged.
        assertEquals("abc...", CommonUtil.trimStringByLength("abcdef", 4));
        assertEquals("abcd", CommonUtil.trimStringByLength("abcd", 4));
        assertEquals("2015-03-04", CommonUtil.String2date("2015-03-04 10:20:00"));
        assertEquals("2015-03-04", CommonUtil.String2date("2015-03-04"));
        assertEquals("", CommonUtil.String2date(null));
        assertEquals(12, CommonUtil.string2Int("12"));
        assertEquals(0, CommonUtil.string2Int("x"));
        assertEquals(0, CommonUtil.string2Int(null));
        // A single space counts as not empty, so these checks do not trim.
        assertTrue(CommonUtil.isStringEmpty("") && CommonUtil.isStringEmpty(null) && CommonUtil.isStringNotEmpty(" "));
        assertFalse(CommonUtil.isCollectionNotEmpty(Collections.emptyList()) || CommonUtil.isCollectionNotEmpty(null));
        // CRLF becomes "\n", a newline is added after the last line even when the input had none,
        // and the UTF-8 multi-byte character survives.
        assertEquals("甲\nb\n", CommonUtil.inputStream2String(
                new ByteArrayInputStream("甲\r\nb".getBytes(StandardCharsets.UTF_8))));
        assertEquals("", CommonUtil.inputStream2String(null));
    }

    @Test
    public void chineseDates() {
        // The year is read digit by digit, while the month and day are read as numbers. A leading
        // zero is dropped ("05" gives 五), and an unpadded "2008-1-31" is accepted.
        assertEquals("二零一五年十二月五日", DateTools.toChinese("2015-12-05"));
        assertEquals("二零一零年十月二十日", DateTools.toChinese("2010-10-20"));
        assertEquals("二零零八年一月三十一日", DateTools.toChinese("2008-1-31"));
        assertEquals("二零一五", DateTools.getSplitDateStr("2015", 2));
    }

    @Test
    public void dateArithmeticFormatsAndDayCounts() throws Exception {
        Date d = at("2015-01-31 10:20:30");
        // Adding a month to January 31 clamps to February 28 in a non-leap year, and a year after
        // February 29, 2016 lands on February 28.
        assertEquals("2015-02-28", day(DateTools.getNextMonthByDate(d, 1)));
        assertEquals("2017-02-28", day(DateTools.getDateByAddYear(at("2016-02-29 00:00:00"), 1)));
        assertEquals("2015-02-01", day(DateTools.getDateByAddDay(d, 1)));
        Date later = new Date(d.getTime() + 36 * 3600 * 1000L);
        // 36 hours count as 1 whole day, and reversing the arguments keeps the sign.
        assertEquals(1, DateTools.getCountDays(d, later));
        assertEquals(-1, DateTools.getCountDays(later, d));
        // 730 days ago gives an age of 2, returned as a Long.
        assertEquals(Long.valueOf(2), DateTools.getAgeByDate(new Date(System.currentTimeMillis() - 730 * 86400000L)));
        assertEquals("2015年01月31日", DateTools.getFormatStringByDF_CN(d));
        assertEquals("2015-01-31T10:20:30", DateTools.getFormatStringByDF_YYYY_MM_DD_HH_MM_SS_XML(d));
        assertEquals("2015-01-31 10:20", DateTools.getFormatStringByDF_YYYY_MM_DD_HH_MM(d));
        // Seventeen digits: the date and time with no separators, followed by three digits of
        // milliseconds.
        assertEquals("20150131102030000", DateTools.getFormatStringTIME_TAMP(d));
        // EgojitDate: text and epoch millis in the default time zone, now when the text does not parse
        assertEquals("2015-01-31 10:20:30", new EgojitDate(d.getTime()).GetStringDate());
        // Parsing gives the same instant as at(), so EgojitDate uses the default zone too.
        assertEquals(d.getTime(), new EgojitDate("").getStringToDate("2015-01-31 10:20:30"));
        long now = System.currentTimeMillis();
        // Unparseable text gives the current time, checked to within 5 seconds.
        assertTrue(Math.abs(new EgojitDate().getStringToDate("bad") - now) < 5000);
    }

    @Test
    public void urlMapAbsoluteAndMethodKeys() {
        // isProduct is a shared static, so it is restored in finally even when an assertion fails.
        boolean product = WitlbConstants.isProduct;
        try {
            WitlbConstants.isProduct = false;
            assertEquals("http://203.0.113.20:9098/WebService/AndrewsWebService.asmx", WitlbURL.getCommonPath("LOGIN_URL"));
            // _METHOD keys resolve to bare method names, while _URL keys resolve to absolute
            // addresses.
            assertEquals("GetUserInfo", WitlbURL.getCommonPath("LOGIN_METHOD"));
            assertTrue(WitlbURL.getCommonPath("VersionCheck").startsWith("http://203.0.113.20:9098/WebService/mobile.shtml?"));
            // An unknown key yields the base path followed by "null".
            assertEquals("http://203.0.113.20:9098/WebService/null", WitlbURL.getCommonPath("NO_SUCH_URL"));
            WitlbConstants.isProduct = true;
            // In production mode the base is built from WitlbConstants' protocol, server IP and
            // port.
            assertEquals(WitlbConstants.HTTP_PROTOCOL + WitlbConstants.HTTP_SERVER_IP + ":" + WitlbConstants.HTTP_SERVER_PORT
                    + "/WebService/DictionaryDetail.asmx", WitlbURL.getCommonPath("GetDictionary_URL"));
        } finally {
            WitlbConstants.isProduct = product;
        }
        // every service is a pair "<name>_URL" / "<name>_METHOD"
        for (String key : WitlbURL.commonInfoMap.keySet()) {
            if (key.endsWith("_URL")) assertTrue(key, WitlbURL.commonInfoMap.containsKey(key.replace("_URL", "_METHOD")));
            if (key.endsWith("_METHOD")) assertTrue(key, WitlbURL.commonInfoMap.containsKey(key.replace("_METHOD", "_URL")));
        }
    }

    @Test
    public void enumLookupsAndNames() {
        // Names are indexed by ordinal, so this list must follow OrderStateEnum's declaration
        // order.
        List<String> names = Arrays.asList("未提交", "尚未接单", "执行中", "已支付", "完成", "待支付", "未评价");
        for (OrderStateEnum s : OrderStateEnum.values()) {
            assertSame(s, OrderStateEnum.getEnum(s.value()));
            assertEquals(names.get(s.ordinal()), OrderStateEnum.getName(s.value()));
        }
        // getName(3) answers "无", a name that none of the listed states carry.
        assertEquals("无", OrderStateEnum.getName(3));
        assertNull(OrderStateEnum.getEnum(null));
        List<String> works = Arrays.asList("家电维修", "家庭服务", "家电回收", "家电安装", "家电清洗");
        for (WorkTypeEnum w : WorkTypeEnum.values()) {
            assertSame(w, WorkTypeEnum.getEnum(w.value()));
            assertEquals(works.get(w.ordinal()), WorkTypeEnum.getName(w.value()));
        }
        // WorkTypeEnum's fallback for an unmatched value is "", unlike OrderStateEnum's.
        assertEquals("", WorkTypeEnum.getName(32));
        assertSame(WorkTypeEnum.Install, WorkTypeEnum.getEnum(8));
        // Each enum resolves value 8 on its own terms: WorkTypeEnum gives Install and
        // OrderTypeEnum gives Recycle.
        assertSame(OrderTypeEnum.Recycle, OrderTypeEnum.getEnum(8));
        assertSame(OrderTypeEnum.Mall, OrderTypeEnum.getEnum(256));
        assertNull(OrderTypeEnum.getEnum(3));
        assertSame(OrderExeResultEnum.Over, OrderExeResultEnum.getEnum(2));
        assertNull(OrderExeResultEnum.getEnum(null));
    }

    @Test
    public void logSwitchesAndExceptionStatus() {
        // Clears earlier logs so the counts below see only this test's entries.
        ShadowLog.clear();
        Log.e("T", "one");
        Log.w("T", "two", new IllegalStateException("boom"));
        // Each switch is set back right after its call: enableDebug off suppresses d, and enable
        // off suppresses i.
        Log.enableDebug = false;
        Log.d("T", "hidden");
        Log.enableDebug = true;
        Log.enable = false;
        Log.i("T", "hidden");
        Log.enable = true;
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("T");
        // Three entries: e logs one, and w with a throwable logs two, its message and then the
        // exception text.
        assertEquals(3, items.size());
        assertEquals(Log.ERROR, items.get(0).type);
        // Messages reach the platform log with the "[AppLog]" prefix.
        assertEquals("[AppLog]one", items.get(0).msg);
        assertEquals("[AppLog]two", items.get(1).msg);
        assertTrue(items.get(2).msg.contains("IllegalStateException: boom"));
        assertEquals(Log.WARN, items.get(2).type);

        // Constructing the exception gives status -1 and logs its message under the class name as
        // the tag.
        assertEquals(-1, new BphsException("x", new RuntimeException()).getStatusCode());
        assertEquals("[AppLog]x", ShadowLog.getLogsForTag(BphsException.class.getName()).get(0).msg);
    }
}
