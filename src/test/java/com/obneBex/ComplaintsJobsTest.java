/*
 * Checks the complaints screens against StubServer: paging and reloading in
 * ComplaintsListActivity, input checks and photo slots in ComplaintsAddActivity, the reply and
 * picture links in ComplaintsViewActivity, and deleting through a row's dialog. photo plays a
 * camera result into a slot of the add screen, rows reaches the ListView inside the
 * PullToRefreshListView and row builds a row view from its adapter. get and tap come from
 * HomeJobsTest; as used here, get fetches a server URL as text and tap returns the Intent a view's
 * click started, or null.
 */
package com.obneBex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obneBex.activity.MainActivity;
import com.obneBex.activity.complaints.ComplaintsAddActivity;
import com.obneBex.activity.complaints.ComplaintsListActivity;
import com.obneBex.activity.complaints.ComplaintsViewActivity;
import com.obneBex.common.ImageViewActivity;
import com.obneBex.common.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obneBex.HomeJobsTest.get;
import static com.obneBex.HomeJobsTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J13 complaints: list, add, view, delete. */
public class ComplaintsJobsTest extends AppTestBase {

    static String text(Object o, int id) {
        // An activity is searched from its decor view; any other object must be a View, such as a
        // row from row.
        View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Takes a photo into a slot of the add screen and waits for its upload. */
    static void photo(Activity add, int slot, int resultCode) {
        ImageView img = (ImageView) add.findViewById(slot);
        img.performClick();
        // The slot starts a camera capture for a result.
        ShadowActivity.IntentForResult cam = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A canceled capture carries no data.
        shadowOf(add).receiveResult(cam.intent, resultCode, resultCode == Activity.RESULT_OK ? new Intent().putExtra("data", b) : null);
        // The wait needs the slot to show this very Bitmap instance, which happens only after the
        // result has been handled.
        if (resultCode == Activity.RESULT_OK)
            waitUntil(() -> img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap() == b);
    }

    static void submit(Activity add, String expected) {
        add.findViewById(R.id.btnSubmit).performClick();
        waitForToast(expected);
    }

    static ListView rows(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.pull_list)).getRefreshableView();
    }

    static View row(ListView lv, int i) {
        // Adapter positions count header views, so row 0 is position getHeaderViewsCount(); each
        // call builds a fresh view.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    @Test
    public void complaintsListAddViewDelete() throws Exception {
        MainActivity main = startLoggedIn();
        for (int i = 1; i <= 4; i++)   // two seed complaints and four more: pages of 5 and 1
            get(URL.Complaints_SUBMIT + "?entity.workerId=w-0001&entity.tsRequest=r&entity.tsComplaints=old" + i);
        Activity list = Robolectric.buildActivity(ComplaintsListActivity.class, tap(main, R.id.btn7)).setup().get();
        ListView lv = rows(list);
        // The first page holds five rows, newest first, so the last complaint added, old4, is on
        // top.
        waitUntil(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 5);
        assertEquals("old4", text(row(lv, 0), R.id.txtTopTitle));
        assertEquals("派单地址与实际地址不符", text(row(lv, 4), R.id.txtTopTitle));
        // a pull appends page 2; the next asks for page 3, which is empty: the rows stay as they were
        java.lang.reflect.Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        f.setAccessible(true);
        for (int pull = 0; pull < 2; pull++) {
            // Each load shows a progress dialog; the wait below ends once a new dialog has been
            // shown and closed again.
            int shown = ShadowDialog.getShownDialogs().size();
            ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<?>) f.get(list.findViewById(R.id.pull_list))).onRefresh(null);
            waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
            // Six rows after both pulls: the second page adds one, and the empty third page adds
            // none and removes none.
            assertEquals(6, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        }
        assertEquals("6月3日的维修款至今未到账", text(row(lv, 5), R.id.txtTopTitle));

        list.findViewById(R.id.btnAddButton).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(ComplaintsAddActivity.class, toAdd.intent).setup().get();
        ((EditText) add.findViewById(R.id.edtComplaints)).setText("上门后客户不在家");
        photo(add, R.id.imgPic1, Activity.RESULT_OK);
        // The complaint and a photo are there but the request is empty.
        submit(add, "请输入诉求内容！");
        ((EditText) add.findViewById(R.id.edtRequst)).setText("补贴路费");
        photo(add, R.id.imgPic2, Activity.RESULT_OK);
        photo(add, R.id.imgPic3, Activity.RESULT_OK);
        submit(add, "投诉建议提交成功！");
        assertTrue(add.isFinishing());
        // Even a canceled result makes the list reload, as the wait below shows.
        shadowOf(list).receiveResult(toAdd.intent, Activity.RESULT_CANCELED, null);
        // the list starts again at page 1, the new complaint on top
        waitUntil(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 5);
        assertEquals("上门后客户不在家", text(row(lv, 0), R.id.txtTopTitle));
        // The first page now reads the new complaint, then old4 down to old1.
        assertEquals("old1", text(row(lv, 4), R.id.txtTopTitle));

        row(lv, 0).performClick();
        Intent toView = shadowOf(list).getNextStartedActivity();
        Activity view = Robolectric.buildActivity(ComplaintsViewActivity.class, toView).setup().get();
        // The reply field fills only when the server answers.
        waitUntil(() -> text(view, R.id.edtReturn).length() > 0);
        assertEquals("补贴路费", text(view, R.id.edtRequst));
        assertEquals("暂未处理", text(view, R.id.edtReturn));
        // Taps on two photo slots each open ImageViewActivity with that picture's URL under
        // picUri.
        Intent full = tap(view, R.id.imgPic2), full3 = tap(view, R.id.imgPic3);
        assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("picUri").startsWith(URL.IMG_BASE_URL + "/upload/"));
        assertNotEquals(full.getStringExtra("picUri"), full3.getStringExtra("picUri"));
        // The picture URL answers HTTP 200 from the server.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(full.getStringExtra("picUri")).openConnection()).getResponseCode());

        // Clearing older starts makes the null check below concern only the long press.
        shadowOf(list).clearNextStartedActivities();
        OrderJobsTest.longPress(lv);   // a long press opens the row dialog and no details
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete));
        ShadowDialog.getLatestDialog().dismiss();
        // delete every shown row through the row dialog: gone on the server, the empty view shows
        for (int n = 5; n > 0; n--) {
            // The row's more box opens the row dialog with its delete button.
            row(lv, 0).findViewById(R.id.rightMoreBox).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(R.id.btnDelete).performClick();
            int left = n - 1;
            // Each delete is awaited until the list shows one row fewer.
            waitUntil(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == left);
        }
        // The list endpoint answers JSON whose data array holds what is left for the worker.
        assertEquals(2, com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.parseObject(
                get(URL.Complaints_LIST + "?workerId=w-0001")).getString("data")).size());   // the two seed rows
        assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
        assertEquals("暂无数据", ((TextView) lv.getEmptyView()).getText().toString());
    }

    @Test
    public void addChecksInOrder() {
        Activity add = Robolectric.buildActivity(ComplaintsAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edtComplaints)).setText("  ");
        // A complaint of only spaces counts as empty.
        submit(add, "请输入投诉内容！");
        ((EditText) add.findViewById(R.id.edtComplaints)).setText("投诉");
        ((EditText) add.findViewById(R.id.edtRequst)).setText("诉求");
        // Earlier toasts are cleared so the wait in submit sees only the toast of this attempt.
        ShadowToast.reset();
        photo(add, R.id.imgPic2, Activity.RESULT_OK);   // only the first photo counts
        // Canceling the capture for the first slot leaves it without a photo.
        photo(add, R.id.imgPic1, Activity.RESULT_CANCELED);
        submit(add, "请拍摄第一张照片！");
        assertFalse(add.isFinishing());
    }

    @Test
    public void viewShowsReplyOrPendingAndPictures() {
        // Each case: complaint id, expected reply text, and the path under IMG_BASE_URL that the
        // second picture should open, or null when a tap opens nothing.
        String[][] cases = {{"c-0001", "已核实，款项已于6月10日补发。", null}, {"c-0002", "暂未处理", "/files/blue.png"}};
        for (String[] c : cases) {
            Activity view = Robolectric.buildActivity(ComplaintsViewActivity.class,
                    new Intent().putExtra("selectOrderId", c[0])).setup().get();
            waitUntil(() -> text(view, R.id.edtReturn).length() > 0);
            assertEquals(c[1], text(view, R.id.edtReturn));
            ImageView pic1 = (ImageView) view.findViewById(R.id.imgPic1);
            waitUntil(() -> shadowOf(pic1.getDrawable()).getCreatedFromResId() != R.drawable.noimage);   // the thumbnail
            Intent full = tap(view, R.id.imgPic2);
            // A null Intent means the tap started no activity.
            assertEquals(c[2], full == null ? null : full.getStringExtra("picUri").replace(URL.IMG_BASE_URL, ""));
            assertNull(tap(view, R.id.imgPic3));   // a slot with no picture opens nothing
        }
    }
}
