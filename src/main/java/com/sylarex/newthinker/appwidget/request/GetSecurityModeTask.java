/*
 * Sends a ctrlSecurityModeRequest carrying the given mode for the chosen home and passes the raw
 * reply body to a callback. doInBackground builds and posts the JSON on the background thread, and
 * onPostExecute hands back the result on the main thread, logging each stage.
 */
package com.sylarex.newthinker.appwidget.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.appwidget.params.CtrlSecurityParams;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetSecurityModeTask extends AsyncTask<String, Integer, String> {

    private Context context;
    /**
     * Passed through unchanged as the mode field of the request.
     */
    private String mode;
    private SecurityModeCallback callback;

    public interface SecurityModeCallback{
        void onResult(String result);
    }

    public GetSecurityModeTask(Context context, String mode, SecurityModeCallback callback) {
        super();
        this.context = context;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e("GetSecurityModeTask", "onPreExecute: " );
    }

    @Override
    protected String doInBackground(String... strings) {
        Log.e("GetSecurityModeTask", "doInBackground: " );
        // Stays null if anything throws, since every Exception is caught without a replacement
        // value, so callers receive null on failure rather than a marker string.
        String result = null;
        try {
            OkHttpClient client = OkHttpUtil.getClient();
            CtrlSecurityParams params = new CtrlSecurityParams();
            params.method = "ctrlSecurityModeRequest";
            params.seq = "152846452938145930";
            params.home_id = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
            params.mode = mode;
            Request request = OkHttpUtil.buildRequest(new Gson().toJson(params));
            okhttp3.Call call = client.newCall(request);
            result = call.execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        Log.e("GetSecurityModeTask", "onPostExecute: " );
        // callback must be non-null, as it is invoked without a check.
        callback.onResult(s);
        super.onPostExecute(s);
    }
}
