/*
 * Records uncaught exceptions to a log file under the app's external files directory, then passes
 * each one on to the default handler that was installed before. Callers take the single instance
 * from getInstance and must call init with a Context before any crash, because uncaughtException
 * reads that context for the version name, the memory class and the output directory. On a crash
 * it builds one report from the version, the memory class, the static fields of Build and the
 * stack trace. It names the file after the current time, writes it, and only then delegates.
 */
package com.sylarex.newthinker.start;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private DateFormat dateFormat;
  private Context context;
  /**
   * Shared single instance, created lazily by getInstance; that method is synchronized so two
   * threads cannot each create one.
   */
  private static CrashHandler instance;
  /**
   * Handler that was installed before init; it is left unchanged when init finds itself already
   * installed, so a second init call cannot make this handler forward to itself and loop.
   */
  private Thread.UncaughtExceptionHandler defaultHandler;

  private CrashHandler(){}

  /**
   * Renders the full trace, causes included, into a string; closing the PrintWriter flushes it
   * into the StringWriter before it is read.
   */
  private String stackTraceToString(Throwable e) {
    StringWriter info = new StringWriter();
    PrintWriter printWriter = new PrintWriter(info);
    e.printStackTrace(printWriter);
    printWriter.close();
    return info.toString();
  }

  public synchronized static CrashHandler getInstance() {
    if(instance != null){
      return instance;
    }else{
      instance = new CrashHandler();
      return instance;
    }
  }

  /**
   * Reads each static field declared on Build by reflection and writes one "NAME=value" line per
   * field; an exception ends the loop but keeps the lines gathered so far.
   */
  private String getBuildInfo()  {
    StringBuffer sb = new StringBuffer();
    try {
      Field[] fields = Build.class.getDeclaredFields();
      for (Field field: fields) {
        field.setAccessible(true);
        sb.append(field.getName() + "=" + field.get(null).toString());
        sb.append("\n");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

  private String getAppVersionName() {
    String versionName;
    try {
      // 获取软件版本号，对应AndroidManifest.xml下android:versionName
      PackageInfo pi = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (Exception e) {
      versionName = "None";
      e.printStackTrace();
    }
    return versionName;
  }

  private void saveCrashLog(String logContent) {
    // 保存错误日志
    String time = dateFormat.format(new Date());
    String fileName = "crash-" + time + ".log";

    // Writes only while external storage is mounted; otherwise the report is dropped without a
    // message.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      String path = context.getExternalFilesDir(null) + "/crash/";
      File dir = new File(path);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
        fos.write(logContent.getBytes());
        fos.close();
        Log.e("MyCrashHandler", " save.............................ok");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /*** 初始化 */
  public void init(Context context) {
    this.context = context;
    //设置默认的CrashHandler
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    if (previous != this) {
      defaultHandler = previous;
    }
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    String appVersion = getAppVersionName();
    String buildInfoString = getBuildInfo();
    String stError = stackTraceToString(throwable);

    ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    // getMemoryClass is the per-app heap limit in megabytes.
    int memorySize = activityManager.getMemoryClass();

    StringBuilder sb = new StringBuilder();
    sb.append("APP Version:").append(appVersion).append("\r\n");
    sb.append("memorySize:").append(memorySize).append("\r\n");
    sb.append(buildInfoString).append(stError);

    // The formatter is created here, before saveCrashLog uses it, so files are named like
    // "crash-yyyy-MM-dd HH:mm:ss.log" with English digits whatever the device locale.
    if (null == dateFormat) {
      dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }
    saveCrashLog(sb.toString());
    // Delegating after the file is written means the previous handler still sees the crash once
    // the report is on disk.
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(thread, throwable);
    }
  }
}
