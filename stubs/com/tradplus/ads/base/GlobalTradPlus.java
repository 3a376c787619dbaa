// Stand-in for the core ad SDK's GlobalTradPlus (outside this module): holds the app's current activity.
package com.tradplus.ads.base;

import android.app.Activity;

public class GlobalTradPlus {
    private static final GlobalTradPlus INSTANCE = new GlobalTradPlus();
    private Activity activity;

    public static GlobalTradPlus getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
