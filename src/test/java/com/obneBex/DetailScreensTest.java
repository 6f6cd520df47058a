/*
 * Robolectric tests that open order detail screens by tapping rows of the main activity's order
 * list, then read the screen's fields or pictures. The list helpers come from OrderJobsTest: tab()
 * shows a tab and waits for its first page, pull() loads more, rows() gives the adapter and next()
 * builds the activity the tap started. detail() returns only once the order has been bound, so
 * callers can read fields straight after it.
 */
package com.obneBex;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneBex.activity.MainActivity;
import com.obneBex.common.ImageViewActivity;
import com.obneBex.common.URL;

import org.junit.Test;

import static com.obneBex.OrderJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J11: the six detail screens, reached by row taps through ViewMain. */
public class DetailScreensTest extends AppTestBase {
    /**
     * Resolves the view id from its name at run time through getIdentifier in package com.obneBex,
     * so the expected tables can name views as plain strings; getIdentifier gives 0 for a name it
     * doesn't know.
     */
    static String text(Activity a, String id) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", "com.obneBex"))).getText().toString();
    }

    /** Taps row i and waits for the detail screen's order. */
    static Activity detail(MainActivity m, int i) throws Exception {
        // getView with null convertView builds a fresh row, and performClick runs its click
        // listener, which starts the detail screen's Intent on the shadowed activity.
        rows(m).getView(i, null, null).performClick();
        Activity v = next(m);
        // The phone field filling in is the sign that the asynchronously loaded order has reached
        // the screen, so every screen opened here needs an edtLinkTele view.
        waitUntil(() -> !text(v, "edtLinkTele").isEmpty());
        return v;
    }

    /**
     * A drawable that is not a BitmapDrawable, null included, gives 0, so the waits below keep
     * polling until a decoded bitmap of the expected width is set.
     */
    static int width(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void eachTypeShowsItsOrder() throws Exception {
        // Tab 2 is the worker's to-do list; the pull-up loads page 2, giving the six rows the
        // table expects.
        MainActivity m = tab(startLoggedIn(), 2);
        pull(m, false);
        // the worker's orders: screen, then view id / text pairs
        String[][] expected = {
                {"ViewMaintain", "edtDesc", "电视有声音无图像", "edtGcs", "张师傅", "edtLinkTele", "13900000011"},
                {"ViewPhone", "edtTrademark", "华为", "edtModel", "P8", "edtGZXX", "无法充电", "edtLinkTele", "13900000012"},
                {"ViewRecycleActivity", "edtMachineType", "冰箱", "edtTrademark", "西门子", "edtWorker", "张师傅"},
                {"ViewInstallCleanActivity", "edtMachine", "空调/格力/KFR-35GW", "edtServer", "空调清洗", "edtCount", "3"},
                {"ViewHouseKeepActivity", "edtServer", "日常保洁", "edtAddress", "合肥市蜀山区望江西路60号",
                        "edtzxfs", "上门", "edtwxfy", "150.0", "edtsmfy", "20.0"},
                {"ViewInstallCleanActivity", "edtServer", "移机", "edtWorker", "张师傅", "edtzxfs", "上门",
                        "edtpjfy", "35.0", "edtqtfy", "10.0", "edtghpj", "铜管3米", "edtLinkTele", "13900000016"}};
        // The table has one entry per row, so a page with more or fewer orders fails here before
        // any row is tapped.
        assertEquals(expected.length, rows(m).getCount());
        for (int i = 0; i < expected.length; i++) {
            Activity v = detail(m, i);
            // The row's order type picks the screen class; rows 3 and 5 both open
            // ViewInstallCleanActivity.
            assertEquals(expected[i][0], v.getClass().getSimpleName());
            // k walks the id/text pairs after the screen name at index 0, so row 0 checks k = 1
            // (edtDesc), 3 (edtGcs) and 5 (edtLinkTele); the message names the screen and the
            // view.
            for (int k = 1; k < expected[i].length; k += 2)
                assertEquals(expected[i][0] + " " + expected[i][k], expected[i][k + 1], text(v, expected[i][k]));
        }
    }

    @Test
    public void picturesOpenFullSize() throws Exception {
        MainActivity m = tab(startLoggedIn(), 1);
        Activity v = detail(m, 2); // o-1003: pictures in slots 1, 2 and 4
        ImageView pic1 = (ImageView) v.findViewById(R.id.imgPic1);
        // A width of 40 marks the thumbnail, against 160 for the full-size image at the end.
        waitUntil(() -> width(pic1) == 40); // the thumbnail
        v.findViewById(R.id.imgPic3).performClick();
        // Slot 3 holds no picture, so tapping it starts no activity.
        assertNull(shadowOf(v).getNextStartedActivity());
        v.findViewById(R.id.imgPic4).performClick();
        // The picture's path is appended to IMG_BASE_URL and passed as the picUri extra.
        assertEquals(URL.IMG_BASE_URL + "/files/blue.png", shadowOf(v).getNextStartedActivity().getStringExtra("picUri"));
        pic1.performClick();
        Activity full = next(v);
        assertTrue(full instanceof ImageViewActivity);
        assertEquals(URL.IMG_BASE_URL + "/files/green.png", full.getIntent().getStringExtra("picUri"));
        // The image is taken as the first child of the first child of the content frame, so this
        // depends on how ImageViewActivity nests its views.
        ImageView shown = (ImageView) ((ViewGroup) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        waitUntil(() -> width(shown) == 160);
    }
}
