/*
 * Shows a full-screen popup over the current activity that asks the user to confirm an APK
 * download, without the app details of the CN version. start takes the foreground activity from
 * GlobalTradPlus, the constructor stores the request data and builds the view, and show centers it
 * on the activity's decor view. Cancel and close both report "1" and dismiss; download reports
 * "2", starts the download through CPAdManager and dismisses.
 */
package com.tradplus.crosspro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.ads.common.util.ResourceUtils;
import com.tradplus.ads.pushcenter.event.EventSendMessageUtil;
import com.tradplus.crosspro.manager.CPAdManager;

public class ApkConfirmPopupWindow extends PopupWindow {

    private Context context;
    /**
     * Static and shared across instances: each constructed popup overwrites the values that every
     * open popup's buttons read.
     */
    public static CPAdResponse cpAd;
    public static String url;
    public static String requestId;
    public static String adSourceId;

    /**
     * When no live, non-finishing activity is available, nothing is shown and no event is sent.
     */
    public static void start(String rId, CPAdResponse ad, String finalUrl, String adSourceId){
        Activity activity = GlobalTradPlus.getInstance().getActivity();
        if(activity != null && !activity.isFinishing()) {
            new ApkConfirmPopupWindow(activity, rId, ad, adSourceId, finalUrl).show();
        }
    }

    public ApkConfirmPopupWindow(Context context, String rId, CPAdResponse ad, String adSourceId, String finalUrl) {
        this.context = context;
        this.cpAd  = ad;
        this.requestId = rId;
        this.url  = finalUrl;
        this.adSourceId  = adSourceId;
        initView();
    }

    private void initView() {            //初始化view
        // "tp_alert_dialog_pop_view" must contain the cancel, close and download views, because
        // each lookup result is used without a null check.
        View contentView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutIdByName(context,"tp_alert_dialog_pop_view"), null);
        //设置布局
        setContentView(contentView);
        setTouchable(true);
        // The popup fills the window over a transparent background, so the layout itself supplies
        // any dimming behind the dialog.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    //设置背景颜色
        setOutsideTouchable(true);  //可触
        setFocusable(true);
        setOnDismissListener(() -> {

        });

        contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_btn_cancel")).setOnClickListener((v)->{
            EventSendMessageUtil.getInstance().sendDownloadApkConfirm(context, cpAd.getCampaign_id(), cpAd.getAd_id(),"1", adSourceId);
            dismiss();
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_btn_close")).setOnClickListener((v)->{
            // Close reports the same "1" code as cancel, so both count as a decline.
            EventSendMessageUtil.getInstance().sendDownloadApkConfirm(context, cpAd.getCampaign_id(), cpAd.getAd_id(),"1", adSourceId);
            dismiss();
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(context,"tp_btn_download")).setOnClickListener((v)->{
            EventSendMessageUtil.getInstance().sendDownloadApkConfirm(context, cpAd.getCampaign_id(), cpAd.getAd_id(),"2", adSourceId);
            // Here CPAdManager receives the activity context, unlike the CN popup, which passes
            // the application context.
            CPAdManager.getInstance(context).realStartDownloadApp(adSourceId, cpAd, url);
            dismiss();
        });

    }

    public interface OnActionListener {
        void onCopy();
    }

    public void show(){
        // Only an Activity that is not finishing can host the popup; any other context makes show
        // do nothing.
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity.isFinishing()){
                return;
            }
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Adds 0.5 before the cast to round positive values: 20dp at density 1.5 gives 30.5, cast to
     * 30.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    private void openBrowserUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
