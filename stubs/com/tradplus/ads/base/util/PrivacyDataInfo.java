// Stand-in for the core ad SDK's PrivacyDataInfo (outside this module): the device's orientation.
package com.tradplus.ads.base.util;

import android.content.res.Resources;

public class PrivacyDataInfo {
    private static final PrivacyDataInfo INSTANCE = new PrivacyDataInfo();

    public static PrivacyDataInfo getInstance() {
        return INSTANCE;
    }

    /** One of Configuration.ORIENTATION_*, from the system configuration. */
    public int getOrientationInt() {
        return Resources.getSystem().getConfiguration().orientation;
    }
}
