package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the Umeng push SDK: an activity that receives the push message it was opened for. */
public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("body")) {
            onMessage(intent);
        }
    }

    public void onMessage(Intent intent) {
    }
}
