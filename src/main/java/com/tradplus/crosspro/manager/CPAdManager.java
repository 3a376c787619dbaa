package com.tradplus.crosspro.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.tradplus.ads.base.network.response.CPAdResponse;

/**
 * Starts the downloads of the apps that cross-promotion ads offer.
 */
public class CPAdManager {

    private static CPAdManager instance;
    private final Context context;

    private CPAdManager(Context context) {
        this.context = context;
    }

    /**
     * One manager, kept on the application context.
     */
    public static synchronized CPAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new CPAdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Queues the APK at url with DownloadManager, saved in the app's external Downloads folder.
     */
    public void realStartDownloadApp(String adSourceId, CPAdResponse cpAd, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(cpAd.getApp_name());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, cpAd.getCampaign_id() + ".apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}
