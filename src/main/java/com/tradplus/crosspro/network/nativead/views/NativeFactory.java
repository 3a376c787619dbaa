/*
 * Inflates the cross-promotion native ad layout and fills it from a CPAdResponse: title,
 * description, call-to-action text, icon, main image from the first end card, the ad-choice badge,
 * the close button and, when present, the ad's video player. createNative looks up each view by
 * resource name, so any view the layout lacks is skipped. It collects every view it fills in
 * clickViews, which getClickViews then hands to the caller. setShowClose must be called before
 * createNative to affect the close button it builds.
 */
package com.tradplus.crosspro.network.nativead.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.CommonUtil;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.ads.common.util.ResourceUtils;
import com.tradplus.crosspro.network.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeFactory {

    /**
     * Read only inside createNative, where it picks VISIBLE or GONE for the close button; defaults
     * to shown.
     */
    private boolean isShowClose = true;
    public static final String CP_CLOSE = "CP_CLOSE";

    /**
     * One list is reused by every createNative call and returned by reference, so it only ever
     * holds the views of the most recently built layout.
     */
    private ArrayList<View> clickViews = new ArrayList<>();

    public NativeFactory() {
    }

    /**
     * Returns the live list, not a copy; a later createNative call clears and refills what the
     * caller already holds.
     */
    public ArrayList<View> getClickViews() {
        return clickViews;
    }

    /**
     * Returns null if context is null or inflation gives nothing. cpAdResponse and nativeAd are
     * used without null checks, so both must be non-null.
     */
    public ViewGroup createNative(Context context, CPAdResponse cpAdResponse, NativeAd nativeAd) {
        if (context == null) {
            return null;
        }
        // Cleared only after the null-context check, so a call that returns null early leaves the
        // previous layout's views in the list.
        clickViews.clear();

        // Always "tp_cp_layout_native", resolved to a layout id by name from the app's resources.
        String layoutName = calculateAdLayout();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup adLayout = (ViewGroup) inflater.inflate(ResourceUtils.getLayoutIdByName(context, layoutName), null);
        if (adLayout == null) {
            return null;
        }

        if (adLayout.getParent() != null) {
            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        }

        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no resource of that name exists, so the "> 0" checks skip
        // any view the layout does not define; a defined id must still be present in this layout,
        // because findViewById's result is used unchecked.
        int nativeTitleId = resources.getIdentifier("tp_native_title", "id", packageName);
        if (nativeTitleId > 0) {
            TextView nativeTitleView = adLayout.findViewById(nativeTitleId);
            String title = cpAdResponse.getTitle();
            // An empty or null title leaves the layout's own default text in place.
            if (!TextUtils.isEmpty(title)) {
                nativeTitleView.setText(title);
            }
            // Added whether or not text was set, so the view stays clickable even with an empty
            // field.
            clickViews.add(nativeTitleView);
        }

        int nativeSubTitleId = resources.getIdentifier("tp_native_text", "id", packageName);
        if (nativeSubTitleId > 0) {
            TextView nativeSubTitleView = adLayout.findViewById(nativeSubTitleId);
            String description = cpAdResponse.getDescription();
            if (!TextUtils.isEmpty(description)) {
                nativeSubTitleView.setText(description);
            }
            clickViews.add(nativeSubTitleView);
        }

        int nativeCTAId = resources.getIdentifier("tp_native_cta_btn", "id", packageName);
        if (nativeCTAId > 0) {
            TextView nativeCTAView = adLayout.findViewById(nativeCTAId);
            String button = cpAdResponse.getButton();
            if (!TextUtils.isEmpty(button)) {
                nativeCTAView.setText(button);
            }
            clickViews.add(nativeCTAView);
        }

        int nativeIconImageId = resources.getIdentifier("tp_native_icon_image", "id", packageName);
        if (nativeIconImageId > 0) {
            ImageView nativeIconImageView = adLayout.findViewById(nativeIconImageId);
            String icon = cpAdResponse.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                TPImageLoader.getInstance().loadImage(nativeIconImageView, icon);
            }
            clickViews.add(nativeIconImageView);
        }

        // Kept outside the if block so the video step below can hide it once a player replaces it.
        ImageView nativeMainImageView = null;
        int nativeMainImageId = resources.getIdentifier("tp_mopub_native_main_image", "id", packageName);
        if (nativeMainImageId > 0) {
            nativeMainImageView = adLayout.findViewById(nativeMainImageId);
            List<CPAdResponse.EndCardBean> endCards = cpAdResponse.getEnd_card();
            // Only the first end card is used; a null or empty list leaves the image unloaded but
            // still clickable.
            if (endCards != null && !endCards.isEmpty()) {
                String endCardUrl = endCards.get(0).getUrl();
                if (!TextUtils.isEmpty(endCardUrl)) {
                    TPImageLoader.getInstance().loadImage(nativeMainImageView, endCardUrl);
                }
            }
            clickViews.add(nativeMainImageView);
        }

        int adChoicesId = resources.getIdentifier("tp_ad_choices_container", "id", packageName);
        if ((adChoicesId > 0) && (adLayout != null)) {
            FrameLayout adChoiceView = adLayout.findViewById(adChoicesId);
            clickViews.add(adChoiceView);
        }

        int adChoiceImageId = resources.getIdentifier("tp_ad_choice_id", "id", packageName);
        if ((adChoiceImageId > 0) && (adLayout != null)) {
            ImageView adChoiceView = adLayout.findViewById(adChoiceImageId);
            // Picks the "tp_ad_cn" badge drawable only when the ISO code is exactly "CN"; a null
            // or other code, such as "US", gives "tp_ad".
            boolean isCN = cpAdResponse.getIso() != null && cpAdResponse.getIso().equals("CN");
            adChoiceView.setBackgroundResource(CommonUtil.getResId(context, isCN ? "tp_ad_cn" : "tp_ad", "drawable"));
            clickViews.add(adChoiceView);
        }

        int adCloseId = resources.getIdentifier("tp_ad_chose", "id", packageName);
        if ((adCloseId > 0) && (adLayout != null)) {
            ImageView adCloseView = adLayout.findViewById(adCloseId);
            // The CP_CLOSE tag lets a click handler tell the close button apart from the other
            // views in clickViews.
            adCloseView.setTag(CP_CLOSE);
            adCloseView.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
            clickViews.add(adCloseView);
        }

        // The video branch runs only when the NativeAd already holds a player view and the
        // response carries a non-empty video URL; otherwise the main image stays as the visual.
        if (nativeAd.getPlayerView() != null) {
            String videoUrl = cpAdResponse.getVideo_url();
            if (!TextUtils.isEmpty(videoUrl)) {
                clickViews.add(nativeAd.getPlayerView());
                int adMainId = resources.getIdentifier("tp_native_main_video", "id", packageName);
                if ((adMainId > 0) && (adLayout != null)) {
                    ViewGroup adMainView = adLayout.findViewById(adMainId);
                    if (nativeMainImageView != null) {
                        // INVISIBLE rather than GONE keeps the image's space in the layout while
                        // the video container shows over it.
                        nativeMainImageView.setVisibility(View.INVISIBLE);
                    }
                    adMainView.setVisibility(View.VISIBLE);
                    if (nativeAd.getPlayerView().getParent() != null) {
                        // The player view's parent container, not the player view itself, goes
                        // into the video slot; Android's addView throws if that container already
                        // sits in another parent.
                        adMainView.addView((ViewGroup) nativeAd.getPlayerView().getParent());
                    }
                    clickViews.add(adMainView);
                }
            }
        }

        return adLayout;
    }

    /**
     * Public so the layout name can be read or overridden; the result must name an existing layout
     * resource.
     */
    public String calculateAdLayout() {
        return "tp_cp_layout_native";
    }

    /**
     * Only affects layouts built after this call; a layout that was already created keeps its
     * close button's visibility.
     */
    public void setShowClose(boolean showClose) {
        isShowClose = showClose;
    }


}
