// Stand-in for the core ad SDK's ResourceUtils (outside this module): resource ids by name.
package com.tradplus.ads.common.util;

import android.content.Context;

import com.tradplus.ads.base.CommonUtil;

public class ResourceUtils {

    public static int getLayoutIdByName(Context context, String name) {
        return CommonUtil.getResId(context, name, "layout");
    }

    public static int getViewIdByName(Context context, String name) {
        return CommonUtil.getResId(context, name, "id");
    }
}
