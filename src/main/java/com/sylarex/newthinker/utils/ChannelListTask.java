/*
 * Fetches one channel-list template from the cloud off the main thread and turns the JSON reply
 * into ChannelInfo objects. The status is read from the same reply, kept in a field, and handed to
 * the callback on the main thread together with the list and the request kind. AsyncTask runs
 * doInBackground before onPostExecute, so the callback sees the status doInBackground set.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.gl.ChannelInfo;
import com.sylarex.newthinker.data.GlobalData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Loads a channel-list template from the cloud: what = the request kind (2 = list), index = the
 * template. The reply is {"status": 0, "channels": [{"name": ..., "channel": ...}, ...]}; the
 * callback gets the channels as an ArrayList, what, and the status (-1 when the request failed).
 */
public class ChannelListTask extends AsyncTask<String, Integer, ArrayList<ChannelInfo>> {
    static final String CHANNEL_URL = "https://www.vendor.example/thinker/np/channel_template.php?";

    private final int what;
    private final int index;
    private final int language;
    private final ChannelListCallback callback;
    /**
     * Starts at -1, so the callback reports failure unless a parsed reply supplies a status.
     */
    private int status = -1;

    public interface ChannelListCallback {
        void onChannelsLoaded(List<ChannelInfo> result, int what, int status);
    }

    public ChannelListTask(Context context, int what, int index, ChannelListCallback callback) {
        this.what = what;
        this.index = index;
        this.callback = callback;
        // The language is taken as the enum ordinal when the task is built, so a language change
        // made later does not reach this request.
        this.language = GlobalData.languageType.ordinal();
    }

    @Override
    protected ArrayList<ChannelInfo> doInBackground(String... params) {
        ArrayList<ChannelInfo> list = new ArrayList<>();
        // All three parameters are ints and need no escaping; what 2, index 5 and ordinal 1 give
        // "what=2&index=5&lang=1" after the "?".
        String url = CHANNEL_URL + "what=" + what + "&index=" + index + "&lang=" + language;
        try {
            Response response = OkHttpUtil.getClient().newCall(OkHttpUtil.getRequest(url)).execute();
            JSONObject object = new JSONObject(response.body().string());
            // A reply without "status" reports -1, the same as a failed request.
            status = object.optInt("status", -1);
            JSONArray channels = object.optJSONArray("channels");
            // The null check in the loop condition turns a missing "channels" array into an empty
            // list.
            for (int i = 0; channels != null && i < channels.length(); i++) {
                JSONObject item = channels.getJSONObject(i);
                // A missing name or channel becomes "" and a missing "common" becomes false.
                list.add(new ChannelInfo(item.optString("name"), item.optString("channel"), item.optBoolean("common", false)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a non-JSON body, resets the status to -1; items added before
            // it stay in the list.
            status = -1;
        }
        // The list is never null; on failure it is empty or partly filled.
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<ChannelInfo> result) {
        if (callback != null) {
            callback.onChannelsLoaded(result, what, status);
        }
    }
}
