package com.tradplus.crosspro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.ads.common.util.ResourceUtils;
import com.tradplus.ads.pushcenter.event.EventSendMessageUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: an ad as the server sends it, and what a confirm leaves behind. */
public class Fixtures {
    public static final String APK = "https://example.com/demo.apk";

    /** An ad with app details; extra is more JSON members, each led by a comma. */
    public static CPAdResponse ad(String extra) {
        return new Gson().fromJson("{\"campaign_id\":\"c1\",\"ad_id\":\"a1\",\"app_name\":\"Demo\","
                + "\"app_version\":\"1.2\",\"developer_name\":\"Dev Co\",\"app_rank_url\":\"https://example.com/rank\","
                + "\"app_privacy_url\":\"https://example.com/privacy\"" + extra + "}", CPAdResponse.class);
    }

    /** A live activity, handed to the SDK as the app's current one. */
    public static Activity liveActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalTradPlus.getInstance().setActivity(activity);
        return activity;
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static <T extends View> T view(View root, String name) {
        return root.findViewById(ResourceUtils.getViewIdByName(root.getContext(), name));
    }

    public static String text(View root, String name) {
        return Fixtures.<TextView>view(root, name).getText().toString();
    }

    /** Taps the button and gives the URL that the activity was asked to view, or null for none. */
    public static String opened(Activity activity, View root, String button) {
        view(root, button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** The confirm events logged so far. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventSendMessageUtil.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    public static String event(String status) {
        return "downloadApkConfirm campaignId=c1 adId=a1 status=" + status + " adSourceId=s1";
    }

    /** The URL and title of each download that DownloadManager holds. */
    public static List<String> downloads(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        List<String> downloads = new ArrayList<>();
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                downloads.add(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) + " "
                        + cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE)));
            }
        }
        return downloads;
    }
}
