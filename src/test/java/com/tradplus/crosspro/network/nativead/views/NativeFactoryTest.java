/*
 * Checks how NativeFactory fills a native ad view: the title, description and button texts, the
 * player's wrapper in the video container, the ad-choice art chosen by iso and the close control.
 * It also checks that each createNative call replaces the factory's click views rather than adding
 * to them.
 */
package com.tradplus.crosspro.network.nativead.views;

import static com.tradplus.crosspro.Fixtures.ad;
import static com.tradplus.crosspro.Fixtures.text;
import static com.tradplus.crosspro.Fixtures.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.CommonUtil;
import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.crosspro.network.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeFactoryTest {
    /**
     * Extra JSON for Fixtures.ad, led by a comma; iso CN selects the tp_ad_cn art and video_url
     * makes NativeAd build a player.
     */
    private static final String VIDEO_AD = ",\"title\":\"Play Demo\",\"description\":\"A fine game\",\"button\":\"Install\","
            + "\"iso\":\"CN\",\"video_url\":\"https://example.com/ad.mp4\"";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each method, so setShowClose(false) in one test never
     * reaches another.
     */
    private final NativeFactory factory = new NativeFactory();

    private ViewGroup create(CPAdResponse cpAd, NativeAd nativeAd) {
        return factory.createNative(context, cpAd, nativeAd);
    }

    private int adChoiceArt(ViewGroup adView) {
        // Compares the resource id the background was loaded from, rather than comparing drawable
        // objects.
        return shadowOf(view(adView, "tp_ad_choice_id").getBackground()).getCreatedFromResId();
    }

    @Test
    public void videoAdShowsResponseAndPlayer() {
        CPAdResponse cpAd = ad(VIDEO_AD);
        NativeAd nativeAd = new NativeAd(context, cpAd);
        ViewGroup adView = create(cpAd, nativeAd);

        assertEquals("Play Demo", text(adView, "tp_native_title"));
        assertEquals("A fine game", text(adView, "tp_native_text"));
        assertEquals("Install", text(adView, "tp_native_cta_btn"));
        ViewGroup video = view(adView, "tp_native_main_video");
        assertEquals(View.VISIBLE, video.getVisibility());
        // NativeAd parents its player in a FrameLayout, so the factory must place that wrapper as
        // the video container's first child.
        assertSame(nativeAd.getPlayerView().getParent(), video.getChildAt(0));
        // While video shows, the main image is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(adView, "tp_mopub_native_main_image").getVisibility());
        assertEquals(CommonUtil.getResId(context, "tp_ad_cn", "drawable"), adChoiceArt(adView));
        View close = view(adView, "tp_ad_chose");
        assertEquals(NativeFactory.CP_CLOSE, close.getTag());
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void setShowCloseFalseHidesClose() {
        factory.setShowClose(false);
        ViewGroup adView = create(ad(""), new NativeAd(context, ad("")));
        assertEquals(View.GONE, view(adView, "tp_ad_chose").getVisibility());
    }

    @Test
    public void secondAdGetsOnlyItsOwnClickViewsAndDefaultArt() {
        CPAdResponse videoAd = ad(VIDEO_AD);
        create(videoAd, new NativeAd(context, videoAd));
        // Copied so the first ad's views are kept after the next createNative call.
        List<View> first = new ArrayList<>(factory.getClickViews());

        CPAdResponse plainAd = ad("");
        ViewGroup adView = create(plainAd, new NativeAd(context, plainAd));
        // The plain ad, which has no video, gets exactly two fewer click views than the video ad.
        assertEquals(first.size() - 2, factory.getClickViews().size());
        for (View clickView : factory.getClickViews()) {
            assertFalse(first.contains(clickView));
        }
        // With no iso in the JSON, the default tp_ad art is used.
        assertEquals(CommonUtil.getResId(context, "tp_ad", "drawable"), adChoiceArt(adView));
    }
}
