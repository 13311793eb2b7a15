/*
 * Sends a charge request for the given amount as a multipart form, together with the current
 * user's name and a hash of the remote session. It hands the raw response bytes to a
 * PayResultCallback on the main thread. doInBackground returns the body only for status 200; any
 * other status, or an IOException, leaves the result null.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WeChatPayTask extends AsyncTask<String, Integer, byte[]> {
    private PayResultCallback callback;
    private String money;

    public WeChatPayTask(Context context, String money, PayResultCallback back) {
        super();
        this.callback = back;
        this.money = money;
    }

    @Override
    protected byte[] doInBackground(String... arg0) {
        byte[] result = null;

        MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
        reqEntity.setCharset(StandardCharsets.UTF_8);
        reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        // The session string from the user handle is hashed with MD5Generator before sending; both
        // it and the user name are read on the background thread.
        String session = MD5Generator.md5(GlobalData.soLib.userHandle.userGetRemoteSession());
        String userName = GlobalData.soLib.api.getCurUsername();
        Log.e("WeChatPayUtils", " userName:" + userName
                + " money:" + money);
        // If building a part throws, the error is only logged and the request is still sent with
        // the parts added so far.
        try {
            reqEntity.addPart("value", new StringBody(money, ContentType.MULTIPART_FORM_DATA));
            reqEntity.addPart("session", new StringBody(session, ContentType.MULTIPART_FORM_DATA));
            reqEntity.addPart("username", new StringBody(userName, ContentType.MULTIPART_FORM_DATA));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpEntity httpEntity = reqEntity.build();

        String path = "https://www.vendor.example/thinker/payment/npv2/mobile/wxcharge.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(path);
        HttpParams httpParams = httpClient.getParams();
        httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);
        // Sets a connection timeout of 1000 ms and a socket read timeout of 500 ms; a slower
        // server ends in an IOException and a null result.
        HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 500);
        httppost.setEntity(httpEntity);
        try {
            HttpResponse httpResponse = httpClient.execute(httppost);
            httpResponse.getStatusLine();

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                Log.e("WeChatPayUtils", "result =");
                result = EntityUtils.toByteArray(httpResponse.getEntity());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager in finally releases the client's connections on
            // both success and failure; by then the body has already been copied into result.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    @Override
    protected void onPostExecute(byte[] result) {
        // The callback receives null when no 200 body was read.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface PayResultCallback {
        void onResult(byte[] result);
    }
}
