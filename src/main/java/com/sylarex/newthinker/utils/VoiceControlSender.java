/*
 * Posts a voice control order as a form and passes the response text, or "Fail", to a
 * VoiceControlCallback. Each sendOrder builds its own client with 5-second connect, write and read
 * limits and queues the call asynchronously, so it returns at once. The endpoint depends on the
 * company type reported by OemUtils.
 */
package com.sylarex.newthinker.utils;

import android.util.Log;

import com.sylarex.newthinker.been.VoiceControlOrderBean;
import com.gl.CompanyType;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 语音控制任务发送类
 */
public class VoiceControlSender{

    private VoiceControlCallback listener;

    public VoiceControlSender(VoiceControlCallback back) {
        super();
        this.listener = back;
    }


    public void sendOrder(VoiceControlOrderBean order) {

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(5, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(5, TimeUnit.SECONDS);
        httpBuilder.readTimeout(5, TimeUnit.SECONDS);
        final OkHttpClient client = httpBuilder.build();

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // The form fields txt, home_id and language_type are taken from the order as they are.
        formBodyBuilder.add("txt", order.txt);
        formBodyBuilder.add("home_id", order.home_id);
        formBodyBuilder.add("language_type", order.language_type);
        FormBody body = formBodyBuilder.build();

        String url;
        if (OemUtils.getCompanyType() == CompanyType.JIA_TIAN_XIA){
            url = "https://www.vendor.example/thinker/jilian/ctrl_slave.php";
        }else {
            url = "https://voice.vendor.example/slb/jilian_voice/ctrl_slave.php";
        }

        Log.e("VoiceControlTask", "order.txt = " + order.txt + " ; order.home_id = " + order.home_id);
        Log.e("VoiceControlTask", "ctrUrl = " + url);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // Runs on an OkHttp worker thread, not the main thread, so the listener must switch
            // threads before touching views. A response with any HTTP status delivers its body
            // here.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.e("VoiceControlTask", "onResponse: " + responseText);
                listener.onResult(responseText);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("VoiceControlTask", "onFailure: " + e.getMessage());
                listener.onResult("Fail");
            }
        });

    }

    public interface VoiceControlCallback {
        void onResult(String result);
    }
}
