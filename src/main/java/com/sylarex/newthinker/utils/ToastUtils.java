package com.sylarex.newthinker.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类。
 * <ul>
 *     <li>优先取消上一条 Toast 再展示新的，避免连续提示堆叠。</li>
 *     <li>提供资源 ID 与直接文本两种入参形式。</li>
 * </ul>
 */
public class ToastUtils {
    /** 最近一次展示的 Toast，下次 show 前会先 {@link Toast#cancel()}。 */
    private static Toast lastToast;

    /**
     * 通过字符串资源 ID 展示短时 Toast。
     *
     * @param context 用于 Toast 创建与资源解析的 Context
     * @param resId   字符串资源 ID
     */
    @SuppressLint("ShowToast")
    public static void showToastResId(Context context, int resId) {
        // Only one Toast is kept at a time, so a new message replaces the last one instead of
        // queuing behind it.
        if (lastToast != null) {
            lastToast.cancel();
        }
        // This static field keeps a reference to the last Toast, and through it the Context used
        // to create it.
        lastToast = Toast.makeText(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
        lastToast.show();
    }

    /**
     * 直接展示字符串文本的短时 Toast。
     *
     * @param context  用于 Toast 创建的 Context
     * @param showcase 要展示的文本
     */
    @SuppressLint("ShowToast")
    public static void showToastText(Context context, CharSequence showcase) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, showcase, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
