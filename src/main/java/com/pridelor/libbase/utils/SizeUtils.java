/*
 * Converts density-independent pixels to pixels for the given context.
 */
package com.pridelor.libbase.utils;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
