/*
 * Fetches one page of payment records over HTTP off the main thread. The constructor captures the
 * record type, page, size and current username, and doInBackground builds a GET URL from them and
 * runs it through the shared OkHttpUtil client. onPostExecute then hands the body text, or "Fail",
 * to the callback on the main thread.
 */
package com.sylarex.newthinker.utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.sylarex.newthinker.data.GlobalData;

import okhttp3.Response;

/**
 * Loads one page of the phone-alarm payment records of the user: msgType "1" recharges,
 * "2" expenses. The callback gets the reply text, or "Fail".
 */
public class PayRecordFetcher extends AsyncTask<String, Integer, String> {
    static final String RECORD_URL = "https://www.vendor.example/thinker/payment/npv2/mobile/pay_record.php?";

    private final String msgType;
    private final int pageNum;
    private final int pageSize;
    private final String username;
    private final PayRecordCallback callback;

    public interface PayRecordCallback {
        void onResult(String json);
    }

    public PayRecordFetcher(String msgType, int pageNum, int pageSize, PayRecordCallback callback) {
        this.msgType = msgType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.callback = callback;
        // Read once here, on the thread that creates the task, so a later change of user does not
        // alter this request.
        this.username = GlobalData.soLib.api.getCurUsername();
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the username is encoded: "a b", type "1", page 2, size 20 gives
        // ...username=a%20b&type=1&page=2&size=20.
        String url = RECORD_URL + "username=" + Uri.encode(username) + "&type=" + msgType
                + "&page=" + pageNum + "&size=" + pageSize;
        try {
            Response response = OkHttpUtil.getClient().newCall(OkHttpUtil.getRequest(url)).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            // Non-success or bodyless replies end up here and fall through to "Fail", the same
            // result an exception gives.
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Fail";
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            // Called on the main thread, so the callback may touch views directly.
            callback.onResult(result);
        }
    }
}
