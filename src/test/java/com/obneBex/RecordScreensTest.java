/*
 * Drives the to-do tab's service and recycling record screens and their camera photo slots under
 * Robolectric, checking both the toasts the screens show and the form fields the app posts. Before
 * each test a Spy interceptor is added to the Apache client inside HttpUtil's static "client"
 * field, and it is removed after the test. Spy records each decoded field of non-upload POST
 * bodies into one shared map, and while its flag is set it redirects upload requests to a path
 * that does not exist. Each test opens a record screen from a to-do row, fills it through the
 * type/check/photo helpers and submits it, then reads Spy.sent and the reloaded list or detail
 * screen.
 */
package com.obneBex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.obneBex.activity.MainActivity;
import com.obneBex.activity.todo.OrderAfterActivity;
import com.obneBex.activity.todo.RecyclingAfterActivity;
import com.obneBex.common.HttpUtil;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.obneBex.OrderJobsTest.*;
import static com.obneBex.DetailScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J12 service and recycling records from the to-do dialog; J15 the camera's photo upload. */
public class RecordScreensTest extends AppTestBase {
    /** Sees the app's form posts (sent) and, when told, sends its uploads to a missing path. */
    static class Spy implements HttpRequestInterceptor {
        /**
         * Static and concurrent because the interceptor runs on the HTTP client's own threads
         * while the test thread reads the map. A field posted twice keeps its last value across
         * every post in a test.
         */
        static final Map<String, String> sent = new ConcurrentHashMap<>();
        /**
         * Volatile so that a value set on the test thread is seen on the request thread. unspy()
         * resets it so that one test's failing uploads do not carry into the next test.
         */
        static volatile boolean failUpload;

        @Override
        public void process(HttpRequest req, HttpContext context) {
            try {
                // Uploads are recognised by their URI, and their bodies are never parsed, so photo
                // bytes never reach sent.
                if (req.getRequestLine().getUri().contains("uploadFile")) {
                    // Interceptors receive a RequestWrapper, whose URI can still be replaced
                    // before the request goes out; pointing it at a missing path makes the app's
                    // upload fail.
                    if (failUpload) ((RequestWrapper) req).setURI(URI.create("/no-such-upload"));
                } else if (req.getRequestLine().getMethod().equals("POST")) {
                    // Reads the body as form encoding: "executeEntity.moneyOther=15&flag" gives
                    // moneyOther→"15" and flag→"". The split limit of 2 keeps any later '=' inside
                    // the value.
                    for (String kv : EntityUtils.toString(((HttpEntityEnclosingRequest) req).getEntity()).split("&"))
                        sent.put(URLDecoder.decode(kv.split("=")[0], "UTF-8"),
                                kv.contains("=") ? URLDecoder.decode(kv.split("=", 2)[1], "UTF-8") : "");
                }
            } catch (Exception e) {
                // This override declares no checked exceptions, so decoding and read errors are
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Reads HttpUtil's private static field by reflection and unwraps the AsyncHttpClient to the
     * Apache client that interceptors attach to; the casts fail if the field holds anything else.
     */
    static AbstractHttpClient client() throws Exception {
        java.lang.reflect.Field f = HttpUtil.class.getDeclaredField("client");
        f.setAccessible(true);
        return (AbstractHttpClient) ((AsyncHttpClient) f.get(null)).getHttpClient();
    }

    /**
     * Clears the map before attaching the interceptor, so sent holds only this test's posts.
     */
    @Before
    public void spy() throws Exception {
        Spy.sent.clear();
        client().addRequestInterceptor(new Spy());
    }

    /**
     * Removal by class detaches every Spy instance that was added.
     */
    @After
    public void unspy() throws Exception {
        Spy.failUpload = false;
        client().removeRequestInterceptorByClass(Spy.class);
    }

    /**
     * Asserts the latest toast right after the click, so this helper suits checks that have
     * already shown their toast by the time the click returns; saves use waitForToast instead.
     */
    static void submit(Activity r, String toast) {
        r.findViewById(R.id.btnSubmit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps a photo slot and answers the camera with a picture, or with a cancel (null). */
    static void shoot(Activity r, int slot, Bitmap picture) {
        r.findViewById(slot).performClick();
        // The slot's click must have started an image-capture intent; its result is then fed back
        // to the activity.
        Intent camera = shadowOf(r).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // A null picture answers RESULT_CANCELED with no data; otherwise the bitmap goes back
        // under the "data" extra with RESULT_OK.
        shadowOf(r).receiveResult(camera, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().putExtra("data", picture));
    }

    /**
     * Fills slot 1 with a 64×48 bitmap and waits until the slot's image is 64 wide, which only
     * happens once the upload has succeeded and the picture is shown.
     */
    static void photo(Activity r) {
        shoot(r, R.id.imgPic1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        waitUntil(() -> width((ImageView) r.findViewById(R.id.imgPic1)) == 64);
    }

    static void check(Activity r, int id) {
        ((RadioButton) r.findViewById(id)).setChecked(true);
    }

    static void type(Activity r, int id, String text) {
        ((EditText) r.findViewById(id)).setText(text);
    }

    @Test
    public void serviceRecordSavedAndShown() throws Exception {
        MainActivity m = tab(startLoggedIn(), 2);
        more(rows(m), 0).findViewById(R.id.btn1).performClick(); // o-2001, Maintain
        Activity r = next(m);
        assertTrue(r instanceof OrderAfterActivity);
        // The checks run in order: the fee first, then the first photo.
        submit(r, "请输入服务费用！");
        type(r, R.id.edtMoneyMaintance, "120");
        submit(r, "请拍摄第一张照片.");
        photo(r);
        type(r, R.id.edtMoneyOther, "15");
        // A blank logistics amount, like the parts and on-site amounts that are never typed, is
        // posted as "0".
        type(r, R.id.edtMoneyWuLiu, " ");
        check(r, R.id.rdoST2);
        check(r, R.id.rdobtnPj3);
        r.findViewById(R.id.btnSubmit).performClick();
        waitForToast("服务信息保存成功！");
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals("o-2001", Spy.sent.get("executeEntity.orderId"));
        // Service records post executeType 3; the recycling test expects 4.
        assertEquals("3", Spy.sent.get("executeEntity.executeType"));
        // evaluateResult carries the rating chosen by rdobtnPj3.
        assertEquals("3", Spy.sent.get("evaluateResult"));
        assertEquals("0", Spy.sent.get("executeEntity.moneyPart"));
        assertEquals("0", Spy.sent.get("executeEntity.moneyWuLiu"));
        assertEquals("0", Spy.sent.get("executeEntity.moneyShangMen"));
        assertEquals("15", Spy.sent.get("executeEntity.moneyOther"));

        // Switching to tab 1 and back to tab 2 reloads the list, so the first row's right title
        // shows the order's new state.
        tab(tab(m, 1), 2); // back on the to-do tab: reloaded
        assertEquals("待支付", ((TextView) rows(m).getView(0, null, null).findViewById(R.id.txtRightTitle)).getText());
        Activity v = detail(m, 0);
        assertEquals("送修", text(v, "edtzxfs"));
        // Amounts come back as doubles: the "120" typed here shows as "120.0".
        assertEquals("120.0", text(v, "edtwxfy"));
        assertEquals("0.0", text(v, "edtpjfy"));
        assertEquals("15.0", text(v, "edtqtfy"));
    }

    @Test
    public void recyclingRecordSavedAndShown() throws Exception {
        MainActivity m = tab(startLoggedIn(), 2);
        more(rows(m), 2).findViewById(R.id.btn2).performClick(); // o-2003, Recycle
        Activity r = next(m);
        assertTrue(r instanceof RecyclingAfterActivity);
        submit(r, "请输入回收费用.");
        type(r, R.id.edtMoneyRecycling, "60");
        submit(r, "请拍摄第一张照片.");
        photo(r);
        check(r, R.id.rdoST1);
        r.findViewById(R.id.btnSubmit).performClick();
        waitForToast("服务信息保存成功！");
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals("4", Spy.sent.get("executeEntity.executeType"));

        Activity v = detail(m, 2);
        assertEquals("邮寄", text(v, "edthsfs"));
        assertEquals("60.0", text(v, "edthsfy"));
    }

    @Test
    public void photoUploadKeepsPathOrLeavesSlot() throws Exception {
        MainActivity m = tab(startLoggedIn(), 2);
        more(rows(m), 1).findViewById(R.id.btn1).performClick(); // o-2002, PhoneRepair
        Activity r = next(m);
        type(r, R.id.edtMoneyMaintance, "80");
        ImageView slot = (ImageView) r.findViewById(R.id.imgPic1);
        Drawable before = slot.getDrawable();

        // A cancelled camera must leave the slot's drawable untouched and record no photo, so
        // submit still stops at the photo check.
        shoot(r, R.id.imgPic1, null); // cancelled
        waitUntil(() -> true);
        assertSame(before, slot.getDrawable());
        submit(r, "请拍摄第一张照片.");

        // With uploads redirected, the failure toast appears and the slot keeps its old drawable,
        // so no path is kept for pic1.
        Spy.failUpload = true;
        shoot(r, R.id.imgPic1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        waitForToast("图片上传失败，请检查网络连接！");
        assertSame(before, slot.getDrawable());
        submit(r, "请拍摄第一张照片.");

        Spy.failUpload = false;
        photo(r);
        // A 30-pixel-wide picture in slot 3 gives it a wait condition distinct from slot 1's.
        shoot(r, R.id.imgPic3, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        waitUntil(() -> width((ImageView) r.findViewById(R.id.imgPic3)) == 30);
        r.findViewById(R.id.btnSubmit).performClick();
        waitForToast("服务信息保存成功！");
        String pic1 = Spy.sent.get("executeEntity.pic1"), pic3 = Spy.sent.get("executeEntity.pic3");
        // Each successful upload yields its own path under "/upload/", and each path is posted in
        // its slot's field.
        assertTrue(pic1, pic1.startsWith("/upload/") && pic3.startsWith("/upload/") && !pic1.equals(pic3));
        // Slot 2 was never filled, so no field of that name is posted at all.
        assertNull(Spy.sent.get("executeEntity.pic2"));
    }
}
