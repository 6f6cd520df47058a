/*
 * Drives the app's account screens end to end under Robolectric against the StubServer from
 * AppTestBase: the login gate on MainActivity's tabs, the login dialog, the two-step registration
 * with SelectPPActivity and the multi-select dialogs, and the forgotten-password screen. Small
 * static helpers find a view on either an Activity or a Dialog, type into it, tap it and wait for
 * a toast. next builds the activity a screen started from the recorded Intent, and select and
 * multi play through a pick screen or dialog and hand its answer back. Each check reads the
 * outcome from toasts, view state, the stored preferences through pref, the JPush alias and the
 * SMS codes the server recorded.
 */
package com.obneBex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obneBex.activity.GetPwdActivity;
import com.obneBex.activity.MainActivity;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.SysSxDictionaryEntity;
import com.obneBex.activity.register.RegisterAddActivity;
import com.obneBex.activity.register.RegisterAddNextActivity;
import com.obneBex.activity.register.SelectPPActivity;
import com.obneBex.common.LoginDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J2-J6: tab gate, login, registration, SelectPPActivity, forgotten password. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Reads a stored value through the application singleton; the tests compare the result with ""
     * to mean nothing was stored for that key.
     */
    private static String pref(String key) {
        return HzlbApplicaion.GetInstance().getShareString(key);
    }

    /**
     * A screen here is either an activity or a dialog such as LoginDialog; any other object fails
     * the Dialog cast with a ClassCastException.
     */
    private static View view(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
    }

    /**
     * Sets the text directly, with no key events, so listeners that watch typing see only the
     * final text; the view must be a TextView, which EditText is.
     */
    private static void type(Object screen, int id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    private static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /**
     * performClick runs the click listener at once, but a server call it starts answers later on
     * the main looper, so callers wait with waitUntil or waitForToast.
     */
    private static void tap(Object screen, int id) {
        view(screen, id).performClick();
    }

    /**
     * Clearing the recorded toasts first keeps an earlier toast with the same text from ending the
     * wait before this tap has had its effect.
     */
    private static void expectToast(Object screen, int id, String text) {
        ShadowToast.reset();
        tap(screen, id);
        waitForToast(text);
    }

    /** Builds the activity that the given one started last, from the Intent the app made. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The shadow hands each started Intent out once, so a second call for the same start gets
        // the next one or null; null fails at the following line.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Building from the app's own Intent carries its extras into the new screen, such as
        // workerEntity.name checked in registrationRegistersTheWorker; setup runs create, start
        // and resume.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static LoginDialog loginDialog() {
        // The latest dialog created must be a LoginDialog and still showing, or the test fails
        // here.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LoginDialog && d.isShowing());
        return (LoginDialog) d;
    }

    /**
     * The expected toast tells success from refusal, since both leave the same fields filled.
     */
    private static void login(LoginDialog d, String name, String pwd, String toast) {
        type(d, R.id.edtName, name);
        type(d, R.id.edtPwd, pwd);
        expectToast(d, R.id.btnLogin, toast);
    }

    /** The list row showing a packed group/child position, after a layout pass. */
    private static View row(ExpandableListView lv, long packed) {
        // The condition holds at once, so the loop never runs and only the final idle of waitUntil
        // drains work the click posted, such as expanding a group.
        waitUntil(() -> true);
        // Laying the list out in a 480 by 4000 pixel box makes it create child views for its rows,
        // including rows lower down.
        lv.layout(0, 0, 480, 4000);
        // Child index is the flat position minus the first visible one; with group 0 expanded
        // showing two children, group 0 is at 0, its children at 1 and 2 and group 1 at 3, so
        // group(lv, 1) reads child 3.
        return lv.getChildAt(lv.getFlatListPosition(packed) - lv.getFirstVisiblePosition());
    }

    private static View group(ExpandableListView lv, int g) {
        return row(lv, ExpandableListView.getPackedPositionForGroup(g));
    }

    private static View child(ExpandableListView lv, int g, int c) {
        return row(lv, ExpandableListView.getPackedPositionForChild(g, c));
    }

    /** Taps a field of the registration screen that opens SelectPPActivity, taps {group, child} rows there, OK. */
    private static void select(RegisterAddNextActivity reg, int field, int[]... rows) {
        // The tapped field starts SelectPPActivity for a result; the request Intent carries what
        // the registration screen passes in.
        tap(reg, field);
        IntentForResult started = shadowOf(reg).getNextStartedActivityForResult();
        SelectPPActivity s = Robolectric.buildActivity(SelectPPActivity.class, started.intent).setup().get();
        ExpandableListView lv = (ExpandableListView) s.findViewById(R.id.list);
        // The groups come from the server, so the list is empty until the answer is handled on the
        // main looper.
        waitUntil(() -> lv.getCount() > 0);
        for (int[] gc : rows) {
            // Clicking an expanded group would collapse it, so two pairs in one group, such as {0,
            // 0} then {0, 1}, click the group only once.
            if (!lv.isGroupExpanded(gc[0])) group(lv, gc[0]).performClick();
            waitUntil(() -> lv.isGroupExpanded(gc[0]));
            // Tapping a child row itself, not just its CheckBox, selects it.
            child(lv, gc[0], gc[1]).performClick();
        }
        tap(s, R.id.btnOk);
        // The OK button is expected to close the pick screen.
        assertTrue(s.isFinishing());
        // Separately built activities are not linked, so the result code and Intent the pick
        // screen set are handed to the registration screen by hand.
        shadowOf(reg).receiveResult(started.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Opens a multi-select dialog of the registration screen, ticks the given rows, 确定. */
    private static void multi(RegisterAddNextActivity reg, int field, int... rows) {
        // Forgetting earlier dialogs lets the wait below see only the dialogs this tap opens.
        ShadowDialog.reset();
        tap(reg, field);
        // the dictionary's progress dialog comes first; the choice dialog follows the answer
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.list);
        // Rows become children only after layout; getChildAt(r) takes r as the row position, which
        // holds while the list has no header and its first visible row is 0.
        lv.layout(0, 0, 480, 4000);
        for (int r : rows) lv.getChildAt(r).findViewById(R.id.ckSelect).performClick();
        // The positive button is expected to close the dialog, as asserted next.
        tap(d, R.id.positiveButton);
        assertFalse(d.isShowing());
    }

    /** From the login dialog's 注册 to RegisterAddNextActivity, with the server's code for the phone. */
    private static RegisterAddNextActivity registrationForm(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, the title bar's more button opens the login dialog.
        tap(main, R.id.btnOprMore);
        // The dialog belongs to main, so the registration screen appears as main's next started
        // activity.
        tap(loginDialog(), R.id.btnRegister);
        RegisterAddActivity add = next(main, RegisterAddActivity.class);
        // A ten-digit number is refused and the server records no code for it, as the assertion
        // below shows.
        type(add, R.id.edtTele, "1390000000");
        expectToast(add, R.id.btnYanZhengMa, "请输入正确的手机号码！");
        assertNull(server.lastSmsCode("1390000000"));
        type(add, R.id.edtTele, phone);
        expectToast(add, R.id.btnYanZhengMa, "验证码已发送，请注意查收短信！");
        type(add, R.id.edtName, "赵师傅");
        type(add, R.id.edtPassword, "888888");
        type(add, R.id.edtQQ, "12345");
        // Types back the code the server recorded for this phone, whatever it generated.
        type(add, R.id.edtYanZhengMa, server.lastSmsCode(phone));
        // The woman radio button is stored as sex "2", as registrationRegistersTheWorker reads
        // back from the server.
        tap(add, R.id.rdobtnWoman);
        // A mismatching confirmation is refused first and must leave the screen open.
        type(add, R.id.edtPasswordAgine, "888887");
        expectToast(add, R.id.btnSubmit, "确认密码与密码不符！");
        assertFalse(add.isFinishing());
        type(add, R.id.edtPasswordAgine, "888888");
        // With matching passwords the submit closes this screen and starts the second registration
        // step, with no toast to wait for.
        tap(add, R.id.btnSubmit);
        assertTrue(add.isFinishing());
        return next(add, RegisterAddNextActivity.class);
    }

    @Test
    public void tabGateOpensLoginThenTheTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // While logged out, tapping any of tabs 1 to 3 leaves tab 0 current and opens the login
        // dialog, which is dismissed before the next tap.
        for (int t = 1; t <= 3; t++) {
            host.getTabWidget().getChildTabViewAt(t).performClick();
            waitUntil(() -> true);
            assertEquals(0, host.getCurrentTab());
            loginDialog().dismiss();
        }
        // Tab 2 only opens the login dialog; after the login every tab is visited in the loop
        // below.
        host.getTabWidget().getChildTabViewAt(2).performClick();
        login(loginDialog(), MOBILE, PASSWORD, "登录成功！");
        // The fragment tags of tabs 1, 2 and 3, read as tags[t - 1].
        String[] tags = {"抢订单", "我的待办", "@我"};
        for (int t = 1; t <= 3; t++) {
            host.getTabWidget().getChildTabViewAt(t).performClick();
            String tag = tags[t - 1];
            // A tab's fragment is added later, so the wait needs it found by tag and with its view
            // created.
            waitUntil(() -> {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.getView() != null;
            });
            assertEquals(t, host.getCurrentTab());
            View v = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
            // Tab 3 shows buttons; tabs 1 and 2 show pull-to-refresh lists.
            if (t == 3) {
                assertNotNull(v.findViewById(R.id.btn1));
            } else {
                ListView list = ((PullToRefreshListView) v.findViewById(R.id.pull_list)).getRefreshableView();
                // Header and footer views that PullToRefreshListView adds are taken off, so the
                // count is data rows from the server, of which more than one is expected.
                waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 1);
            }
        }
    }

    @Test
    public void loginStoresTheWorkerAndSetsTheAlias() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.btnOprMore);
        LoginDialog d = loginDialog();
        login(d, MOBILE, "wrong1", "用户名或密码错误！");
        // The three values joined give "" only if none of them was stored after the refused login.
        assertEquals("", pref("name") + pref("pwd") + pref("user_info"));
        login(d, MOBILE, PASSWORD, "登录成功！");
        assertFalse(d.isShowing());
        assertEquals(MOBILE, pref("name"));   // and of the password only its SHA-256
        assertEquals("8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92", pref("pwd"));
        // user_info holds the worker as JSON, with the id the server gave.
        assertEquals("w-0001", JSON.parseObject(pref("user_info")).getString("id"));
        // The alias is the worker id without its hyphen: "w-0001" becomes "w0001".
        assertEquals("w0001", JPushInterface.getAlias());
        // the options menu's login item, then the more button of a BaseActivity screen
        RoboMenu menu = new RoboMenu(main);
        // onCreatePanelMenu fills the RoboMenu with the options menu, and selecting its login item
        // opens a login dialog even while a worker is logged in.
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.login));
        loginDialog().dismiss();
        GetPwdActivity screen = Robolectric.buildActivity(GetPwdActivity.class).setup().get();
        tap(screen, R.id.btnOprMore);
        // A second worker's login replaces the stored name and password digest.
        login(loginDialog(), "13800000002", "654321", "登录成功！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // no second login dialog
        // The new worker's number followed at once by the digest of the new password.
        assertEquals("13800000002481f6cc0511143ccdd7e2d1b1b94faf0a700a8b49cd13922a70b5ae28acaa8c5", pref("name") + pref("pwd"));
        // The alias follows the worker now logged in.
        assertEquals("w0002", JPushInterface.getAlias());
    }

    @Test
    public void registrationRegistersTheWorker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, main's btn1 also starts the registration; that screen is closed at
        // once, since the flow below starts its own.
        tap(main, R.id.btn1);
        next(main, RegisterAddActivity.class).finish();
        RegisterAddNextActivity reg = registrationForm("13900000009");
        assertEquals("赵师傅", reg.getIntent().getStringExtra("workerEntity.name"));
        // Two children of the first group; their names show joined by a comma and their ids are
        // sent the same way, as the check at the end of this test reads back.
        select(reg, R.id.relWorkArea, new int[]{0, 0}, new int[]{0, 1});
        select(reg, R.id.edtMaintenanceSelect, new int[]{0, 0});
        select(reg, R.id.edtInstall, new int[]{1, 1});
        select(reg, R.id.edtSjsmBrands, new int[]{1, 0});
        assertEquals("蜀山区,包河区|格力|西门子|华为", text(reg, R.id.edtWorkArea) + "|" + text(reg, R.id.edtMaintenanceSelect)
                + "|" + text(reg, R.id.edtInstall) + "|" + text(reg, R.id.edtSjsmBrands));
        type(reg, R.id.edtSjsmAddress, "合肥市蜀山区1号");
        multi(reg, R.id.relCleanType, 0);
        multi(reg, R.id.edtRecycleType, 0, 3);
        multi(reg, R.id.edtHousekeeping, 1);
        assertEquals("空调|空调,电视|深度保洁", text(reg, R.id.lblCleanType) + "|"
                + text(reg, R.id.edtRecycleType) + "|" + text(reg, R.id.edtHousekeeping));
        // The photo slot starts a camera capture for a result; the small Bitmap under "data" is
        // what such a capture returns without an output file.
        tap(reg, R.id.imgPic1);
        Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ImageView pic = (ImageView) reg.findViewById(R.id.imgPic1);
        // The slot first shows the noimage placeholder and changes once the photo is set.
        waitUntil(() -> shadowOf(pic.getDrawable()).getCreatedFromResId() != R.drawable.noimage);
        expectToast(reg, R.id.btnSubmit, "注册成功！");
        assertTrue(reg.isFinishing());
        assertEquals("92925488b28ab12584ac8fcaa8a27a0f497b2c62940c8f4fbc8ef19ebc87c43e", pref("pwd"));   // SHA-256 of 888888
        assertFalse(pref("name").isEmpty());
        JSONObject w = JSON.parseObject(pref("user_info"));
        // The alias is the new worker's id with hyphens removed.
        assertEquals(w.getString("id").replace("-", ""), JPushInterface.getAlias());
        // The worker as stored by the server: phone, sex, QQ, then the id lists of each pick in
        // the order chosen above, then the mail address.
        assertEquals("13900000009|2|12345|ahs-hf-ss,ahs-hf-bh|jd-kt-gl|jd-bx-xmz|jd-kt|jd-kt,jd-ds|jtfw-sd|sjsm-huawei|合肥市蜀山区1号",
                String.join("|", w.getString("mobileNo"), w.getString("sex"), w.getString("qq"), w.getString("serverAreaIds"),
                        w.getString("maintainBrandIds"), w.getString("installBrandIds"), w.getString("washTypeIds"),
                        w.getString("recycleTypeIds"), w.getString("housekeepTypeIds"), w.getString("phoneBrandIds"),
                        w.getString("phoneZipAddress")));
        // pic1 holds a path beginning with "/" for the photo sent with the registration.
        assertTrue(w.getString("pic1").startsWith("/"));
    }

    @Test
    public void registrationChecks() {
        RegisterAddActivity add = Robolectric.buildActivity(RegisterAddActivity.class).setup().get();
        // An empty phone number gets its own toast, unlike the too-short number in
        // registrationForm.
        expectToast(add, R.id.btnYanZhengMa, "请输入手机号码！");
        RegisterAddNextActivity reg = registrationForm("13900000008");
        // A clean type is chosen but no service area, so the area is reported first.
        multi(reg, R.id.relCleanType, 0);
        expectToast(reg, R.id.btnSubmit, "请选择服务区域。");
        select(reg, R.id.relWorkArea, new int[]{1, 0});
        type(reg, R.id.edtSjsmAddress, "芜湖市1号");
        expectToast(reg, R.id.btnSubmit, "请选择维修手机品牌。");
        select(reg, R.id.edtSjsmBrands, new int[]{0, 1});
        // An address of only a space counts as missing.
        type(reg, R.id.edtSjsmAddress, " ");
        expectToast(reg, R.id.btnSubmit, "请填写手机维修邮寄地址。");
        // A fresh second step from the same extras, with strYanZhengMa replaced by "1" and none of
        // the picks made, is refused for the code before any pick is asked for.
        RegisterAddNextActivity wrong = Robolectric.buildActivity(RegisterAddNextActivity.class,
                new Intent(reg.getIntent()).putExtra("strYanZhengMa", "1")).setup().get();
        expectToast(wrong, R.id.btnSubmit, "验证码错误！");
        assertFalse(wrong.isFinishing());
        // No refused submit stores a worker.
        assertEquals("", pref("name") + pref("user_info"));
    }

    @Test
    public void selectPPKeepsChecksAndReturnsThem() {
        // Built with no extras, so nothing is preselected until the first pick.
        RegisterAddNextActivity reg = Robolectric.buildActivity(RegisterAddNextActivity.class).setup().get();
        select(reg, R.id.edtMaintenanceSelect, new int[]{0, 0});
        tap(reg, R.id.edtMaintenanceSelect);
        IntentForResult started = shadowOf(reg).getNextStartedActivityForResult();
        SelectPPActivity s = Robolectric.buildActivity(SelectPPActivity.class, started.intent).setup().get();
        ExpandableListView lv = (ExpandableListView) s.findViewById(R.id.list);
        // Five rows while all groups are collapsed.
        waitUntil(() -> lv.getCount() == 5);
        assertEquals("冰箱", ((TextView) group(lv, 1).findViewById(R.id.lblTitle)).getText());
        group(lv, 0).performClick();
        waitUntil(() -> lv.isGroupExpanded(0));
        // Kept to show that collapsing and expanding again keeps the same child list object, on
        // which the checks below depend.
        List<?> children = ((SysSxDictionaryEntity) lv.getExpandableListAdapter().getGroup(0)).getChildList();
        // the passed-in 格力 is checked; its CheckBox unchecks it, 美的's CheckBox checks it
        assertTrue(((CheckBox) child(lv, 0, 0).findViewById(R.id.ckSelect)).isChecked());
        child(lv, 0, 0).findViewById(R.id.ckSelect).performClick();
        child(lv, 0, 1).findViewById(R.id.ckSelect).performClick();
        // Collapses and re-expands group 0; the CheckBox states read afterwards must still hold
        // the changes.
        group(lv, 0).performClick();
        assertFalse(lv.isGroupExpanded(0));
        group(lv, 0).performClick();
        assertTrue(lv.isGroupExpanded(0));
        assertSame(children, ((SysSxDictionaryEntity) lv.getExpandableListAdapter().getGroup(0)).getChildList());
        assertFalse(((CheckBox) child(lv, 0, 0).findViewById(R.id.ckSelect)).isChecked());
        assertTrue(((CheckBox) child(lv, 0, 1).findViewById(R.id.ckSelect)).isChecked());
        group(lv, 1).performClick();
        waitUntil(() -> lv.isGroupExpanded(1));
        // Tapping the row of the first child of group 1 adds it, so two entries come back.
        child(lv, 1, 0).performClick();
        tap(s, R.id.btnOk);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The chosen entries return as a serialized List under "selectPP".
        assertEquals(2, ((List<?>) shadowOf(s).getResultIntent().getSerializableExtra("selectPP")).size());
        shadowOf(reg).receiveResult(started.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // The unchecked first pick is dropped and the new ones show in list order.
        assertEquals("美的,海尔", text(reg, R.id.edtMaintenanceSelect));
    }

    /** LoginDialog's 忘记密码 to GetPwdActivity; the code request starts the countdown. */
    private static GetPwdActivity getPwd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.btnOprMore);
        LoginDialog d = loginDialog();
        // The forgotten-password link closes the login dialog and starts GetPwdActivity from main.
        tap(d, R.id.txtForgetPwd);
        assertFalse(d.isShowing());
        GetPwdActivity g = next(main, GetPwdActivity.class);
        type(g, R.id.edtPhoneNo, MOBILE);
        expectToast(g, R.id.btnGetYanZhengMa, "验证码已发送，请注意查收短信！");
        // After a code is sent the button stays disabled while its label counts down.
        assertFalse(view(g, R.id.btnGetYanZhengMa).isEnabled());
        return g;
    }

    /**
     * Fills all four fields and taps btnRegister, this screen's submit, waiting for the toast.
     */
    private static void change(GetPwdActivity g, String phone, String pwd, String again, String code, String toast) {
        type(g, R.id.edtPhoneNo, phone);
        type(g, R.id.edtPwd, pwd);
        type(g, R.id.edtPwdRepter, again);
        type(g, R.id.edtYanZhengMa, code);
        expectToast(g, R.id.btnRegister, toast);
    }

    @Test
    public void forgottenPasswordIsChanged() {
        GetPwdActivity g = getPwd();
        // The button label is expected to show the countdown, here at 79.
        waitUntil(() -> text(g, R.id.btnGetYanZhengMa).equals("获取……79"));
        change(g, MOBILE, "abcdef", "abcdeg", server.lastSmsCode(MOBILE), "确认密码与密码不符！");
        change(g, MOBILE, "abcdef", "abcdef", server.lastSmsCode(MOBILE), "修改成功！");
        assertTrue(g.isFinishing());
        // The stored name and the new password's digest, so a password change also logs the worker
        // in.
        assertEquals(MOBILE + "bef57ec7f53a6d40beb640a780a639c83bc29ac8a9816f1fc6c5c6dcd93c4721", pref("name") + pref("pwd"));   // SHA-256 of abcdef
        // user_info carries the worker that the server's answer named.
        assertEquals("w-0001", JSON.parseObject(pref("user_info")).getString("id"));
    }

    @Test
    public void forgottenPasswordChecksInOrder() {
        GetPwdActivity g = getPwd();
        // Here an empty number gives the wrong-number toast, unlike registrationChecks.
        type(g, R.id.edtPhoneNo, "");
        expectToast(g, R.id.btnGetYanZhengMa, "请输入正确的手机号码！");
        // Each call fills one more field, so each toast names the first check that fails: phone,
        // password, length under 6 (five characters), confirmation, mismatch, code, then a wrong
        // code.
        change(g, "", "", "", "", "请输入手机号码！");
        change(g, MOBILE, "", "", "", "请输入密码！");
        change(g, MOBILE, "12345", "", "", "密码长度不小于6位！");
        change(g, MOBILE, "abcdef", "", "", "请输入确认密码！");
        change(g, MOBILE, "abcdef", "abcde", "", "确认密码与密码不符！");
        change(g, MOBILE, "abcdef", "abcdef", "", "请输入验证码！");
        change(g, MOBILE, "abcdef", "abcdef", "1", "验证码错误！");
        assertFalse(g.isFinishing());
        // No refused change stores a password.
        assertEquals("", pref("pwd"));
    }
}
