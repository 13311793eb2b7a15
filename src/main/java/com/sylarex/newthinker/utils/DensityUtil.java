/*
 * Converts dp to pixels with the display density; all three public names share one rounding
 * formula.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;

/**
 * dp 与 px 换算。三个名字（dpToPx / dip2px / dp2px）是调用方用的同一换算。
 */
public class DensityUtil {

    /** dp 转 px，四舍五入。 */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 10 dp at density 2.75 gives 27.5 +
        // 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
