/*
 * Checks for the WeChat app by asking the package manager for its package info; "not found" is
 * treated as not installed.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断微信是否已安装。
 */
public class WeChatOrAliPayInstalled {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWeChatInstalled(Context context) {
        try {
            // Flags 0 asks for no extra details, since only whether the package exists matters
            // here.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
