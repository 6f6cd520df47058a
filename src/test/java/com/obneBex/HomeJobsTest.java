/*
 * Robolectric tests for the home tab's banner and buttons, the HtmlActivity page screen, the login
 * gate in front of some buttons, and the history buttons on the @我 tab. tap() clicks a view, runs
 * pending main-looper work and returns the Intent started, if any. assertHtml() checks that an
 * Intent opens HtmlActivity with a given title and url, then fetches that url over HTTP and looks
 * for expected text. login() fills the showing LoginDialog, and the tests wait for its toast
 * before reading the Intent queued by the login callback.
 */
package com.obneBex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lanlefen.widget.viewflow.ViewFlow;
import com.obneBex.activity.HtmlActivity;
import com.obneBex.activity.MainActivity;
import com.obneBex.activity.complaints.ComplaintsListActivity;
import com.obneBex.activity.register.RegisterAddActivity;
import com.obneBex.common.LoginDialog;
import com.obneBex.common.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J7 home tab, J8 HtmlActivity, J14 @我 history buttons. */
public class HomeJobsTest extends AppTestBase {

    /** Taps a view of the activity and gives the Intent it started (null if none). */
    static Intent tap(Activity a, int id) {
        // Idling the main looper runs anything the click posted; getNextStartedActivity also takes
        // the Intent off the queue, so a second call returns the next one or null.
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** A plain HTTP GET of a page the app links to. */
    static String get(String url) throws Exception {
        // Any status other than 200 fails the test before the body is read.
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole stream one token; an empty body makes next() throw
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static void assertHtml(Intent i, String title, String url, String... listed) throws Exception {
        assertEquals(HtmlActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(url, i.getStringExtra("url"));
        String page = get(url);
        for (String s : listed) assertTrue(s, page.contains(s));
    }

    static int filledDot(View dots) {
        // The indicator is drawn into a 200x20 bitmap whose shadow canvas records each circle and
        // the paint used for it.
        Canvas c = new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888));
        dots.draw(c);
        ShadowLegacyCanvas sc = Shadow.extract(c);
        assertEquals(5, sc.getCirclePaintHistoryCount());
        // The first circle drawn with a FILL paint is the current page; -1 means no dot was
        // filled.
        for (int i = 0; i < 5; i++) if (sc.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL) return i;
        return -1;
    }

    /**
     * Sends down, two moves (halfway, then to) and up, 50 ms apart at y = 50; 300 to 20 drags 280
     * px to the left.
     */
    static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, 50, 0));
    }

    static Dialog login(String mobile, String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is a LoginDialog that is still showing, so the caller
        // must have triggered the login gate first.
        assertTrue(d instanceof LoginDialog && d.isShowing());
        ((EditText) d.findViewById(R.id.edtName)).setText(mobile);
        ((EditText) d.findViewById(R.id.edtPwd)).setText(pwd);
        d.findViewById(R.id.btnLogin).performClick();
        return d;
    }

    @Test
    public void homeBannerAndButtons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewFlow banner = (ViewFlow) main.findViewById(R.id.viewPager);
        View dots = main.findViewById(R.id.imgPOT);
        int[] pics = {R.drawable.banner01, R.drawable.banner02, R.drawable.banner03, R.drawable.banner04, R.drawable.banner05};
        // Counting down leaves banner 0 selected, and each step checks both the picture and the
        // filled dot for that index.
        for (int i = 4; i >= 0; i--) {
            banner.setSelection(i);
            assertEquals(pics[i], shadowOf(((ImageView) banner.getSelectedView()).getDrawable()).getCreatedFromResId());
            assertEquals(i, filledDot(dots));
        }
        // A leftward swipe from picture 0 moves to picture 1; the swipe back returns to 0.
        swipe(banner, 300, 20);
        assertEquals(1, banner.getSelectedItemPosition());
        assertEquals(pics[1], shadowOf(((ImageView) banner.getSelectedView()).getDrawable()).getCreatedFromResId());
        assertEquals(1, filledDot(dots));
        swipe(banner, 20, 300);
        assertEquals(0, filledDot(dots));

        // btn5 is not checked here; these six buttons carry the listed labels.
        int[] ids = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn6, R.id.btn7};
        String[] labels = {"新客户登记", "技术支持", "在线社区", "消息中心", "收费标准", "投诉中心"};
        for (int i = 0; i < ids.length; i++)
            assertEquals(labels[i], ((TextView) main.findViewById(ids[i]).findViewById(R.id.txtTitle)).getText());
        // 新客户登记 starts its screen without asking for a login.
        assertEquals(RegisterAddActivity.class.getName(), tap(main, R.id.btn1).getComponent().getClassName());
        assertHtml(tap(main, R.id.btn2), "技术支持", URL.MSG + "?messageTypeId=18feef317a6144309cbc0ec8cda9baa9",
                "变频空调常见故障代码说明", "滚筒洗衣机门锁故障排查");
        assertHtml(tap(main, R.id.btn3), "在线社区", URL.ONLINE, "客服小安", "技术顾问老周");
        assertHtml(tap(main, R.id.btn4), "消息中心", URL.MSG + "?messageTypeId=6e89922f0f964930bf773cb4af54ae4d",
                "端午节期间派单安排", "结算周期调整通知");
        // The 消息中心 page leaves out the 技术支持 items, so the messageTypeId parameter filters the
        // list.
        assertFalse(get(URL.MSG + "?messageTypeId=6e89922f0f964930bf773cb4af54ae4d").contains("变频空调"));
        // not logged in: 收费标准 opens the login dialog first, the good login starts the target
        assertNull(tap(main, R.id.btn6));
        login(MOBILE, PASSWORD);
        waitForToast("登录成功！");
        // The Intent to 收费标准 is started by the login callback after the success toast, not by the
        // tap.
        assertHtml(shadowOf(main).getNextStartedActivity(), "收费标准", URL.Fee_Scale, "收费标准", "<td>");
        // logged in: 投诉中心 opens straight away
        assertEquals(ComplaintsListActivity.class.getName(), tap(main, R.id.btn7).getComponent().getClassName());
    }

    @Test
    public void loginGateRules() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a login, 投诉中心 starts nothing and shows the login dialog instead.
        assertNull(tap(main, R.id.btn7));
        login(MOBILE, "");
        // An empty password is rejected at once with a toast, before any request.
        assertEquals("账号密码不能为空……", ShadowToast.getTextOfLatestToast());
        Dialog d = login(MOBILE, "bad");
        waitForToast("用户名或密码错误！");
        assertNull(shadowOf(main).getNextStartedActivity());
        // After a wrong password the dialog stays open and no screen is started.
        assertTrue(d.isShowing());
        // the callback starts the screen of the latest click
        assertNull(tap(main, R.id.btn6));
        assertNull(tap(main, R.id.btn7));
        login(MOBILE, PASSWORD);
        waitForToast("登录成功！");
        assertEquals(ComplaintsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Only one Intent was queued, the one for 投诉中心 tapped last.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Once logged in, 收费标准 opens straight away.
        assertHtml(tap(main, R.id.btn6), "收费标准", URL.Fee_Scale, "收费标准", "<td>");
    }

    @Test
    public void htmlActivityShowsPageAndWalksBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent i = tap(main, R.id.btn2);
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, i).setup().get();
        WebView web = (WebView) html.findViewById(R.id.webView);
        // The WebView loads exactly the url extra from the Intent.
        assertEquals(i.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertEquals("技术支持", ((TextView) html.findViewById(R.id.txtTitle)).getText().toString());
        // an app's own window type, and volume keys left to the system
        assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, html.getWindow().getAttributes().type);
        // onKeyDown returns false for a volume key, leaving it to the system.
        assertFalse(html.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        shadowOf(web).setCanGoBack(true);
        // With history, back calls goBack once and the activity stays open.
        html.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(html.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // Without history, back finishes the activity and goBack is not called again.
        html.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(html.isFinishing());
        // without a title the screen keeps its own
        HtmlActivity bare = Robolectric.buildActivity(HtmlActivity.class,
                new Intent(main, HtmlActivity.class).putExtra("url", URL.ONLINE)).setup().get();
        // With no title extra the screen keeps the title from its layout.
        assertEquals("家电服务", ((TextView) bare.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void meHistoryButtons() throws Exception {
        MainActivity main = startLoggedIn();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each row holds the button id, its label, the orderType value sent to the server and then
        // the times that must appear on the history page.
        Object[][] rows = {
                {R.id.btn1, "家电维修记录", 1, "2024-06-19 10:00", "2024-05-22 10:00"},
                {R.id.btn2, "家庭服务记录", 4, "2024-06-17 08:30"},
                {R.id.btn3, "家电回收记录", 8, "2024-06-20 14:30"},
                {R.id.btn4, "安装清洗记录", 16, "2024-06-18 10:00", "2024-05-27 09:00", "2024-06-21 09:00"},
                {R.id.btn5, "手机维修记录", 2, "2024-06-19 15:00"}};
        for (Object[] r : rows) {
            // The history url adds the orderType and the logged-in worker's id.
            String url = URL.History_View + "?orderType=" + r[2] + "&workerId=w-0001";
            // The times start at index 3, so a row with three times, such as btn4's, gives an
            // array of three.
            String[] dates = new String[r.length - 3];
            System.arraycopy(r, 3, dates, 0, dates.length);
            assertEquals(r[1], ((TextView) main.findViewById((Integer) r[0]).findViewById(R.id.txtTitle)).getText());
            assertHtml(tap(main, (Integer) r[0]), (String) r[1], url, dates);
        }
        // others' and open orders are not listed; 系统更新 opens nothing
        String maintain = get(URL.History_View + "?orderType=1&workerId=w-0001");
        assertFalse(maintain.contains("2024-06-20 11:00") || maintain.contains("2024-06-20 09:00"));
        // 系统更新 starts no activity.
        assertNull(tap(main, R.id.btn6));
    }
}
