// Stand-in for the core ad SDK's CommonUtil (outside this module): a resource id by name and type.
package com.tradplus.ads.base;

import android.content.Context;

public class CommonUtil {

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
