/*
 * Parses an ad from server-style JSON and builds its native view with a video-backed NativeAd. It
 * then taps download in the ApkConfirmCNPopupWindow confirm and prints what each step leaves
 * behind instead of asserting it.
 */
package com.tradplus.crosspro;

import static com.tradplus.crosspro.Fixtures.text;
import static com.tradplus.crosspro.Fixtures.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.crosspro.network.nativead.NativeAd;
import com.tradplus.crosspro.network.nativead.views.NativeFactory;
import com.tradplus.crosspro.ui.ApkConfirmCNPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The library as an app uses it: a native ad from the server's JSON, then the download confirm. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // Robolectric's log goes to the console, so the confirm event that the event-service stub
        // logs appears in the output.
        ShadowLog.stream = System.out;
        CPAdResponse cpAd = new Gson().fromJson("{\"campaign_id\":\"c7\",\"ad_id\":\"a7\",\"title\":\"Tiny Tower\","
                + "\"description\":\"Build upwards\",\"button\":\"Get it\",\"iso\":\"US\",\"app_name\":\"Tiny Tower\","
                + "\"app_version\":\"3.1\",\"developer_name\":\"Stack Games\",\"video_url\":\"https://example.com/tower.mp4\"}",
                CPAdResponse.class);
        // The popup start below takes no context, so the SDK's current activity has to be set
        // first.
        Activity activity = Fixtures.liveActivity();

        // The video_url is non-empty, so NativeAd builds a player and "video shown" should print
        // true.
        ViewGroup adView = new NativeFactory().createNative(activity, cpAd, new NativeAd(activity, cpAd));
        System.out.println("native: " + text(adView, "tp_native_title") + " | " + text(adView, "tp_native_text")
                + " | " + text(adView, "tp_native_cta_btn") + " | video shown: "
                + (view(adView, "tp_native_main_video").getVisibility() == View.VISIBLE));

        ApkConfirmCNPopupWindow.start("r7", cpAd, "https://example.com/tower.apk", "s7");
        view(Fixtures.latestPopup().getContentView(), "tp_btn_download").performClick();
        System.out.println("download: " + Fixtures.downloads(activity));
    }
}
