/*
 * Shows the same download-confirmation content as the CN popup, but inside an AlertDialog hosted
 * by its own activity, so it can be launched from a non-activity context. start stores the request
 * data in static fields before launching, onCreate builds the dialog from them, and onDestroy
 * clears them. Cancel reports "1" and closes; download reports "2", starts the download and
 * finishes; the back key is swallowed, so one of those two buttons must end it.
 */
package com.tradplus.crosspro.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.ads.base.util.PrivacyDataInfo;
import com.tradplus.ads.common.util.ResourceUtils;
import com.tradplus.ads.pushcenter.event.EventSendMessageUtil;
import com.tradplus.crosspro.manager.CPAdManager;

import java.util.List;

public class ApkConfirmDialogCNActivity  extends Activity {
    /**
     * Static hand-off from start to onCreate, because the system creates the activity later and
     * the fields are read then; they are null again once onDestroy has run.
     */
    public static CPAdResponse cpAd;
    public static String url;
    public static String requestId;
    public static String adSourceId;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, ResourceUtils.getLayoutIdByName(this,"tp_alert_dialog_cn_view"), null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alertDialog = builder.create();
        alertDialog.setView(contentView);

        Window window = alertDialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.CENTER);
        // FLAG_NOT_FOCUSABLE is set on the dialog window before show, so that window does not take
        // input focus and key events reach this activity's onKeyDown.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        alertDialog.show();
        // The width comes from the orientation stored in PrivacyDataInfo, not from the current
        // configuration: a 1080-pixel-wide display in portrait gives 864 pixels, and a
        // 2340-pixel-wide one in landscape gives 1170.
        if (PrivacyDataInfo.getInstance().getOrientationInt() == Configuration.ORIENTATION_PORTRAIT) {
            // Set after show(), where the dialog window's layout has already been applied.
            window.setLayout((int) (display.getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout((int) (display.getWidth() * 0.5), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_btn_cancel")).setOnClickListener((v)->{
            EventSendMessageUtil.getInstance().sendDownloadApkConfirm(ApkConfirmDialogCNActivity.this, cpAd.getCampaign_id(), cpAd.getAd_id(),"1", adSourceId);
            // The dialog is dismissed before the activity finishes; the download handler below
            // leaves that to onDestroy.
            alertDialog.dismiss();
            this.finish();
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_btn_download")).setOnClickListener((v)->{
            EventSendMessageUtil.getInstance().sendDownloadApkConfirm(ApkConfirmDialogCNActivity.this, cpAd.getCampaign_id(), cpAd.getAd_id(),"2", adSourceId);
            // The download manager gets the application context because this activity finishes
            // right after.
            CPAdManager.getInstance(getApplicationContext()).realStartDownloadApp(adSourceId, cpAd, url);
            this.finish();
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_btn_permission")).setOnClickListener((v)->{
            String finalUrl = cpAd.getApp_rank_url();
            if (!TextUtils.isEmpty(finalUrl)) {
                openBrowserUrl(finalUrl);
            }
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_btn_privacy")).setOnClickListener((v)->{
            String finalUrl = cpAd.getApp_privacy_url();
            if (!TextUtils.isEmpty(finalUrl)) {
                openBrowserUrl(finalUrl);
            }
        });

        contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_btn_about")).setOnClickListener((v)->{
            String finalUrl = cpAd.getApp_introduction_url();
            if (!TextUtils.isEmpty(finalUrl)) {
                openBrowserUrl(finalUrl);
            }
        });

        ImageView imgIcon = contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_img_icon"));
        // Only the first end card's URL is loaded as the icon; a null or empty list leaves the
        // image unloaded.
        List<CPAdResponse.EndCardBean> endCards = cpAd.getEnd_card();
        if (endCards != null && !endCards.isEmpty()) {
            String endCardUrl = endCards.get(0).getUrl();
            if (!TextUtils.isEmpty(endCardUrl)) {
                TPImageLoader.getInstance().loadImage(imgIcon, endCardUrl);
            }
        }

        TextView tvName = contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_tv_name"));
        String name = cpAd.getApp_name();
        // Text views keep their layout default when a response field is null or empty.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        TextView tvVersion = contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_tv_version"));
        String version = cpAd.getApp_version();
        if (!TextUtils.isEmpty(version)) {
            tvVersion.setText(version);
        }

        TextView tvDev = contentView.findViewById(ResourceUtils.getViewIdByName(this,"tp_tv_dev"));
        String developerName = cpAd.getDeveloper_name();
        if (!TextUtils.isEmpty(developerName)) {
            tvDev.setText(developerName);
        }

    }

    /**
     * All four static fields must be set before startActivity, because onCreate reads them; a
     * second call before the first activity is created overwrites them.
     */
    public static void start(Context context, String requestId, CPAdResponse cpAd, String url, String adSourceId) {
        ApkConfirmDialogCNActivity.requestId = requestId;
        ApkConfirmDialogCNActivity.cpAd = cpAd;
        ApkConfirmDialogCNActivity.url = url;
        ApkConfirmDialogCNActivity.adSourceId = adSourceId;
        Intent intent = new Intent(context, ApkConfirmDialogCNActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Any exception, for example when no app can open the URI, is swallowed and the dialog stays
     * open.
     */
    private void openBrowserUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("confirm dialog", "onKeyDown: ");
        // Consuming back keeps the user from leaving without choosing cancel or download.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        requestId = null;
        cpAd = null;
        url = null;
        adSourceId = null;
        // Dismissing here keeps the dialog from outliving its activity, which covers the download
        // path that finishes without dismissing.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
        super.onDestroy();
    }
}
