/*
 * Shows a full-screen popup over the current activity that asks the user to confirm an APK
 * download and shows the app's name, version, developer and an image from the ad. start finds the
 * foreground activity through GlobalTradPlus, the constructor stores the request data and builds
 * the view, and show anchors it at the center of that activity's decor view. Cancel reports "1"
 * and closes the popup; download reports "2", starts the download through CPAdManager and closes
 * it. Three further buttons open the ad's permission, privacy and introduction URLs in a browser
 * and leave the popup open.
 */
package com.tradplus.crosspro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.ads.common.util.ResourceUtils;
import com.tradplus.ads.pushcenter.event.EventSendMessageUtil;
import com.tradplus.crosspro.manager.CPAdManager;

import java.util.List;

public class ApkConfirmCNPopupWindow extends PopupWindow {

    private Context context;
    /**
     * These fields are static, so every instance shares them: constructing a new popup replaces
     * the ad, URL and ids that the button handlers of any popup still open will read.
     */
    public static CPAdResponse cpAd;
    public static String url;
    public static String requestId;
    public static String adSourceId;

    /**
     * Does nothing when there is no current activity or it is finishing, so no popup appears and
     * nothing is reported.
     */
    public static void start(String rId, CPAdResponse ad, String finalUrl, String adSourceId){
        Activity activity = GlobalTradPlus.getInstance().getActivity();
        if(activity != null && !activity.isFinishing()) {
            new ApkConfirmCNPopupWindow(activity, rId, ad, adSourceId, finalUrl).show();
        }
    }

    /**
     * The ad must be non-null, because initView reads its fields right away; note that adSourceId
     * comes before finalUrl here, in a different order from start.
     */
    public ApkConfirmCNPopupWindow(Context context, String rId, CPAdResponse ad, String adSourceId, String finalUrl) {
        this.context = context;
        this.cpAd  = ad;
        this.requestId = rId;
        this.url  = finalUrl;
        this.adSourceId  = adSourceId;
        initView();
    }

    private void initView() {            //初始化view
        // The layout and each view below are looked up by resource name, so
        // "tp_alert_dialog_cn_view" must contain all of the named buttons and text views; their
        // results are used without null checks.
        View contentView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutIdByName(context,"tp_alert_dialog_cn_view"), null);
        //设置布局
        setContentView(contentView);
        setTouchable(true);
        // Filling the whole window lets the layout draw its own backdrop over the activity, with
        // the transparent background showing through.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    //设置背景颜色
        setOutsideTouchable(true);  //可触
        // Focusable lets the popup take key events, such as back, ahead of the activity beneath
        // it.
        setFocusable(true);
        setOnDismissListener(() -> {

        });

        contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_btn_cancel")).setOnClickListener((v)->{
            EventSendMessageUtil.getInstance().sendDownloadApkConfirm(context, cpAd.getCampaign_id(), cpAd.getAd_id(),"1", adSourceId);
            dismiss();
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_btn_download")).setOnClickListener((v)->{
            EventSendMessageUtil.getInstance().sendDownloadApkConfirm(context, cpAd.getCampaign_id(), cpAd.getAd_id(),"2", adSourceId);
            // The application context is passed to CPAdManager, so the download manager does not
            // keep a reference to the activity.
            CPAdManager.getInstance(context.getApplicationContext()).realStartDownloadApp(adSourceId, cpAd, url);
            dismiss();
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_btn_permission")).setOnClickListener((v)->{
            // These link buttons do not dismiss the popup, so the user can come back and still
            // confirm or cancel; an empty URL makes the tap do nothing.
            String finalUrl = cpAd.getApp_rank_url();
            if (!TextUtils.isEmpty(finalUrl)) {
                openBrowserUrl(finalUrl);
            }
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_btn_privacy")).setOnClickListener((v)->{
            String finalUrl = cpAd.getApp_privacy_url();
            if (!TextUtils.isEmpty(finalUrl)) {
                openBrowserUrl(finalUrl);
            }
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_btn_about")).setOnClickListener((v)->{
            String finalUrl = cpAd.getApp_introduction_url();
            if (!TextUtils.isEmpty(finalUrl)) {
                openBrowserUrl(finalUrl);
            }
        });

        ImageView imgIcon = contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_img_icon"));
        // Only the first end card's URL is used as the icon image; a null or empty list leaves the
        // image view as the layout defines it.
        List<CPAdResponse.EndCardBean> endCards = cpAd.getEnd_card();
        if (endCards != null && !endCards.isEmpty()) {
            String endCardUrl = endCards.get(0).getUrl();
            if (!TextUtils.isEmpty(endCardUrl)) {
                TPImageLoader.getInstance().loadImage(imgIcon, endCardUrl);
            }
        }

        TextView tvName = contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_tv_name"));
        String name = cpAd.getApp_name();
        // Each text field keeps the layout's default text when the response value is null or
        // empty.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        TextView tvVersion = contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_tv_version"));
        String version = cpAd.getApp_version();
        if (!TextUtils.isEmpty(version)) {
            tvVersion.setText(version);
        }

        TextView tvDev = contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_tv_dev"));
        String developerName = cpAd.getDeveloper_name();
        if (!TextUtils.isEmpty(developerName)) {
            tvDev.setText(developerName);
        }
    }

    public interface OnActionListener {
        void onCopy();
    }

    public void show(){
        // Shows only when built with an Activity that is not finishing; any other context makes
        // this call do nothing.
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity.isFinishing()){
                return;
            }
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Rounds to the nearest pixel for positive values: 10dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, cast to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    /**
     * Any failure, such as no app able to open the URI, is caught and ignored, so the tap simply
     * has no effect.
     */
    private void openBrowserUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
