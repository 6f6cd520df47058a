/*
 * Starts MainActivity without a login and checks the first screen: the four tab labels in order, a
 * banner adapter with five pictures, an ImageButtomAndMsgNew as btn1, and at least one log line
 * under the Bootstrap tag.
 */
package com.obneBex;

import android.widget.TabWidget;
import android.widget.TextView;

import com.lanlefen.widget.viewflow.ViewFlow;
import com.obneBex.activity.MainActivity;
import com.obneBex.common.ImageButtomAndMsgNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startShowsTabsBannerAndButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        String[] labels = {"首页", "抢订单", "我的待办", "@我"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            // Each tab's label is read from its indicator's textview child.
            assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textview)).getText());
        }
        ViewFlow banner = (ViewFlow) main.findViewById(R.id.viewPager);
        assertEquals(5, banner.getAdapter().getCount());
        // The cast is the check: any other view type fails with ClassCastException.
        assertNotNull((ImageButtomAndMsgNew) main.findViewById(R.id.btn1));
        // Startup must have logged at least once under the Bootstrap tag.
        assertFalse(ShadowLog.getLogsForTag("Bootstrap").isEmpty());
    }
}
