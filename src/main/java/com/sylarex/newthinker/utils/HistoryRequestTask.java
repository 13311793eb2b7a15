/*
 * Requests one page of message history for the current user and home. The user and home are taken
 * when the task is built, and the blocking GET runs in doInBackground. The callback then gets the
 * reply body, or "Fail", on the main thread.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.sylarex.newthinker.data.GlobalData;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one page of the current home's message history from the cloud. mode picks the kind of
 * messages (the history screens use 2, 3, 5 and 6). The callback gets the reply text, or "Fail".
 */
public class HistoryRequestTask extends AsyncTask<String, Integer, String> {
    static final String HISTORY_URL = "https://www.vendor.example/thinker/np/get_message_history.php?";

    private final int page;
    private final int mode;
    private final String username;
    private final String homeId;
    private final ResponseCallback callback;

    public interface ResponseCallback {
        void onResponse(String responseBody);
    }

    public HistoryRequestTask(Context context, int page, int mode, ResponseCallback callback) {
        this.page = page;
        this.mode = mode;
        this.callback = callback;
        // Taken on the calling thread at construction, not when the request runs.
        this.username = GlobalData.soLib.api.getCurUsername();
        // With no current home, an empty home_id is sent and the request still runs.
        this.homeId = GlobalData.currentHome == null ? "" : GlobalData.currentHome.mHomeId;
    }

    @Override
    protected String doInBackground(String... params) {
        // Uri.encode escapes characters such as "&" or spaces in the user name and home id, which
        // would otherwise split the query; page and mode are plain ints.
        String url = HISTORY_URL + "username=" + Uri.encode(username) + "&home_id=" + Uri.encode(homeId)
                + "&page=" + page + "&mode=" + mode;
        try {
            Response response = OkHttpUtil.getClient().newCall(OkHttpUtil.getRequest(url)).execute();
            // Only a successful status with a body returns its text.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            // A response that is not returned is closed here before falling through to "Fail".
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-success status, a missing body and any exception all end here with "Fail".
        return "Fail";
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
