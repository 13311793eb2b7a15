/*
 * Asks the update server for the newest version on a background AsyncTask. Back on the main
 * thread, it parses the answer and shows either an update dialog or a toast. checkUpdate starts
 * the request, CheckTask turns any error into the text fail, and onAnswer handles the HUD and the
 * dialog. cancel uses the task and dialog fields to stop a running check and close an open dialog.
 */
package com.sylarex.newthinker.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.APKUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.NetWortUtil;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.OkHttpUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.npzhijialianhe.thksmart.R;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * Checks the vendor server for a newer app version. The answer is
 * {"version": "x.y.z", "url": "...", "notes": ["...", ...]}; a newer version is offered in a
 * dialog whose confirm button opens the download address.
 */
public class AppUpdateDialog {
    /**
     * checkUpdate appends the query parameters type and lang to this.
     */
    static final String VERSION_URL = "https://www.vendor.example/thinker/np/app_latest_version.php?";

    private final Context context;
    private final boolean showLoading;
    private final boolean showLatestTip;
    private final boolean wifiOnly;
    private CheckTask task;
    private AlertDialog dialog;

    /**
     * @param showLoading   show the loading HUD while checking
     * @param showLatestTip say so when the app is already the newest
     * @param wifiOnly      check only while on Wi-Fi
     */
    public AppUpdateDialog(Context context, boolean showLoading, boolean showLatestTip, boolean wifiOnly) {
        this.context = context;
        this.showLoading = showLoading;
        this.showLatestTip = showLatestTip;
        this.wifiOnly = wifiOnly;
    }

    public void checkUpdate() {
        // Returns with no HUD, toast or request when updates are not supported or the Wi-Fi
        // condition is not met.
        if (!OemUtils.isUpdateSupported(context) || (wifiOnly && !NetWortUtil.isWifiConnected(context))) {
            return;
        }
        if (showLoading) {
            SimpleHUD.showLoadingMessage(context, context.getString(R.string.text_requesting), true);
        }
        task = new CheckTask();
        // Both parameters are enum ordinals, for example type=0&lang=1 for the first company type
        // and the second language.
        task.execute(VERSION_URL + "type=" + (OemUtils.getCompanyType().ordinal())
                + "&lang=" + GlobalData.languageType.ordinal());
    }

    /** Stops a running check and closes the dialog. */
    public void cancel(boolean mayInterrupt) {
        if (task != null) {
            // A cancelled AsyncTask does not call onPostExecute, so onAnswer and its HUD dismiss
            // never run; the HUD is dismissed here instead.
            task.cancel(mayInterrupt);
            task = null;
            if (showLoading) {
                SimpleHUD.dismiss();
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onAnswer(String json) {
        if (showLoading) {
            SimpleHUD.dismiss();
        }
        String latest = null;
        String url = null;
        StringBuilder notes = new StringBuilder();
        try {
            // The fail text from CheckTask, an empty body or any malformed JSON throws here and
            // ends in the time-out toast.
            JSONObject object = new JSONObject(json);
            latest = object.optString("version", null);
            url = object.optString("url", null);
            JSONArray lines = object.optJSONArray("notes");
            for (int i = 0; lines != null && i < lines.length(); i++) {
                notes.append(lines.getString(i)).append('\n');
            }
        } catch (Exception e) {
            ToastUtils.showToastResId(context, R.string.text_request_time_out);
            return;
        }
        String current = APKUtils.getVersionName(context);
        // A missing version field also ends here, with the latest-version toast when showLatestTip
        // is set.
        if (latest == null || !GatherUtil.isVersionLower(current, latest)) {
            if (showLatestTip) {
                ToastUtils.showToastResId(context, R.string.text_is_newest_version);
            }
            return;
        }
        final String downloadUrl = url;
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.text_update_avalible) + " " + latest)
                .setMessage(notes.toString().trim())
                .setPositiveButton(R.string.text_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no url in the answer, the button only closes the dialog.
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                            context.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create();
        dialog.show();
    }

    private class CheckTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                Response response = OkHttpUtil.getClient().newCall(OkHttpUtil.getRequest(urls[0])).execute();
                // A null body throws and is caught below, so every error reaches onPostExecute as
                // the text fail.
                return response.body().string();
            } catch (Exception e) {
                return "fail";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first, so a later cancel does not cancel a finished task or dismiss the HUD
            // again.
            task = null;
            onAnswer(result);
        }
    }
}
