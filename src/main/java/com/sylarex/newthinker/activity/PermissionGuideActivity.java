/*
 * Shows a guide screen that explains, with four images, how to grant the permissions needed to
 * read Wi-Fi information, and offers two underlined text links into the system settings. onCreate
 * sets the layout and then calls initView, which binds the views, makes this activity the click
 * listener for both links and picks the image set by the voice language type. onClick sends each
 * link's id to a helper that starts the matching Settings screen.
 */
package com.sylarex.newthinker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.utils.VoiceControlUtil;
import com.gl.LanguageType;
import com.npzhijialianhe.thksmart.R;

/**
 * 获取Wi-Fi信息所需权限引导页，用于引导用户授予权限
 */
public class PermissionGuideActivity extends BaseActivity {
    private TextView appSettingView, locationSettingView;
    private ImageView guideImageView1, guideImageView2, guideImageView3, guideImageView4;

    @Override
    public void initView() {
        appSettingView = findViewById(R.id.to_app_setting);
        locationSettingView = findViewById(R.id.to_location_setting);
        guideImageView1 = findViewById(R.id.imageView1);
        guideImageView2 = findViewById(R.id.imageView2);
        guideImageView3 = findViewById(R.id.imageView3);
        guideImageView4 = findViewById(R.id.imageView4);

        // Both links report to this activity's own onClick, which tells them apart by view id.
        appSettingView.setOnClickListener(this);
        locationSettingView.setOnClickListener(this);

        // 下划线样式
        appSettingView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Paint.setFlags replaces the whole flag set with only the underline flag, which clears
        // anti-aliasing, so it has to be switched back on after each call.
        appSettingView.getPaint().setAntiAlias(true);
        locationSettingView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        locationSettingView.getPaint().setAntiAlias(true);

        // Only LanguageType.ENGLISH gets the _en drawables; every other language type falls
        // through to the default set.
        if(VoiceControlUtil.getVoiceLanguageType() == LanguageType.ENGLISH) {
            guideImageView1.setImageResource(R.drawable.get_wifi_need_permission_guid1_en);
            guideImageView2.setImageResource(R.drawable.get_wifi_need_permission_guid2_en);
            guideImageView3.setImageResource(R.drawable.get_wifi_need_permission_guid3_en);
            guideImageView4.setImageResource(R.drawable.get_wifi_need_permission_guid4_en);
        } else {
            guideImageView1.setImageResource(R.drawable.get_wifi_need_permission_guid1);
            guideImageView2.setImageResource(R.drawable.get_wifi_need_permission_guid2);
            guideImageView3.setImageResource(R.drawable.get_wifi_need_permission_guid3);
            guideImageView4.setImageResource(R.drawable.get_wifi_need_permission_guid4);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first for every click, before the id switch below.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.to_app_setting:
                openAppSettings(context);
                break;

            case R.id.to_location_setting:
                openLocationSettings(context);
                break;

            default:
                break;

        }
    }

    /**
     * Opens this app's own details page in system settings, where its permissions can be granted.
     * The action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the data
     * is a package URI built from the running package name. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity succeed even when the context given is not an Activity.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Opens the system location source settings, because Wi-Fi scan information also depends on
     * location services being switched on.
     */
    private void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or each findViewById there returns null.
        setContentView(R.layout.activity_permission_guide);
        initView();
    }
}
