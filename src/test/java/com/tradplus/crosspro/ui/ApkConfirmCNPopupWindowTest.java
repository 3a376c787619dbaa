/*
 * Shows the ApkConfirmCNPopupWindow for a Fixtures.ad ad and checks its app details, the icon load
 * and the link buttons. It also checks the download path, which logs status 2, queues the APK and
 * dismisses the popup.
 */
package com.tradplus.crosspro.ui;

import static com.tradplus.crosspro.Fixtures.APK;
import static com.tradplus.crosspro.Fixtures.ad;
import static com.tradplus.crosspro.Fixtures.downloads;
import static com.tradplus.crosspro.Fixtures.event;
import static com.tradplus.crosspro.Fixtures.events;
import static com.tradplus.crosspro.Fixtures.latestPopup;
import static com.tradplus.crosspro.Fixtures.liveActivity;
import static com.tradplus.crosspro.Fixtures.opened;
import static com.tradplus.crosspro.Fixtures.text;
import static com.tradplus.crosspro.Fixtures.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApkConfirmCNPopupWindowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A new activity per test, registered with GlobalTradPlus before any popup starts, since start
     * takes no activity.
     */
    private final Activity activity = liveActivity();

    private PopupWindow start(String extra) {
        // The last argument is reported as adSourceId, which is why Fixtures.event expects s1.
        ApkConfirmCNPopupWindow.start("r1", ad(extra), APK, "s1");
        return latestPopup();
    }

    @Test
    public void showsAppDetailsAndLoadsIcon() throws Exception {
        File icon = folder.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The icon comes only through the first end_card url, here a file URI of a 4x4 PNG, so the
        // popup has to load it from there.
        View content = start(",\"end_card\":[{\"url\":\"" + icon.toURI() + "\"}]").getContentView();
        assertEquals("Demo", text(content, "tp_tv_name"));
        assertEquals("1.2", text(content, "tp_tv_version"));
        assertEquals("Dev Co", text(content, "tp_tv_dev"));

        ImageView iconView = view(content, "tp_img_icon");
        // The image loader decodes on a worker thread and posts to the main looper, so this idles
        // that looper every 20 ms for at most 100 rounds, about two seconds.
        for (int i = 0; i < 100 && iconView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(iconView.getDrawable());
    }

    @Test
    public void linksOpenTheirOwnUrlsAndEmptyOpensNothing() {
        // An empty app_introduction_url makes the about button open nothing.
        View content = start(",\"app_introduction_url\":\"\"").getContentView();
        assertEquals("https://example.com/privacy", opened(activity, content, "tp_btn_privacy"));
        // The permission button opens app_rank_url, not a permission page.
        assertEquals("https://example.com/rank", opened(activity, content, "tp_btn_permission"));
        assertNull(opened(activity, content, "tp_btn_about"));
    }

    @Test
    public void downloadReportsTwoQueuesApkAndDismisses() {
        PopupWindow popup = start("");
        view(popup.getContentView(), "tp_btn_download").performClick();
        assertEquals(Collections.singletonList(event("2")), events());
        assertEquals(Collections.singletonList(APK + " Demo"), downloads(activity));
        assertFalse(popup.isShowing());
    }
}
