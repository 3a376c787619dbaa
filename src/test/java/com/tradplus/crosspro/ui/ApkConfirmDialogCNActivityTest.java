/*
 * Drives ApkConfirmDialogCNActivity as a launched activity. Its start helper only fires an intent,
 * which the test builds into a real activity to check the dialog's text, its width per
 * orientation, the link buttons, the cancel and download results and back handling.
 */
package com.tradplus.crosspro.ui;

import static com.tradplus.crosspro.Fixtures.APK;
import static com.tradplus.crosspro.Fixtures.ad;
import static com.tradplus.crosspro.Fixtures.downloads;
import static com.tradplus.crosspro.Fixtures.event;
import static com.tradplus.crosspro.Fixtures.events;
import static com.tradplus.crosspro.Fixtures.opened;
import static com.tradplus.crosspro.Fixtures.text;
import static com.tradplus.crosspro.Fixtures.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApkConfirmDialogCNActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by every start, so after the second start in the orientation test it holds the
     * landscape activity.
     */
    private ApkConfirmDialogCNActivity activity;
    private View content;

    /** Starts the activity as an app does, then launches what its intent names. */
    private void start() {
        // Started from the application context, so the intent needs FLAG_ACTIVITY_NEW_TASK, which
        // Android requires for launches from outside an activity.
        ApkConfirmDialogCNActivity.start(app, "r1", ad(""), APK, "s1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Setup takes the activity to resumed, after which its dialog is the latest one
        // Robolectric has seen.
        activity = Robolectric.buildActivity(ApkConfirmDialogCNActivity.class, intent).setup().get();
        content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    private int dialogWidthPercent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The integer percent of the display width, truncated: a 480 px display and a 384 px
        // dialog give 80.
        return 100 * dialog.getWindow().getAttributes().width / activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Test
    public void showsAppWithWidthByOrientation() {
        start();
        assertEquals("Demo", text(content, "tp_tv_name"));
        assertEquals(80, dialogWidthPercent());

        // Switches resources to landscape; starting again makes a second activity and dialog,
        // expected at half the display width.
        RuntimeEnvironment.setQualifiers("+land");
        start();
        assertEquals(50, dialogWidthPercent());
    }

    @Test
    public void linksOpenTheirOwnUrls() {
        start();
        assertEquals("https://example.com/privacy", opened(activity, content, "tp_btn_privacy"));
        assertEquals("https://example.com/rank", opened(activity, content, "tp_btn_permission"));
    }

    @Test
    public void cancelReportsOneAndFinishes() {
        start();
        view(content, "tp_btn_cancel").performClick();
        // Cancel logs only status 1 and queues nothing, while download below logs 2.
        assertEquals(Collections.singletonList(event("1")), events());
        assertTrue(downloads(app).isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadReportsTwoQueuesApkAndFinishes() {
        start();
        view(content, "tp_btn_download").performClick();
        assertEquals(Collections.singletonList(event("2")), events());
        assertEquals(Collections.singletonList(APK + " Demo"), downloads(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyIsSwallowed() {
        start();
        // True means onKeyDown consumed the back key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
