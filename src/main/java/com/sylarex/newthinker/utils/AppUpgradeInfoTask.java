/*
 * Fetches release notes over HTTP and hands them to an UpgradeInfoCallback as a map from version
 * to text, plus a list of versions. The constructor captures type, version, data and the current
 * language ordinal. doInBackground builds the query from these and returns the raw body, or
 * "fail". onPostExecute then parses that body on the main thread. When data is "all" the body is
 * read as an object keyed by version; otherwise it is a single array of lines for the given
 * version, and each array is joined by parserJsonArray.
 */
package com.sylarex.newthinker.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpgradeInfoTask extends AsyncTask<String, Integer, String> {

    private UpgradeInfoCallback listener;
    private int type = 0;
    private String version = "";
    private String data = "";
    /**
     * Ordinal of GlobalData.languageType taken at construction, so a language change after that
     * does not affect this task.
     */
    private int language;

    public AppUpgradeInfoTask(int type, String version, String data, UpgradeInfoCallback listener) {
        super();
        this.listener = listener;
        this.type = type;
        this.version = version;
        this.data = data;
        language = GlobalData.languageType.ordinal();
    }

    /**
     * Joins the string elements of a JSON array with newlines and no trailing newline, so
     * ["a","b"] gives "a\nb". A parse error is only logged and returns whatever was joined so far,
     * which is empty if the array itself could not be parsed.
     */
    private String parserJsonArray(String jsonStr){
        StringBuilder sb = new StringBuilder();
        try {
            JSONArray jsonArr = new JSONArray(jsonStr);

            for (int j = 0; j < jsonArr.length(); j++) {
                String content = (String) jsonArr.get(j);
                sb.append(content);
                if (j != jsonArr.length() - 1){
                    sb.append("\n");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /** Address of the release-notes request; the query is appended to it. */
    protected String getBaseUrl() {
        return "https://www.vendor.example/thinker/np/app_upgrade_info.php?";
    }

    @Override
    protected String doInBackground(String... param) {
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(getBaseUrl())
                .append("type=").append(type)
                .append("&lang=").append(language);
        // With data "all" the version parameter is left out; for type 1, language 0 and data "all"
        // the query ends in type=1&lang=0&data=all.
        if(data.equals("all")){
            sbUrl.append("&data=").append(data);
        }
        else{
            sbUrl.append("&ver=").append(version)
                    .append("&data=").append(data);
        }

        OkHttpClient client = OkHttpUtil.getClient();

        Log.e("GetAppUpdataInfo",
                "doInBackground:sbUrl.toString() =  "
                        + sbUrl.toString());
        Request request = OkHttpUtil.getRequest(sbUrl.toString());
        try {
            // Runs synchronously on the background thread, and a response with any status code
            // returns its body; only an IOException falls through to "fail".
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "fail";
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener == null) {
            return;
        }
        // A body of "null" or "fail" reports 1 with a null map and an empty list. A JSON error
        // here reports the same.
        if (!result.equals("null") && !result.equals("fail")) {
            Log.e("GetAppUpdataInfo",
                    " result_out:" + result);
            try {
                Map<String, String> versionContent = new HashMap<>();
                List<String> versionList = new ArrayList<>();
                if(data.equals("all")){
                    JSONObject jsonObj = new JSONObject(result);

                    // Versions are listed in the order jsonObj.keys() returns them, and each key's
                    // value is itself read as a JSON array string.
                    Iterator<String> sIterator = jsonObj.keys();
                    while (sIterator.hasNext()) {
                        String version = sIterator.next();
                        versionList.add(version);
                        String jsonStr = jsonObj.getString(version);
                        versionContent.put(version, parserJsonArray(jsonStr));
                    }
                }
                else{
                    // In single-version mode the requested version is the only key, whatever the
                    // body contains.
                    versionList.add(version);
                    versionContent.put(version, parserJsonArray(result));
                }
                listener.onUpgradeInfo(versionContent, versionList, 0);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onUpgradeInfo(null, new ArrayList<String>(), 1);
            }

        }else {
            listener.onUpgradeInfo(null, new ArrayList<String>(), 1);
        }
    }

    public void setListener(UpgradeInfoCallback listener) {
        this.listener = listener;
    }

    public interface UpgradeInfoCallback {
        /**
         * 获取更新文件结束
         *
         * @param versionContent 各版本对应的更新说明
         * @param versionList    版本列表
         * @param result         结果 0成功 1失败
         */
        void onUpgradeInfo(Map<String, String> versionContent, List<String> versionList, int result);
    }

}
