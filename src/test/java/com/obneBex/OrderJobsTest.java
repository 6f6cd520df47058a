package com.obneBex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obneBex.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J9 grab tab, J10 to-do tab and its dialogs. Helpers here serve the other order-job tests too. */
public class OrderJobsTest extends AppTestBase {
    static ListView list(MainActivity m) {
        return ((PullToRefreshListView) m.findViewById(R.id.pull_list)).getRefreshableView();
    }

    static BaseAdapter rows(MainActivity m) {
        return (BaseAdapter) ((HeaderViewListAdapter) list(m).getAdapter()).getWrappedAdapter();
    }

    /** Shows tab i and waits for its first page. */
    static MainActivity tab(MainActivity m, int i) {
        ((FragmentTabHost) m.findViewById(android.R.id.tabhost)).setCurrentTab(i);
        m.getSupportFragmentManager().executePendingTransactions();
        waitUntil(() -> rows(m).getCount() > 0);
        return m;
    }

    /** The list's own pull handler, up or down (a drag gesture would end in the same call). */
    static void pull(MainActivity m, boolean down) throws Exception {
        PullToRefreshListView p = (PullToRefreshListView) m.findViewById(R.id.pull_list);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        int shown = ShadowDialog.getShownDialogs().size();
        PullToRefreshBase.OnRefreshListener2<?> l = (PullToRefreshBase.OnRefreshListener2<?>) f.get(p);
        if (down) l.onPullDownToRefresh(null); else l.onPullUpToRefresh(null);
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
    }

    static String title(BaseAdapter a, int i) {
        return ((TextView) a.getView(i, null, null).findViewById(R.id.txtTopTitle)).getText().toString();
    }

    /** Row i's more box: the 操作选项 dialog. */
    static Dialog more(BaseAdapter a, int i) {
        a.getView(i, null, null).findViewById(R.id.rightMoreBox).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** A real long press on the first shown row. */
    static void longPress(ListView lv) {
        View row = lv.getChildAt(lv.getHeaderViewsCount());
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws Exception {
        Intent in = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(in.getComponent().getClassName()), in).setup().get();
    }

    static void enter(Dialog d, int edit, String text) {
        ((EditText) d.findViewById(edit)).setText(text);
        d.findViewById(R.id.negativeButton).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void grabTabPagesGrabsAndRefuses() throws Exception {
        MainActivity m = tab(startLoggedIn(), 1);
        BaseAdapter a = rows(m);
        assertEquals(5, a.getCount());
        // real text widths: the customer's name and phone show whole on one line of a 320dp-wide row
        TextView who = (TextView) list(m).getChildAt(list(m).getHeaderViewsCount()).findViewById(R.id.txtBottomLeft2);
        assertEquals("陈女士 13900000001", who.getText().toString());
        assertEquals(1, who.getLineCount());
        pull(m, false);
        assertEquals(8, a.getCount());
        pull(m, false); // past the last page
        assertEquals(8, a.getCount());
        assertEquals("手机维修 苹果/iPhone 6", title(a, 2));
        a.getView(2, null, null).performClick();
        assertEquals("o-1003", next(m).getIntent().getStringExtra("selectOrderId"));

        longPress(list(m));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("操作选项", ((TextView) d.findViewById(R.id.title)).getText());
        assertNull(shadowOf(m).getNextStartedActivity()); // a long press opens no details
        d.findViewById(R.id.btnJDWX2).performClick();
        assertEquals("o-1001", shadowOf(m).getNextStartedActivity().getStringExtra("selectOrderId"));

        // another worker takes o-1002 first
        new java.net.URL(server.baseUrl() + "/zhlb/manager/worker/work-todo-and!receiveOrder.html?workerId=w-0002&orderId=o-1002")
                .openStream().close();
        more(a, 1).findViewById(R.id.btnJDWX1).performClick();
        waitForToast("手慢了，该订单已被其他师傅抢走！");
        assertEquals(8, a.getCount());

        more(a, 0).findViewById(R.id.btnJDWX1).performClick();
        a.getView(3, null, null);   // another row bound while the grab is on its way
        waitForToast("抢单成功！请在我的待办中查看。");
        assertEquals(7, a.getCount());
        assertNotEquals("家电维修 空调/格力/KFR-35GW", title(a, 0));
        pull(m, true);   // a pull-down loads page 1 again
        assertEquals(5, a.getCount());
        assertEquals("家电维修 空调/格力/KFR-35GW", title(rows(tab(m, 2)), 0)); // now the worker's
    }

    @Test
    public void todoTabPaysGivesBackAndReloads() throws Exception {
        MainActivity m = tab(startLoggedIn(), 2);
        BaseAdapter a = rows(m);
        assertEquals(5, a.getCount());
        pull(m, false);
        assertEquals(6, a.getCount());
        pull(m, true);   // a pull-down loads page 1 again
        assertEquals(5, a.getCount());
        // back on the screen: the list view is told of the cleared rows before the reload comes
        m.getSupportFragmentManager().findFragmentByTag("我的待办").onResume();
        assertEquals(list(m).getAdapter().getCount(), list(m).getCount());
        waitUntil(() -> a.getCount() == 5);
        more(a, 4).findViewById(R.id.btn3).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        enter(pay, R.id.edtMoney, " ");
        assertEquals("请输入支付金额！", ShadowToast.getTextOfLatestToast());
        enter(pay, R.id.edtMoney, "170");
        waitForToast("支付成功！");
        assertFalse(pay.isShowing());
        assertEquals(4, a.getCount());

        more(a, 0).findViewById(R.id.btn4).performClick();
        Dialog back = ShadowDialog.getLatestDialog();
        back.findViewById(R.id.positiveButton).performClick();   // 取消 closes, the order stays
        assertFalse(back.isShowing());
        assertEquals(4, a.getCount());
        more(a, 0).findViewById(R.id.btn4).performClick();
        back = ShadowDialog.getLatestDialog();
        enter(back, R.id.edtbackReason, "");
        assertEquals("请输入退单原因.", ShadowToast.getTextOfLatestToast());
        enter(back, R.id.edtbackReason, "客户改期");
        waitForToast("退单成功！");
        assertEquals(3, a.getCount());

        longPress(list(m));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn5).performClick();
        assertEquals("o-2002", shadowOf(m).getNextStartedActivity().getStringExtra("selectOrderId"));
        assertNull(shadowOf(m).getNextStartedActivity());

        tab(m, 1);
        pull(m, false);
        assertEquals("家电维修 电视/创维/55E6", title(rows(m), rows(m).getCount() - 1)); // open again
        BaseAdapter again = rows(tab(m, 2)); // reloaded: o-2006 moved up to page 1
        assertEquals(4, again.getCount());
        assertEquals("家电安装 移机/空调", title(again, 3));
    }

    @Test
    public void todoButtonsFollowTypeAndState() {
        BaseAdapter a = rows(tab(startLoggedIn(), 2));
        // rows: Maintain, PhoneRepair, Recycle, Wash in Execute; HouseKeeping in noPay.
        // enabled: service record, recycling record, pay, give back, details
        String[] expected = {"10011", "10011", "01011", "10011", "00101"};
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
        for (int i = 0; i < expected.length; i++) {
            Dialog d = more(a, i);
            StringBuilder on = new StringBuilder();
            for (int b : buttons) on.append(d.findViewById(b).isEnabled() ? '1' : '0');
            assertEquals(title(a, i), expected[i], on.toString());
            d.dismiss();
        }
    }
}
