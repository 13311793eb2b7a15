/*
 * About screen that shows the app version, whether a newer version code is stored, the saved
 * update log and company-dependent links. Clicks start an update check, open the web address, open
 * the protocol or privacy page, or toggle automatic log saving after six quick taps on the icon.
 * onCreate sets the layout before initView looks up views, and onDestroy cancels any update dialog
 * still running.
 */
package com.sylarex.newthinker.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.update.AppUpdateDialog;
import com.sylarex.newthinker.loginandregister.PrivacyPolicyActivity;
import com.sylarex.newthinker.loginandregister.UserProtocolAmy;
import com.sylarex.newthinker.utils.APKUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.SystemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.CompanyType;
import com.npzhijialianhe.thksmart.R;

import java.util.Locale;

/**
 * 关于界面
 */
public class AboutUsActivity extends BaseActivity {

    private TextView webText;
    private Button updateButton;
    private TextView versionText;
    private TextView versionTipText;
    private TextView versionLogText;
    private CommonToolbar toolbar;
    private TextView workTimeText;
    private TextView versionLogTitleText;
    private ScrollView versionLogScroll;

    /**
     * Six icon taps within 2000 ms toggle log saving; clickTimes holds the uptime of the last six
     * taps, oldest first.
     */
    private int clickCount = 6;
    private long[] clickTimes = new long[clickCount];
    private long clickInterval = 2000;
    /**
     * Kept so a new check or onDestroy can cancel the previous one.
     */
    private AppUpdateDialog updateTask;


    /**
     * Builds "language-country" from the first system locale (LocaleList on N and later) and
     * returns true only for zh-CN, zh-HK or zh-TW; for example zh-SG or plain zh with no country
     * gives "zh-SG" or "zh-" and returns false.
     */
    private boolean isChineseLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String language = locale.getLanguage() + "-" + locale.getCountry();
        if (TextUtils.equals(language, "zh-CN") || TextUtils.equals(language, "zh-HK") || TextUtils.equals(language, "zh-TW")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up every view, fills the version, update tip and log from preferences, and applies
     * OEM, locale and company rules to what is visible.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void initView() {
        webText = (TextView) this.findViewById(R.id.text_web);
        updateButton = (Button) this.findViewById(R.id.updateBtn);
        toolbar = (CommonToolbar) this.findViewById(R.id.title);
        updateButton.setOnClickListener(this);
        versionText = this.findViewById(R.id.app_version_tv);
        versionTipText = this.findViewById(R.id.app_version_tip);
        versionLogText = this.findViewById(R.id.version_log);
        versionLogTitleText = this.findViewById(R.id.version_log_title);
        versionLogScroll = this.findViewById(R.id.version_log_sv);
        workTimeText = this.findViewById(R.id.work_time);
        String version = APKUtils.getVersionName(this);
        versionText.setText(this.getResources().getString(R.string.text_app_version, version));
        try {
            // The stored newest version code defaults to 0, so with nothing stored the tip says no
            // update; with 42 stored and 40 installed it says an update is available. If the
            // package lookup fails, the tip keeps its layout text.
            int newestVersion = SharePrefUtil.getInt(context, "NewestVersion", 0);
            Log.e("Ver", "versionCode =  " +  newestVersion + " ; context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode =" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            if (newestVersion > (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode)) {
                versionTipText.setText(R.string.text_update_avalible);
            } else {
                versionTipText.setText(R.string.text_no_update_avalible);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String updateLog = SharePrefUtil.getString(context, "VersionUpdateLog", "");
        // An empty log hides its title and scroll area; the text is still set, just not shown.
        if(TextUtils.isEmpty(updateLog)){
            versionLogTitleText.setVisibility(View.GONE);
            versionLogScroll.setVisibility(View.GONE);
        }
        versionLogText.setText(updateLog);

        // Without OEM update support, both the update button and the tip are hidden.
        if (!OemUtils.isUpdateSupported(this)) {
            updateButton.setVisibility(View.GONE);
            versionTipText.setVisibility(View.GONE);
        }

        // Working hours are shown only for the three Chinese locales accepted by isChineseLocale.
        if (isChineseLocale()) {
            workTimeText.setVisibility(View.VISIBLE);
        } else {
            workTimeText.setVisibility(View.GONE);
        }
        webText.setOnClickListener(this);
        // The right toolbar text opens the update history, and only SYLAREX and its store version
        // show it.
        if (OemUtils.getCompanyType() == CompanyType.SYLAREX || OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
            toolbar.setRightTextVisible(true);
        } else {
            toolbar.setRightTextVisible(false);
        }
        // The listener is set whatever the visibility, but a hidden right text cannot be tapped.
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                Intent intent = new Intent(AboutUsActivity.this, AppUpdateHistoryActivity.class);
                context.startActivity(intent);
            }
        });
        if (!OemUtils.isUpdateSupported(this)) {
            updateButton.setVisibility(View.GONE);
        }
        findViewById(R.id.appIcon).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        // SYLAREX always shows the protocol and policy links and the store version always hides
        // them. Other companies show them only when local policy pages exist.
        switch (OemUtils.getCompanyType()) {
            case SYLAREX:
                findViewById(R.id.user_protocol).setVisibility(View.VISIBLE);
                findViewById(R.id.privacy_policy).setVisibility(View.VISIBLE);
                break;
            case SYLAREX_STORE_VERSION:
                findViewById(R.id.user_protocol).setVisibility(View.GONE);
                findViewById(R.id.privacy_policy).setVisibility(View.GONE);
                break;
            default:
                if (SystemUtils.hasLocalPolicyPages()) {
                    findViewById(R.id.user_protocol).setVisibility(View.VISIBLE);
                    findViewById(R.id.privacy_policy).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.user_protocol).setVisibility(View.GONE);
                    findViewById(R.id.privacy_policy).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Handles every click listener set in initView, dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateBtn:
                // Any earlier update dialog is cancelled first, so the activity holds at most one.
                if (updateTask != null) {
                    updateTask.cancel(true);
                }

                updateTask = new AppUpdateDialog(context, true, true, false);
                updateTask.checkUpdate();

                break;
            case R.id.text_web:
                String url = "http://" + webText.getText().toString().trim();
                Log.e("AboutUsActivity", " url:::" + url);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.appIcon:
                Log.e("duocidianji", "onClick: ");
                // Shifts the window left by one, dropping the oldest tap. Because uptime is far
                // above 0, the zero slots fail the check until six taps are recorded; taps at 0,
                // 300, 600, 900, 1200 and 1500 ms pass (0 >= 1500 - 2000), while a sixth tap at
                // 2500 ms does not (0 < 500).
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                //左移后在末尾记录距离开机的时间，如果最早一次点击距今不超过2秒，即说明2秒内连续点击了6次
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - clickInterval)) {
                    // Flips the AUTO_SAVE_LOG preference and the native run log output together so
                    // they stay in step, then shows a toast for the new state.
                    if (SharePrefUtil.getBoolean(context, "AUTO_SAVE_LOG", false)) {
                        SharePrefUtil.putBoolean(context, "AUTO_SAVE_LOG", false);
                        GlobalData.soLib.api.setRunLogOutput(false);
                        ToastUtils.showToastResId(context, R.string.text_auto_save_log_closed);
                    } else {
                        SharePrefUtil.putBoolean(context, "AUTO_SAVE_LOG", true);
                        GlobalData.soLib.api.setRunLogOutput(true);
                        ToastUtils.showToastResId(context, R.string.text_auto_save_log_opened);
                    }
                    // Clearing the window means another toggle needs six fresh taps, not just one
                    // more.
                    clickTimes = new long[clickCount];
                }
                break;
            case R.id.user_protocol:
                startActivity(new Intent(this, UserProtocolAmy.class));
                break;
            case R.id.privacy_policy:
                // SYLAREX without local pages opens the web policy in a browser. Every other
                // case, including SYLAREX with local pages, uses the in-app page.
                if (OemUtils.getCompanyType() == CompanyType.SYLAREX && !SystemUtils.hasLocalPolicyPages()) {
                    Intent intent1 = new Intent();
                    intent1.setData(Uri.parse("https://www.vendor.example/privacy/privacy.html"));
                    intent1.setAction(Intent.ACTION_VIEW);
                    startActivity(intent1);
                } else {
                    startActivity(new Intent(this, PrivacyPolicyActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The layout must be set before initView, since initView finds its views in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an update check still running when the screen closes.
        if (updateTask != null) {
            updateTask.cancel(true);
        }
    }
}
