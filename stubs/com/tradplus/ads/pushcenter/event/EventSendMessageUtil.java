// Plain stand-in for the core ad SDK's event service (outside this module): logs each event and
// sends nothing.
package com.tradplus.ads.pushcenter.event;

import android.content.Context;
import android.util.Log;

public class EventSendMessageUtil {
    public static final String TAG = "EventSendMessageUtil";
    private static final EventSendMessageUtil INSTANCE = new EventSendMessageUtil();

    public static EventSendMessageUtil getInstance() {
        return INSTANCE;
    }

    public void sendDownloadApkConfirm(Context context, String campaignId, String adId, String status, String adSourceId) {
        Log.i(TAG, "downloadApkConfirm campaignId=" + campaignId + " adId=" + adId
                + " status=" + status + " adSourceId=" + adSourceId);
    }
}
