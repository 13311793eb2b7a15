/*
 * Returns the IR data for one key of one device code, looking first in a cache and downloading the
 * device's whole key list only on a miss. TEST mode caches in the in-memory
 * GlobalData.dbTestKeyList, while CTRL mode caches in shared preferences under a per-code key. A
 * download is cached only if its keylist contains the requested key. The callback then receives
 * the key's data, "NO_THIS_KEY" for a cached list without that key, or "Fail".
 */
package com.sylarex.newthinker.remotecontrol.task;

import android.os.AsyncTask;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.RemoteCtrlUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;

import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKeyListAndIrDataTask extends AsyncTask<String, Integer, String> {

    private int category, deviceId;
    private String deviceCode;
    private KeyResultCallback callback;

    /**
     * Decides both where the key list is looked up and where a downloaded list is stored.
     */
    private TaskType taskType;

    public enum TaskType {
        /**
         * {@link GetKeyListAndIrDataTask.TaskType} 为TEST时读取内存存储的 测试列表键值，
         * 为CTRL 时先检索缓存，缓存中没有再从数据库获取
         */
        TEST, CTRL
    }

    public GetKeyListAndIrDataTask(TaskType taskType, int deviceId, int category, String deviceCode,
                                   KeyResultCallback callback) {
        this.taskType = taskType;
        this.deviceId = deviceId;
        // Leading zeros are added while the code is shorter than six characters, e.g. "12345"
        // becomes "012345". A null deviceCode throws here.
        while (deviceCode.length() < 6) {
            deviceCode = "0" + deviceCode;
        }
        this.deviceCode = deviceCode;
        this.category = category;
        this.callback = callback;
    }

    public interface KeyResultCallback {
        void onResult(String com);
    }

    @Override
    protected String doInBackground(String... command) {
        String result = "Fail";
        try {
            // Name of the single key whose data this task returns, derived from deviceId and
            // category and used as the field name in the keylist JSON object.
            String keyValue = RemoteCtrlUtil.getKeyName(deviceId, category);
            if (this.taskType == GetKeyListAndIrDataTask.TaskType.TEST) {
                // The first entry whose code matches, ignoring case, ends the search: its list
                // either has the key or yields "NO_THIS_KEY", with no network call either way.
                for (CachedKeyList c : GlobalData.dbTestKeyList) {
                    if (c.deviceCode.equalsIgnoreCase(deviceCode)) {
                        JSONObject list = new JSONObject(c.keyListJson);
                        if (list.has(keyValue)) {
                            return list.getString(keyValue);
                        } else {
                            return "NO_THIS_KEY";
                        }
                    }
                }
            } else {
                // 发现该数据已经在缓存中
                String key = "DB_IR_2019_FILE_DATA_" + deviceCode;
                String data = SharePrefUtil.getString(
                        CrashApplication.getInstance().getApplicationContext(), key, "");
                // An empty string means nothing is stored for this code, so control falls through
                // to the download; a stored list that lacks the key returns "NO_THIS_KEY" rather
                // than refetching.
                if (!data.isEmpty()) {
                    JSONObject list = new JSONObject(data);
                    if (list.has(keyValue)) {
                        return list.getString(keyValue);
                    } else {
                        return "NO_THIS_KEY";
                    }
                }
            }

            String urlApiPath = GlobalData.CLOUD_IR_2019_BASE_URL + "getkeylistandevent.php?";
            String urlAppendMAC = "mac=" + GlobalData.CLOUD_IR_2019_CTRL_MAC;
            String urlAppendFId = "&kfid=" + deviceCode;
            String request = urlApiPath + urlAppendMAC + urlAppendFId;
            OkHttpClient c = OkHttpUtil.getClient();
            Request.Builder builder = new Request.Builder();
            builder.url(request);
            Request r = builder.build();
            // A body that is not valid JSON throws JSONException, which is caught below and leaves
            // result as "Fail".
            JSONObject object = new JSONObject(Objects.requireNonNull(c.newCall(r).execute().body()).string());
            // When keylist is absent or null, or lacks the requested key, nothing is cached and
            // the caller gets "Fail".
            if (!object.isNull("keylist")) {
                JSONObject listObject = object.getJSONObject("keylist");
                if (listObject.has(keyValue)) {
                    // The whole keylist is cached, not just this key, so later tasks for other
                    // keys of the same code are answered without a download.
                    if (this.taskType == GetKeyListAndIrDataTask.TaskType.TEST) {
                        CachedKeyList newCachedKeyList = new CachedKeyList();
                        newCachedKeyList.deviceCode = deviceCode;
                        newCachedKeyList.keyListJson = object.getString("keylist");
                        GlobalData.dbTestKeyList.add(newCachedKeyList);
                    } else {
                        // 下载后进行缓存
                        String key = "DB_IR_2019_FILE_DATA_" + deviceCode;
                        SharePrefUtil.putString(
                                CrashApplication.getInstance().getApplicationContext(), key,
                                object.getString("keylist"));
                    }
                    result = listObject.getString(keyValue);
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String resultString) {
        super.onPostExecute(resultString);
        // Runs on the main thread with the IR data string, "NO_THIS_KEY" or "Fail".
        callback.onResult(resultString);
    }

    /**
     * One entry of GlobalData.dbTestKeyList, pairing a padded device code with its raw keylist
     * JSON text.
     */
    public class CachedKeyList {
        String deviceCode, keyListJson;
    }
}
