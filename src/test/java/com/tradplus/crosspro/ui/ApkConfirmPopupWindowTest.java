/*
 * Covers ApkConfirmPopupWindow: download logs status 2, queues the APK and dismisses; cancel and
 * close each log 1 and queue nothing; nothing is shown once the current activity is finishing.
 */
package com.tradplus.crosspro.ui;

import static com.tradplus.crosspro.Fixtures.APK;
import static com.tradplus.crosspro.Fixtures.ad;
import static com.tradplus.crosspro.Fixtures.downloads;
import static com.tradplus.crosspro.Fixtures.event;
import static com.tradplus.crosspro.Fixtures.events;
import static com.tradplus.crosspro.Fixtures.latestPopup;
import static com.tradplus.crosspro.Fixtures.liveActivity;
import static com.tradplus.crosspro.Fixtures.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApkConfirmPopupWindowTest {
    /**
     * Created per test and registered as the SDK's current activity, which the popup start relies
     * on.
     */
    private final Activity activity = liveActivity();

    private PopupWindow start() {
        ApkConfirmPopupWindow.start("r1", ad(""), APK, "s1");
        return latestPopup();
    }

    @Test
    public void downloadReportsTwoQueuesApkAndDismisses() {
        PopupWindow popup = start();
        assertTrue(popup.isShowing());

        view(popup.getContentView(), "tp_btn_download").performClick();
        assertEquals(Collections.singletonList(event("2")), events());
        assertEquals(Collections.singletonList(APK + " Demo"), downloads(activity));
        assertFalse(popup.isShowing());
    }

    @Test
    public void cancelAndCloseReportOneWithoutDownload() {
        for (String button : new String[] {"tp_btn_cancel", "tp_btn_close"}) {
            // A fresh popup for each button, since the tap dismisses the previous one.
            PopupWindow popup = start();
            view(popup.getContentView(), button).performClick();
            assertFalse(popup.isShowing());
        }
        // Two taps give two status-1 events, in tap order.
        assertEquals(Arrays.asList(event("1"), event("1")), events());
        assertTrue(downloads(activity).isEmpty());
    }

    @Test
    public void finishingActivityShowsNothing() {
        activity.finish();
        // latestPopup gives null only if no popup was shown in this test, so start must show none
        // for a finishing activity.
        assertNull(start());
    }
}
