/*
 * Shows the security settings screen: four mode tiles (home, leave, night, disarm) with a sliding
 * cursor under them, and a tab pager holding a device fragment and an action fragment. Picking a
 * tile clears GlobalData.securityDevInfoList and securityActions, stores the mode in
 * GlobalData.editSecurityModeType and requests that mode's info. The "securityModeInfoRespOk"
 * broadcast then makes both fragments refresh from the global lists. On start, HOME is selected
 * when the home has a control center. For center sub-types other than THINKER_MINI and
 * THINKER_MINI_86, a center link get request runs first, and its OK reply then triggers the mode
 * request.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylarex.newthinker.adapter.ViewPagerAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.fragment.SecurityActionFragment;
import com.sylarex.newthinker.fragment.SecuritySlaveFragment;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.GlDevType;
import com.gl.SecurityModeType;
import com.google.android.material.tabs.TabLayout;
import com.judian.support.jdplay.R;

import java.util.ArrayList;
import java.util.List;

public class SecuritySetActivity extends BaseActivity {

    private RelativeLayout leaveLayout;
    private RelativeLayout atHomeLayout;
    private RelativeLayout nightLayout;
    private RelativeLayout disalarmLayout;

    private ImageView goOutImage;
    private ImageView atHomeImage;
    private ImageView nightImage;
    private ImageView disalarmImage;

    private TextView goOutText;
    private TextView atHomeText;
    private TextView nightText;
    private TextView disalarmText;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SecuritySlaveFragment slaveFragment;
    private SecurityActionFragment actionFragment;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    private CommonToolbar toolbar;
    private ImageView cursorImage;
    /**
     * Pixel width of the indicator bitmap, read once in initCursor.
     */
    private int cursor_width;
    /**
     * Left margin that centres the cursor within one quarter of the screen width.
     */
    private int cursor_offset=0;
    /**
     * Slot the cursor currently sits in: 0 home, 1 leave, 2 night, 3 disarm; used as the start
     * point of the next animation.
     */
    private int currentIndex;

    /**
     * Shared 5000 ms timeout for every request on this screen; it must be created before
     * requestSecurityMode first runs, which initView does.
     */
    public RequestTimeoutTask timeoutRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.security_set_aty_layout);
        IntentFilter filter = new IntentFilter();
        filter.addAction("securityModeInfoRespOk");
        filter.addAction("securityModeInfoRespFail");
        filter.addAction("fromDeviceCenterLinkGetOk");
        filter.addAction("fromDeviceCenterLinkGetFail");
        // The receiver is registered before initView, which is where the first requests are sent.
        setBroadcastRegister(filter);

        initView();
    }

    /**
     * Sends a get request for one mode, shows the loading HUD and arms the timeout; onMyReceive
     * cancels the timeout and hides the HUD.
     */
    private void requestSecurityMode(SecurityModeType type) {
        //发送获取当前的布防模式命令
        GlobalData.soLib.securityHandle.securityModeInfoGetReq(GlobalData.currentHome.mHomeId, type);
        SimpleHUD.showLoadingMessage(context, getString(R.string.loading), true);
        handler.postDelayed(timeoutRunnable, 5000);
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(com.npzhijialianhe.thksmart.R.id.tabLayout);
        viewPager = (ViewPager) findViewById(com.npzhijialianhe.thksmart.R.id.viewPager);
        toolbar = (CommonToolbar) findViewById(com.npzhijialianhe.thksmart.R.id.security_title);

        goOutImage = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.img_go_out);
        atHomeImage = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.img_at_home);
        nightImage = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.img_at_night);
        disalarmImage = (ImageView) findViewById(com.npzhijialianhe.thksmart.R.id.img_disalarm);

        leaveLayout = (RelativeLayout) findViewById(com.npzhijialianhe.thksmart.R.id.ll_leave);
        atHomeLayout = (RelativeLayout) findViewById(com.npzhijialianhe.thksmart.R.id.ll_at_home);
        nightLayout = (RelativeLayout) findViewById(com.npzhijialianhe.thksmart.R.id.ll_at_night);
        disalarmLayout = (RelativeLayout) findViewById(com.npzhijialianhe.thksmart.R.id.ll_at_disalarm);

        goOutText = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.tv_go_out);
        atHomeText = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.tv_at_home);
        nightText = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.tv_at_night);
        disalarmText = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.tv_disalarm);

        cursorImage = (ImageView)this.findViewById(com.npzhijialianhe.thksmart.R.id.cursor);
        initCursor();
        slaveFragment = new SecuritySlaveFragment();
        actionFragment = new SecurityActionFragment();
        fragmentList.add(slaveFragment);
        fragmentList.add(actionFragment);
        List<String> titles = new ArrayList<>();
        titles.add(getString(com.npzhijialianhe.thksmart.R.string.text_alarm_slave));
        titles.add(getString(com.npzhijialianhe.thksmart.R.string.text_execute_action));
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        // Keeping both pages alive lets onMyReceive and resetModeViews refresh both fragments,
        // whichever tab is visible.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                Intent it = new Intent(context, AutoAlarmDisAlarmActivity.class);
                startActivity(it);
            }
        });

        disalarmLayout.setOnClickListener(this);
        nightLayout.setOnClickListener(this);
        leaveLayout.setOnClickListener(this);
        atHomeLayout.setOnClickListener(this);

        goOutText.setOnClickListener(this);
        atHomeText.setOnClickListener(this);
        nightText.setOnClickListener(this);
        disalarmText.setOnClickListener(this);

        if (timeoutRunnable == null) {
            timeoutRunnable = new RequestTimeoutTask(context);
        }

        if (GlobalData.currentHome != null) {
            if (GlobalData.soLib.homeHandle.isHomeHaveCenter(GlobalData.currentHome.mHomeId)) {
                // Start-up preselects HOME by hand, without going through onClick, so the global
                // lists are not cleared here.
                GlobalData.editSecurityModeType = SecurityModeType.HOME;
                atHomeLayout.setClickable(false);
                atHomeLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable
                        .security_mode_select_bg);

                atHomeImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.at_home_alarm_sel);
                atHomeText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.black_text));
                moveCursor(0);

                if (GlobalData.controlCenter != null) {
                    if (GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI
                            .ordinal() || GlobalData.controlCenter.mSubType == GlDevType
                            .THINKER_MINI_86.ordinal()) {
                        // These two center sub-types are asked for the mode directly; any other
                        // center first gets the center link, and the mode request follows from the
                        // "fromDeviceCenterLinkGetOk" broadcast.
                        requestSecurityMode(GlobalData.editSecurityModeType);
                    } else {
                        handler.postDelayed(timeoutRunnable, 5000);
                        SimpleHUD.showLoadingMessage(context, getString(R.string.loading), true);
                        GlobalData.soLib.deviceHandle.toDeviceCenterLinkGet
                                (GlobalData.currentHome.mHomeId, GlobalData.controlCenter.mDeviceId);
                    }
                }
            }
        }
    }

    //重置各布防模式选项显示
    private void resetModeViews() {
        // Makes every tile selectable again; onClick then disables only the chosen tile so it
        // cannot be re-picked while it is selected.
        leaveLayout.setClickable(true);

        nightLayout.setClickable(true);
        atHomeLayout.setClickable(true);
        disalarmLayout.setClickable(true);

        goOutImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.go_out_alarm_normal);
        atHomeImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.at_home_alarm_normal);
        nightImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.night_alarm_normal);
        disalarmImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.disalarm_normal);

        leaveLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable.security_mode_normal_bg);
        nightLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable.security_mode_normal_bg
        );
        atHomeLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable.security_mode_normal_bg);
        disalarmLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable.security_mode_normal_bg);

        goOutText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.add_title_text_color));
        atHomeText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.add_title_text_color));
        nightText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.add_title_text_color));
        disalarmText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.add_title_text_color));

        //清除内存数据
        GlobalData.securityDevInfoList.clear();
        GlobalData.securityActions.clear();
        if (slaveFragment != null) {
            slaveFragment.refreshDevices();
        }
        if (actionFragment != null) {
            actionFragment.refreshDevices();
        }
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, so the global lists are cleared before the new mode is requested;
        // the tile and its label share one case, so either one selects the mode.
        resetModeViews();
        switch (view.getId()) {
            case com.npzhijialianhe.thksmart.R.id.tv_go_out:
            case com.npzhijialianhe.thksmart.R.id.ll_leave:
                GlobalData.editSecurityModeType = SecurityModeType.LEAVE;
                leaveLayout.setClickable(false);
                leaveLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable.security_mode_select_bg);
                goOutImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.go_out_alarm_sel);
                goOutText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.black_text));

                requestSecurityMode(SecurityModeType.LEAVE);
                moveCursor(1);
                break;

            case com.npzhijialianhe.thksmart.R.id.tv_disalarm:
            case com.npzhijialianhe.thksmart.R.id.ll_at_disalarm:
                GlobalData.editSecurityModeType = SecurityModeType.DISARM;
                disalarmLayout.setClickable(false);
                disalarmLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable
                        .security_mode_select_bg);

                disalarmImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.disalarm_sel);
                disalarmText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.black_text));

                requestSecurityMode(SecurityModeType.DISARM);
                moveCursor(3);
                break;

            case com.npzhijialianhe.thksmart.R.id.tv_at_home:
            case com.npzhijialianhe.thksmart.R.id.ll_at_home:
                GlobalData.editSecurityModeType = SecurityModeType.HOME;
                atHomeLayout.setClickable(false);
                atHomeLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable
                        .security_mode_select_bg);

                atHomeImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.at_home_alarm_sel);
                atHomeText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.black_text));
                requestSecurityMode(SecurityModeType.HOME);
                moveCursor(0);
                break;

            case com.npzhijialianhe.thksmart.R.id.tv_at_night:
            case com.npzhijialianhe.thksmart.R.id.ll_at_night:
                GlobalData.editSecurityModeType = SecurityModeType.NIGHT;
                nightLayout.setClickable(false);
                nightLayout.setBackgroundResource(com.npzhijialianhe.thksmart.R.drawable
                        .security_mode_select_bg);

                nightImage.setImageResource(com.npzhijialianhe.thksmart.R.drawable.night_alarm_sel);
                nightText.setTextColor(getResources().getColor(com.npzhijialianhe.thksmart.R.color.black_text));
                requestSecurityMode(SecurityModeType.NIGHT);
                moveCursor(2);
                break;

            default:
                break;
        }
    }

    /**
     * Centres the cursor within the first quarter of the screen. Example: a 1080 px wide screen
     * gives a 270 px slot; with a 60 px bitmap, cursor_offset = (270 - 60) / 2 = 105, so the image
     * is shifted 105 px right.
     */
    private void initCursor(){
        cursor_width = BitmapFactory.decodeResource(getResources(), com.npzhijialianhe.thksmart.R.drawable.indiactor).getWidth();
        DisplayMetrics dm =new DisplayMetrics();
        //获取屏幕分辨率宽度
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWith = dm.widthPixels;
        int space = screenWith/4;
        cursor_offset =(space-cursor_width)/2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursor_offset, 0);
        cursorImage.setImageMatrix(matrix);
    }

    /**
     * cursor_width + 2 * cursor_offset rebuilds one slot width (60 + 210 = 270 in the initCursor
     * example). Moving from slot 0 to slot 3 animates from x = 0 to x = 810. setFillAfter keeps
     * the cursor there, and the next move starts from the stored currentIndex.
     */
    private void moveCursor(int newPosition) {
        int space = cursor_width+2*cursor_offset;
        Animation animation = new TranslateAnimation(space*currentIndex, space*newPosition, 0, 0);
        currentIndex = newPosition;
        animation.setFillAfter(true);
        animation.setDuration(200);
        cursorImage.startAnimation(animation);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Any reply cancels the timeout and hides the HUD, including the center link reply; that
        // reply then opens a new HUD through requestSecurityMode.
        handler.removeCallbacks(timeoutRunnable);
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            case "securityModeInfoRespOk":
                if (slaveFragment != null) {
                    slaveFragment.refreshDevices();
                }
                if (actionFragment != null) {
                    actionFragment.refreshDevices();
                }
                break;
            case "securityModeInfoRespFail":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_load_data_failed);
                break;

            case "fromDeviceCenterLinkGetOk":
                requestSecurityMode(GlobalData.editSecurityModeType);
                break;

            // A failed center link get only ends the loading state; no mode request follows.
            case "fromDeviceCenterLinkGetFail":
                break;
            default:
                break;
        }
    }
}
