/*
 * Robolectric tests for the shared dialogs and helpers: the CustomerDialog builder, the single
 * WaitDialog, the icon toast, the PicDialog and LoginDialog login forms, RegisterActivity's
 * exitSystem and DictUtils. Each test starts its own MainActivity as the context. The login and
 * dictionary tests depend on the test server answering, and they wait for a toast or a callback
 * before checking results. The cache test writes the local SQLite table itself before DictUtils
 * reads it.
 */
package com.obneBex;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlefen.view.CustomDialog;
import com.lanlefen.view.WaitDialog;
import com.lanlefen.widget.CustomerDialog;
import com.obneBex.activity.ExitSystemActivity;
import com.obneBex.activity.MainActivity;
import com.obneBex.activity.PicDialog;
import com.obneBex.activity.RegisterActivity;
import com.obneBex.activity.bean.SysSxDictionaryEntity;
import com.obneBex.activity.bean.UserLoginInfo;
import com.obneBex.common.DictUtils;
import com.obneBex.common.LoginDialog;
import com.obneBex.common.PxUtils;
import com.obneBex.common.UIToast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J16-J18: CustomerDialog, WaitDialog, UIToast, PicDialog, exitSystem, DictUtils. */
public class DialogsTest extends AppTestBase {
    /**
     * Runs MainActivity through setup() so that dialogs and toasts have a live, non-logged-in
     * activity to attach to.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each item is cast to SysSxDictionaryEntity, so a list holding any other type fails with
     * ClassCastException.
     */
    private static List<String> names(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) out.add(((SysSxDictionaryEntity) o).getNodeNames());
        return out;
    }

    @Test
    public void customerDialogShowsTitleMessageAndCallsEachButton() {
        MainActivity main = main();
        List<Object> calls = new ArrayList<>();
        // Each click records the dialog and the button constant as a pair, so the list shows both
        // the order of the calls and which dialog each came from.
        DialogInterface.OnClickListener l = (d, which) -> { calls.add(d); calls.add(which); };
        CustomerDialog d = new CustomerDialog.Builder(main).setTitle("提示").setMessage("确定吗？")
                .setPositiveButton("确定", l).setNegativeButton("取消", l).create();
        d.show();
        assertEquals(View.VISIBLE, d.findViewById(R.id.linTitleBox).getVisibility());
        assertEquals("提示", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals("确定吗？", ((TextView) d.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.relButtomBox).getVisibility());
        assertEquals("取消", ((Button) d.findViewById(R.id.negativeButton)).getText().toString());
        d.findViewById(R.id.positiveButton).performClick();
        d.findViewById(R.id.negativeButton).performClick();
        assertEquals(Arrays.asList(d, DialogInterface.BUTTON_POSITIVE, d, DialogInterface.BUTTON_NEGATIVE), calls);
        assertTrue(d.isShowing()); // listeners dismiss themselves
    }

    @Test
    public void customerDialogButtonBranchesAndContentView() {
        MainActivity main = main();
        View content = new TextView(main);
        Object[] init = new Object[2];
        // A title of one space hides the title box, so a blank title counts as no title; the
        // content initializer gets the view and the dialog.
        CustomerDialog none = new CustomerDialog.Builder(main).setTitle(" ")
                .setContentView(content, (v, dlg) -> { init[0] = v; init[1] = dlg; }).create();
        assertEquals(View.GONE, none.findViewById(R.id.linTitleBox).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.relButtomBox).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.line).getVisibility());
        LinearLayout box = (LinearLayout) none.findViewById(R.id.msgBox);
        assertEquals(1, box.getChildCount());
        assertSame(content, box.getChildAt(0));
        // init is filled before show(), so the initializer runs inside create().
        assertArrayEquals(new Object[]{content, none}, init);
        // one button alone still shows the bar with just that button
        CustomerDialog pos = new CustomerDialog.Builder(main).setMessage("m")
                .setPositiveButton("好", (d, w) -> { }).create();
        assertEquals(View.VISIBLE, pos.findViewById(R.id.relButtomBox).getVisibility());
        assertEquals("好", ((Button) pos.findViewById(R.id.positiveButton)).getText().toString());
        assertEquals(View.GONE, pos.findViewById(R.id.negativeButton).getVisibility());
        CustomerDialog neg = new CustomerDialog.Builder(main).setMessage("m")
                .setNegativeButton("关", (d, w) -> { }).create();
        assertEquals(View.VISIBLE, neg.findViewById(R.id.relButtomBox).getVisibility());
        assertEquals(View.GONE, neg.findViewById(R.id.positiveButton).getVisibility());
        assertEquals(View.VISIBLE, neg.findViewById(R.id.negativeButton).getVisibility());
    }

    @Test
    public void waitDialogIsSharedUntilHidden() {
        MainActivity main = main();
        // The message and flag come only from the first call; a second showDialog while one is
        // showing keeps that dialog and its text.
        WaitDialog.showDialog(main, "加载中", false);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustomDialog);
        assertTrue(d.isShowing());
        WaitDialog.showDialog(main, "另一条", true);
        assertSame(d, ShadowDialog.getLatestDialog());
        assertEquals("加载中", ((TextView) d.findViewById(R.id.message)).getText().toString());
        // hideDialog dismisses it and clears the static field, so the next showDialog builds a new
        // dialog.
        WaitDialog.hideDialog(main);
        assertFalse(d.isShowing());
        assertNull(WaitDialog.dialog);
    }

    @Test
    public void uiToastShowsIconAndTextAtBottom() {
        MainActivity main = main();
        // The toast's view is built from the given icon resource and text.
        Toast t = UIToast.makeText(main, R.drawable.noimage, "网络请求失败，请重试！", Toast.LENGTH_LONG);
        t.show();
        assertSame(t, ShadowToast.getLatestToast());
        assertEquals("网络请求失败，请重试！", ((TextView) t.getView().findViewById(R.id.txtText)).getText().toString());
        assertEquals(R.drawable.noimage,
                shadowOf(((ImageView) t.getView().findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, t.getGravity());
        // The offset is 28dp converted to pixels by PxUtils.dip2px, so its pixel value follows the
        // screen density.
        assertEquals(PxUtils.dip2px(main, 28f), t.getYOffset());
        assertEquals(Toast.LENGTH_LONG, t.getDuration());
    }

    @Test
    public void picDialogLogsInThenRegisterAndExitSystem() {
        MainActivity main = main();
        PicDialog pic = new PicDialog(main);
        pic.show();
        EditText name = (EditText) pic.findViewById(R.id.edtName);
        ((EditText) pic.findViewById(R.id.edtPwd)).setText(PASSWORD);
        // A name of spaces counts as empty, so the check fails before any request is sent.
        name.setText("  ");
        pic.findViewById(R.id.btnLogin).performClick();
        assertEquals("账号密码不能为空……", ShadowToast.getTextOfLatestToast());
        name.setText(MOBILE);
        pic.findViewById(R.id.btnLogin).performClick();
        waitForToast("登录成功！");
        // The push alias and the stored user JSON are both set only by the successful login.
        assertEquals("w0001", JPushInterface.getAlias());
        String user = main.getSharedPreferences("user_info", 0).getString("user", "");
        assertTrue(user, user.contains("\"id\":\"w-0001\""));
        // a wrong password: the server answers status 0, the dialog stays silent
        ShadowToast.reset();
        ((EditText) pic.findViewById(R.id.edtPwd)).setText("bad");
        // Clearing the field makes the wait below see the progress dialog created by this click,
        // not the one left over from the earlier login.
        pic.progressDialog = null;
        pic.findViewById(R.id.btnLogin).performClick();
        // The progress dialog being created and then hidden shows that the server's reply has been
        // handled.
        waitUntil(() -> pic.progressDialog != null && !pic.progressDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        pic.findViewById(R.id.btnRegister).performClick();
        // The register button closes the login dialog before starting RegisterActivity.
        assertFalse(pic.isShowing());
        Intent reg = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        RegisterActivity ra = Robolectric.buildActivity(RegisterActivity.class, reg).setup().get();
        UserLoginInfo before = UserLoginInfo.getInstances();
        before.setLoginStatus(true);
        // exitSystem swaps the UserLoginInfo singleton for a new, logged-out instance, finishes
        // the activity and starts ExitSystemActivity.
        ra.exitSystem();
        assertNotSame(before, UserLoginInfo.getInstances());
        assertFalse(UserLoginInfo.getInstances().isLoginStatus());
        assertTrue(ra.isFinishing());
        Intent exit = shadowOf(ra).getNextStartedActivity();
        assertEquals(ExitSystemActivity.class.getName(), exit.getComponent().getClassName());
        // Masking with CLEAR_TOP checks that flag alone, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ExitSystemActivity is run through setup with that Intent only to show it starts from it.
        Robolectric.buildActivity(ExitSystemActivity.class, exit).setup();
        // both login dialogs' content setters put the given layout in place of the form
        PicDialog other = new PicDialog(main);
        other.show();
        // The inflated layout is put inside the dialog's content container and the form's views
        // are removed, so btnLogin is no longer found.
        assertSame(other.GetContentView(), other.setDialogContentView(R.layout.group_item).getParent());
        assertNull(other.findViewById(R.id.btnLogin));
        LoginDialog login = new LoginDialog(main);
        login.show();
        assertSame(login.GetContentView(), login.setDialogContentView(R.layout.group_item).getParent());
        assertNull(login.findViewById(R.id.btnLogin));
    }

    @Test
    public void dictItemsByCodeOrIdReachOnAfterAndHandler() {
        MainActivity main = main();
        List<Object> after = new ArrayList<>();
        List<Message> msgs = new ArrayList<>();
        // The handler runs on the main looper, the one waitUntil idles.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                msgs.add(Message.obtain(m));
            }
        };
        // Looks the dictionary up by code; the result goes to the handler as message what 8001 and
        // also to the callback.
        new DictUtils(main, h, 8001, after::add).getDictItems("SJLX", "");
        waitUntil(() -> msgs.size() == 1);
        assertEquals(8001, msgs.get(0).what);
        assertEquals(Arrays.asList("智能手机", "老人手机"), names((List<?>) msgs.get(0).obj));
        // The callback and the message carry the same list object.
        assertSame(msgs.get(0).obj, after.get(0));
        // With a null handler and an id instead of a code, the result still reaches the callback,
        // as its second entry.
        new DictUtils(main, null, 0, after::add).getDictItems(null, "sjys");
        waitUntil(() -> after.size() == 2);
        assertEquals(Arrays.asList("黑色", "白色", "金色"), names((List<?>) after.get(1)));
        // An unknown code gives a toast naming it and skips the callback, so after keeps two
        // entries.
        new DictUtils(main, null, 0, after::add).getDictItems("NONE", "");
        waitForToast("字典[NONE]不存在！");
        assertEquals(2, after.size());
    }

    @Test
    public void dictItemsByCatchReadTheLocalCache() {
        Activity main = main();
        // The cache table is named after the entity's class name with dots turned into
        // underscores, the name DictUtils reads from.
        String table = SysSxDictionaryEntity.class.getName().replace('.', '_');
        SQLiteDatabase db = main.openOrCreateDatabase("hzlb_db", 0, null);
        // The column names match the entity's fields, so the rows read back as
        // SysSxDictionaryEntity objects.
        db.execSQL("CREATE TABLE \"" + table + "\" (id TEXT, pid TEXT, nodeNames TEXT, checked INTEGER)");
        for (String[] r : new String[][]{{"a", "p", "甲"}, {"b", "p", "乙"}, {"c", "q", "丙"}}) {
            db.execSQL("INSERT INTO \"" + table + "\" VALUES (?, ?, ?, 0)", r);
        }
        db.close();
        // The argument is used as the SQL where clause: pid = 'p' keeps rows a and b in insertion
        // order, and null returns all three rows.
        List<SysSxDictionaryEntity> rows = new DictUtils(main, null, 0, null).getDictItemsByCatch("pid = 'p'");
        assertEquals(Arrays.asList("甲", "乙"), names(rows));
        assertEquals("b", rows.get(1).getId());
        assertEquals(3, new DictUtils(main, null, 0, null).getDictItemsByCatch(null).size());
    }
}
