/*
 * File helpers: one deletes the downloaded APK named after the installed version, and one appends
 * lines to a text file, creating its folder and file when needed. appendToFile relies on
 * createFile and createDirectory, and errors are logged or printed rather than thrown.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

public class FileUtils {

    //删除本地已下载的旧Apk
    public static void deleteOldApk(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Uses the running app's versionName, so the file removed is <external files
            // dir>/NewThinker/SylaRex_<versionName>.apk, matching the version already installed.
            // NameNotFoundException is only printed.
            String version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            String filePath = context.getExternalFilesDir(null) + "/NewThinker/SylaRex_" + version + ".apk";
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    Log.e("delApkFil", "del: " + filePath);
                } else {
                    Log.e("delApkFil", "delFial: " + filePath + " failPath:" + file.getPath());
                }
            } else {
                Log.e("delApkFil", "noFile: ");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * path is joined to fileName with no separator, so path must end in '/', as in "/a/logs/" +
     * "x.txt".
     */
    private static void createFile(String path, String fileName) {

        createDirectory(path);
        try {
            File file = new File(path + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void createDirectory(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                // mkdir creates a single level, so a missing parent leaves the folder uncreated;
                // appendToFile then tries again with mkdirs.
                f.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }


    public static void appendToFile(String content, String filePath, String fileName) {
        createFile(filePath, fileName);
        String fileName2 = filePath + fileName;
        // Each call adds one line ending in CRLF.
        content = content + "\r\n";

        try {
            File file = new File(fileName2);
            if (!file.exists()) {
                Log.d("FileUtils", "Create the file:" + fileName2);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // In "rwd" mode, each content write goes to storage synchronously; seeking to the
            // current length turns the write into an append.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                // getBytes uses the platform's default charset.
                raf.write(content.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Error on write File:" + e);
        }
    }

}
