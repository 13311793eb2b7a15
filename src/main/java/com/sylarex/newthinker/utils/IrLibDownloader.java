/*
 * Downloads an IR code library for one id into the app's database directory and shows progress
 * through a ProgressTool. startDownload starts a worker thread running DownloadRunnable and shows
 * the wait dialog. The worker posts message 2 on success or 3 on failure to the handler, which
 * updates the dialog on the thread that created the downloader and, on success, calls
 * DownloadSuccessCallback. The body is written to a .tmp file and then renamed into place, so an
 * existing database is replaced only after the stream ends without an IOException.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sylarex.newthinker.widget.progress.ProgressTool;
import com.sylarex.newthinker.widget.progress.ProgressToolOption;
import com.npzhijialianhe.thksmart.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Downloads an IR code library database (ir_&lt;id&gt;.db)
 */
public class IrLibDownloader {
    private Context context;
    private boolean downloading = true;
    private ProgressTool progressTool;
    private DownloadSuccessCallback callback;
    /**
     * Bound to the looper of the thread that constructs this object, which must have one; messages
     * posted by the worker are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2: {
                    progressTool.showSuccess(context.getString(R.string.text_down_irlib_success), downloading);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                break;
                case 3: {
                    progressTool.showSuccess(context.getString(R.string.text_down_irlib_fail), false);
                }
                break;

                default:
                    break;
            }
        }
    };

    public IrLibDownloader(Context context, DownloadSuccessCallback successCallback) {
        this.context = context;
        downloading = false;
        this.callback = successCallback;
        this.initProgressTool(context);
    }

    private void initProgressTool(Context context) {
        progressTool = new ProgressTool(context);
        ProgressToolOption option = new ProgressToolOption();
        option.longTimeout = 1600;
        option.shortTimeout = 1000;
        option.waittingTimeout = 0;
        option.showImage = true;
        progressTool.setOption(option);
    }

    /**
     * Returns at once; the outcome arrives later through the handler.
     */
    void startDownload(int airCodeId) {
        DownloadRunnable downloadRunnable = new DownloadRunnable(airCodeId, "https://www.irlib.example/smart/down_new_aclib.php");
        new Thread(downloadRunnable).start();

        progressTool.showDialog(context.getResources().getString(R.string.text_irlib_download_tip), false, false, null, null, true);
    }


    class DownloadRunnable implements Runnable {
        String fileName, url;
        boolean cancelled = false;
        int airCodeId;

        DownloadRunnable(int aircodeId, String url) {
            // For id 5 the target file is ir_5.db; Locale.ENGLISH keeps the digits ASCII whatever
            // the device locale.
            this.fileName = String.format(Locale.ENGLISH, "ir_%d.db", aircodeId);
            this.url = url;
            this.airCodeId = aircodeId;
        }

        @Override
        public void run() {
            try {
                File downloadpath = context.getDatabasePath(fileName);
                URL urlTemp = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlTemp.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(3 * 1000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                // The id goes in the POST body as num. Writing to the output stream already opens
                // the connection, so connect() after it has no further effect.
                String param = "num=" + String.format(Locale.ENGLISH, "%d", airCodeId) + "&md5=123456";
                byte[] paramBytes = param.getBytes();
                conn.getOutputStream().write(paramBytes);

                conn.connect();
                InputStream inputStream = conn.getInputStream();
                String path = downloadpath.getAbsolutePath();
                Log.e("DownLoadAirCodeUtils", " path:"
                        + path);
                File file = new File(path);
                // Writing to a separate .tmp file and renaming it afterwards keeps a partial
                // download from replacing the existing database.
                File tmpFile = new File(path + ".tmp");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(tmpFile);
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                        if (cancelled) {
                            break;
                        }
                    }
                    fileOutputStream.close();
                    fileOutputStream = null;
                    // A failed rename becomes an IOException, so it is reported with message 3,
                    // like a network error.
                    if (!tmpFile.renameTo(file)) {
                        throw new IOException("rename failed: " + tmpFile);
                    }
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // This always runs. After a successful rename the .tmp path no longer exists;
                    // after a failure it removes the partial file.
                    tmpFile.delete();
                    try {
                        // The nested finally makes disconnect run even if closing the input stream
                        // throws.
                        inputStream.close();
                    } finally {
                        conn.disconnect();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
                return;
            }
            handler.sendEmptyMessage(2);
        }
    }

    public interface DownloadSuccessCallback {
        void onSuccess();
    }
}
