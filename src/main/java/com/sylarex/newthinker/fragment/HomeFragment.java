/*
 * Shows the currently selected home: its title, background, security mode buttons, a grid of quick
 * controls, the latest history records and weather or temperature info. reloadHomeInfo is the
 * central path. It reads the home list from GlobalData.soLib and restores the chosen index from
 * shared preferences, then picks one of three layouts and fires asynchronous requests for the
 * security mode and the records. The replies come back from outside through onSecurityModeReceived
 * and refreshRecordList. controlBtnList and recordList are refilled in place, so their adapters
 * keep the same list reference. One-time guides depend on both the resumed and visibleToUser
 * flags, and mode-change requests are tracked by securityRequesting and a 10 second timeout.
 */
package com.sylarex.newthinker.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarex.newthinker.account.RecordActivity;
import com.sylarex.newthinker.activity.AddNewHomeActivity;
import com.sylarex.newthinker.activity.AddRoomControlBtnActivity;
import com.sylarex.newthinker.activity.HomeControlSetActivity;
import com.sylarex.newthinker.activity.HomeInviteListActivity;
import com.sylarex.newthinker.activity.SecuritySetActivity;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.HomeSceneAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.appwidget.service.DeviceCtrlService;
import com.sylarex.newthinker.appwidget.service.SceneCtrlService;
import com.sylarex.newthinker.appwidget.service.SecurityService;
import com.sylarex.newthinker.decoration.GridSpacingDecoration;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.been.ControlBtnInfo;
import com.sylarex.newthinker.config.HomeNoThinkerConfigtip;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.fragment.home.TempHumHelper;
import com.sylarex.newthinker.fragment.home.WeatherHelper;
import com.sylarex.newthinker.fragment.listener.StringListener;
import com.sylarex.newthinker.home.HomeQuickControlSetActivity;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.location.LocPartManagerAty;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.GuideViewUtils;
import com.sylarex.newthinker.utils.HomeUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.QuickUtil;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.HomeEditDilagUtils;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.gl.HomeQuickType;
import com.gl.LanguageType;
import com.gl.MacroInfo;
import com.gl.RecordInfo;
import com.gl.RoomInfo;
import com.gl.SecurityModeType;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression is needed because the fragment has a non-default constructor. The host
 * hands in its content layout, tab group and pager, which reloadHomeInfo and onActivityResult
 * drive directly. Implementing HomeChooseListener lets the home picker dialog call homeChoose.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements HomeEditDilagUtils.HomeChooseListener {

    /**
     * Set in onResume. Gates onSecurityModeReceived, guide scheduling in refreshControlButtons,
     * and the refresh in onVisibilityChanged.
     */
    private boolean resumed;
    /**
     * True from the moment a confirmed mode change is sent until the next mode report for this
     * home, which dismisses the HUD and cancels the timeout.
     */
    private boolean securityRequesting = false;
    //guide
    private LinearLayout securityGuideLayout;
    //数据
    private List<ControlBtnInfo> controlBtnList = new ArrayList<>();
    /**
     * Backs historyAdapter and holds at most the first three entries of
     * GlobalData.homeRecordInfos.
     */
    private List<RecordInfo> recordList = new ArrayList<>();
    //UI
    private CoordinatorLayout rootLayout;
    private TextView titleText;
    private ImageView homeImage;
    private ImageView goOutImage;
    private ImageView atHomeImage;
    private ImageView atNightImage;
    private ImageView disalarmImage;
    private TextView goOutText;
    private TextView atHomeText;
    private TextView atNightText;
    private TextView disalarmText;
    private RecyclerView itemList;
    private RecyclerView historyList;
    private Button addHomeBtn;
    private ViewStub noHomeStub;
    private NestedScrollView cardContainer;
    private CardView addHomeDevicePanel;
    private TextView joinBtn;
    private LinearLayout modePanel;
    private LinearLayout noControlCenterPanel;
    private TextView addTipText;
    private AppBarLayout appBar;
    private Button setCenterBtn;
    private LinearLayout homeInfoPanel;
    private LinearLayout securitySetPanel;
    private LinearLayout quickSetPanel;
    /**
     * Set when a guide is scheduled so a later refreshControlButtons in the same resume does not
     * schedule another one. Cleared again in onResume.
     */
    private boolean guideShowing;
    /**
     * Mirrors onVisibilityChanged. refreshControlButtons and showGuideIfNeeded do nothing while it
     * is false.
     */
    private boolean visibleToUser;
    private HomeSceneAdapter sceneAdapter;
    private CommonAdapter<RecordInfo> historyAdapter;
    /**
     * Created on the first confirmed mode change and reused afterwards. It is posted for 10
     * seconds and removed when the mode report arrives.
     */
    private RequestTimeoutTask loadingTimeoutRunnable;
    /**
     * Index into GlobalData.homeInfoList, restored from "CHOOSE_HOME_INDEX" and passed to the home
     * picker dialog so it can mark the current home.
     */
    private int currentHomeIndex = 0;
    /**
     * Receives the current home id, or an empty string when the home has no control center. Which
     * helper sits behind it depends on the language chosen in bindView.
     */
    private StringListener weatherHolder;
    /**
     * Round home icons indexed by the home's mImgId minus one. For example, mImgId 3 selects the
     * third drawable.
     */
    private int[] homeBgResIds = new int[]{R.drawable.jiatingbeijing_yuanxingtubiao_one, R.drawable
            .jiatingbeijing_yuanxingtubiao_two, R.drawable.jiatingbeijing_yuanxingtubiao_three, R.drawable
            .jiatingbeijing_yuanxingtubiao_four};
    /**
     * Bound to the looper of the thread that builds the fragment. It runs noDeviceRunnable,
     * sceneResetRunnable and the request timeout.
     */
    public Handler handler = new Handler();
    /**
     * Built once on the first reload that finds no devices, then reposted on each such reload. A
     * reload that finds devices removes it.
     */
    private Runnable noDeviceRunnable;
    /**
     * Clears GlobalData.sceneExecuting five seconds after the most recent scene tap.
     */
    private Runnable sceneResetRunnable;
    private RelativeLayout contentLayout;
    private RadioGroup tabGroup;
    private ViewPager pager;

    /**
     * Leaves contentLayout, tabGroup and pager null, in which case reloadHomeInfo returns at once
     * and the home content is never filled.
     */
    public HomeFragment() {
    }

    /**
     * Keeps references to views owned by the host. reloadHomeInfo hides contentLayout when there
     * is no home, and the pager and tab group are switched from here.
     */
    public HomeFragment(RelativeLayout contentLayout, RadioGroup tabGroup, ViewPager pager) {
        this.contentLayout = contentLayout;
        this.tabGroup = tabGroup;
        this.pager = pager;
    }

    /**
     * Nothing is loaded here; loading starts at the end of bindView through reloadHomeInfo.
     */
    @Override
    public void initData() {
    }

    /**
     * Returns all four mode buttons and their labels to the clickable, unselected look.
     * onSecurityModeReceived then marks one of them selected. The null check on goOutImage stands
     * for all eight views, which bindView assigns together.
     */
    private void resetSecurityModeButtons() {
        if (goOutImage == null) {
            return;
        }
        goOutImage.setClickable(true);
        atNightImage.setClickable(true);
        atHomeImage.setClickable(true);
        disalarmImage.setClickable(true);
        goOutText.setClickable(true);
        atNightText.setClickable(true);
        atHomeText.setClickable(true);
        disalarmText.setClickable(true);
        goOutImage.setBackgroundResource(R.drawable.go_out_alarm_normal);
        atHomeImage.setBackgroundResource(R.drawable.at_home_alarm_normal);
        atNightImage.setBackgroundResource(R.drawable.night_alarm_normal);
        disalarmImage.setBackgroundResource(R.drawable.disalarm_normal);
    }

    /**
     * Asks for every device in the current home, so GlobalData.currentHome must be set.
     * reloadHomeInfo calls this only after choosing a home.
     */
    private boolean hasNoDevices() {
        List<DeviceInfo> deviceInfos = GlobalData.soLib.deviceHandle.getDeviceListAll
                (GlobalData.currentHome.mHomeId);
        Log.e("HomeFragment", "homeDeviceDownloadOk   deviceInfos.size() =  " + deviceInfos.size
                ());
        return deviceInfos.size() == 0;
    }

    /**
     * Does two things. It sets the round icon at once from homeBgResIds, and it has Glide load an
     * android.resource drawable named "home_defualt_bg_" plus the image id for the page
     * background. For example, mImgId 2 gives the icon at index 1 and the background
     * home_defualt_bg_2. With no home, both use 1.
     */
    private void loadHomeBackground() {
        StringBuilder imageUri = new StringBuilder();
        imageUri.append("android.resource://").append(activity.getPackageName()).append
                ("/drawable/home_defualt_bg_");
        if (GlobalData.currentHome == null) {
            imageUri.append("1");
            homeImage.setImageResource(homeBgResIds[0]);
        } else {
            imageUri.append(GlobalData.currentHome.mImgId);
            // Ids 1 to 4 map to index id minus one, while 0 and ids above 4 fall back to the first
            // icon. The background URI still uses the raw id.
            if (GlobalData.currentHome.mImgId != 0 && GlobalData.currentHome.mImgId <= homeBgResIds
                    .length) {
                homeImage.setImageResource(homeBgResIds[GlobalData.currentHome.mImgId - 1]);
            } else {
                homeImage.setImageResource(homeBgResIds[0]);
            }
        }

        // Glide.with(this) ties the load to this fragment's lifecycle. The drawable is applied to
        // the root layout only when it is ready, so the background changes after the icon.
        Glide.with(this).load(imageUri.toString()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                rootLayout.setBackground(drawable);
            }
        });
    }

    /**
     * Looks up the views, routes their clicks to onClick, builds the two adapters and picks the
     * weather helper. reloadHomeInfo runs last because it uses all of these, including
     * weatherHolder.
     */
    @Override
    protected void bindView(View view) {
        titleText = view.findViewById(com.wx.wheelview.R.id.title);
        appBar = view.findViewById(R.id.home_app_bar);
        goOutImage = view.findViewById(R.id.img_go_out);
        atHomeImage = view.findViewById(R.id.img_at_home);
        atNightImage = view.findViewById(R.id.img_at_night);
        disalarmImage = view.findViewById(R.id.img_disalarm);
        goOutText = view.findViewById(R.id.tv_go_out);
        atHomeText = view.findViewById(R.id.tv_at_home);
        atNightText = view.findViewById(R.id.tv_at_night);
        disalarmText = view.findViewById(R.id.tv_disalarm);
        historyList = view.findViewById(R.id.history_list);
        itemList = view.findViewById(R.id.item_list);
        rootLayout = view.findViewById(R.id.cd_layout);
        modePanel = view.findViewById(R.id.mode_panel);
        noControlCenterPanel = view.findViewById(R.id.no_control_center_panel);
        securitySetPanel = view.findViewById(R.id.ll_security_set);
        quickSetPanel = view.findViewById(R.id.ll_quick_set);
        setCenterBtn = view.findViewById(R.id.set_center_btn);
        addTipText = view.findViewById(R.id.add_tip_tv);
        securityGuideLayout = view.findViewById(R.id.security_guide_layout);
        setCenterBtn.setOnClickListener(this);
        homeInfoPanel = view.findViewById(R.id.home_info_panel);
        cardContainer = view.findViewById(R.id.card_container);
        addHomeDevicePanel = view.findViewById(R.id.add_home_device_panel);
        addHomeDevicePanel.setOnClickListener(this);
        // A ViewStub has a parent only until it is inflated, so the check keeps a second bindView
        // from inflating it again. It is inflated here so btn_add_home and btn_join can be found
        // below. Afterwards, setVisibility on the stub is forwarded to the inflated view, which is
        // how reloadHomeInfo shows and hides it.
        noHomeStub = view.findViewById(R.id.no_home_view);
        if (noHomeStub.getParent() != null) {
            noHomeStub.inflate();
        }
        addHomeBtn = view.findViewById(R.id.btn_add_home);
        addHomeBtn.setOnClickListener(this);
        joinBtn = view.findViewById(R.id.btn_join);
        joinBtn.setText(R.string.text_join_family);
        joinBtn.setOnClickListener(this);
        sceneAdapter = new HomeSceneAdapter(activity, controlBtnList);
        itemList.setItemAnimator(new DefaultItemAnimator());
        // Three columns for the store company type and four otherwise. The spacing decoration and
        // the grid manager need the same column count.
        int spanCount = OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION ? 3 : 4;
        itemList.addItemDecoration(new GridSpacingDecoration(spanCount, 30, true));
        spanCount = OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION ? 3 : 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        itemList.setLayoutManager(gridLayoutManager);
        itemList.setAdapter(sceneAdapter);
        homeImage = view.findViewById(R.id.btn_home_img);
        securitySetPanel.setOnClickListener(this);
        quickSetPanel.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        atHomeImage.setOnClickListener(this);
        goOutImage.setOnClickListener(this);
        atNightImage.setOnClickListener(this);
        disalarmImage.setOnClickListener(this);
        atHomeText.setOnClickListener(this);
        goOutText.setOnClickListener(this);
        atNightText.setOnClickListener(this);
        disalarmText.setOnClickListener(this);
        view.findViewById(R.id.part_manager).setOnClickListener(this);
        view.findViewById(R.id.logout_btn).setOnClickListener(this);
        itemList.addOnItemTouchListener(new RecyclerItemTouchListener(activity, itemList, new
                OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // -1 means the touch did not land on an item.
                        if (position == -1) {
                            return;
                        }
                        // Device entries open the device screen. GlobalData.editHost is assigned
                        // before the null check, so it becomes null when the device has been
                        // deleted.
                        if (controlBtnList.get(position).quickInfo.mType == HomeQuickType.DEVICE) {
                            DeviceInfo deviceInfo = controlBtnList.get(position).deviceInfo;
                            GlobalData.editHost = deviceInfo;
                            if (deviceInfo == null) {
                                ToastUtils.showToastResId(activity, R.string
                                        .text_had_del_decive);
                                return;
                            }
                            QuickUtil.openDevice(activity, deviceInfo);
                        } else if (controlBtnList.get(position).quickInfo.mType == HomeQuickType
                                .MACRO) {
                            if (controlBtnList.get(position).macroInfo == null) {
                                ToastUtils.showToastResId(activity, R.string.text_had_del_scene);
                                return;
                            }
                            // Removing first restarts the five second window on every tap. For
                            // example, taps at 0 s and 3 s keep sceneExecuting true until 8 s.
                            handler.removeCallbacks(sceneResetRunnable);
                            handler.postDelayed(sceneResetRunnable, 5000);
                            GlobalData.sceneExecuting = true;
                            MacroInfo macroInfo = controlBtnList.get(position).macroInfo;
                            GlobalData.soLib.macroHandle.macroExecuteReq(GlobalData.currentHome
                                    .mHomeId, macroInfo.mMacroId);
                        }
                    }
                }));
        // Each row shows a record's time, formatted from mTime as a string, and its message.
        historyAdapter = new CommonAdapter<RecordInfo>(activity, R.layout.item_history_msg, recordList) {
            @Override
            public void convert(ViewHolder holder, RecordInfo info, int position) {
                holder.setText(R.id.text_msg_time, TimeUtils.formatTimestampTime(String
                        .valueOf(info.mTime), false));
                holder.setText(R.id.text_msg_content, info.mMessage);
            }
        };
        historyList.setItemAnimator(new DefaultItemAnimator());
        historyList.setLayoutManager(new LinearLayoutManager(activity));
        historyList.setAdapter(historyAdapter);
        // Every row opens the full record screen; the position is not used.
        historyList.addOnItemTouchListener(new RecyclerItemTouchListener(activity, historyList,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        startActivity(new Intent(activity, RecordActivity.class));
                    }
                }));
        // Simplified Chinese gets the weather view and other languages get the temperature and
        // humidity view. Both are fed through StringListener.onValue.
        if (GlobalData.languageType == LanguageType.SIMPLIFIED_CHINESE) {
            weatherHolder = new WeatherHelper(activity, view, R.id.weather_info);
        } else {
            weatherHolder = new TempHumHelper(view, R.id.sub_tmp_hum);
        }
        // Created after the touch listener, which is safe because the listener reads it only when
        // a scene is tapped.
        sceneResetRunnable = new Runnable() {
            @Override
            public void run() {
                GlobalData.sceneExecuting = false;
            }
        };
        reloadHomeInfo();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflating without a parent means the root's XML layout params are not applied here.
        View view = inflater.inflate(R.layout.home_frg_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isLoaded comes from BaseFragment, so the toolbar is handed to ImmersionBar as the title
        // bar only on the first view creation.
        if (!isLoaded) {
            isLoaded = true;
            Toolbar toolbar = view.findViewById(R.id.home_title);
            com.gyf.barlibaray.ImmersionBar.setTitleBar(activity, toolbar);
        }
    }

    /**
     * Rebuilds GlobalData.controlBtnInfoList for the current home, keeping the previous global
     * list when there is no home, and copies it into controlBtnList. It then shows either the grid
     * or the "add" tip. Returning while hidden is caught up by onVisibilityChanged. A guide is
     * considered only after onResume and when none is already pending.
     */
    public void refreshControlButtons() {
        if (itemList == null || !visibleToUser) {
            return;
        }

        if (GlobalData.currentHome != null) {
            GlobalData.controlBtnInfoList = DeviceUtils.buildControlBtnList(GlobalData
                    .currentHome, true, true);
        }
        controlBtnList.clear();
        controlBtnList.addAll(GlobalData.controlBtnInfoList);
        if (sceneAdapter == null) {
            sceneAdapter = new HomeSceneAdapter(activity, controlBtnList);
        }
        sceneAdapter.notifyDataSetChanged();
        if (controlBtnList.size() == 0) {
            itemList.setVisibility(View.GONE);
            addTipText.setVisibility(View.VISIBLE);
        } else {
            itemList.setVisibility(View.VISIBLE);
            addTipText.setVisibility(View.GONE);
        }
        if (!resumed || guideShowing) {
            return;
        }
        showGuideIfNeeded();
    }

    /**
     * Picks the current home and lays out the page. Homes with no devices get the add-device panel
     * after 500 ms. Homes with devices but no control center get the info panel with the no-center
     * notice. Homes with a center get the mode panel plus security and weather requests. Both
     * device cases refresh the quick buttons and ask for three records. With no homes at all, the
     * page shows the stub and the pager returns to its first page. The background is reloaded in
     * every case.
     */
    public void reloadHomeInfo() {
        Log.e("HomeFragment", "reLoadHomeInfo: 1");
        if (contentLayout == null) {
            return;
        }
        Log.e("HomeFragment", "reLoadHomeInfo:2 ");
        GlobalData.homeInfoList = GlobalData.soLib.homeHandle.getHomeList();
        // Caches the whole list as JSON under "HOME_LIST" on every reload.
        SharePrefUtil.putString(activity, "HOME_LIST", new Gson().toJson
                (GlobalData.homeInfoList));
        if (GlobalData.homeInfoList.size() > 0) {
            Log.e("HomeFragment", "reLoadHomeInfo: 3");
            currentHomeIndex = SharePrefUtil.getInt(activity,
                    "CHOOSE_HOME_INDEX", 0);
            // A saved index that no longer fits is reset and saved back. For example, a saved 2
            // with only two homes becomes 0, the first home.
            if (currentHomeIndex >= GlobalData.homeInfoList.size()) {
                currentHomeIndex = 0;
                GlobalData.currentHome = GlobalData.homeInfoList.get(0);
                SharePrefUtil.putInt(activity, "CHOOSE_HOME_INDEX", 0);
            } else {
                GlobalData.currentHome = GlobalData.homeInfoList.get(currentHomeIndex);
            }
            // Stores the chosen home's id alongside the index; the no-home branch stores an empty
            // string instead.
            SharePrefUtil.putString(activity, "CHOOSE_HOME_ID", GlobalData.currentHome
                    .mHomeId);
            appBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            noHomeStub.setVisibility(View.GONE);
            titleText.setText(GlobalData.currentHome.getName());
            // The no-device panels change only when the runnable fires 500 ms later. Until then
            // the previous layout stays, and a reload that finds devices in that time cancels the
            // switch.
            if (hasNoDevices()) {
                if (noDeviceRunnable == null) {
                    noDeviceRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.e("HomeFragment", "run: nonoDeviceRunnable");
                            addHomeDevicePanel.setVisibility(View.VISIBLE);
                            homeInfoPanel.setVisibility(View.GONE);
                            cardContainer.setVisibility(View.GONE);
                        }
                    };
                }
                handler.postDelayed(noDeviceRunnable, 500);
            } else {
                if (noDeviceRunnable != null) {
                    handler.removeCallbacks(noDeviceRunnable);
                }
                if (!GlobalData.soLib.homeHandle.isHomeHaveCenter(GlobalData.currentHome
                        .mHomeId)) {
                    addHomeDevicePanel.setVisibility(View.GONE);
                    homeInfoPanel.setVisibility(View.VISIBLE);
                    cardContainer.setVisibility(View.VISIBLE);
                    // Clears the global control center because this home has none; the weather
                    // holder gets an empty string instead of a home id.
                    GlobalData.controlCenter = null;
                    securitySetPanel.setVisibility(View.GONE);
                    modePanel.setVisibility(View.GONE);
                    noControlCenterPanel.setVisibility(View.VISIBLE);
                    weatherHolder.onValue("");
                } else {
                    addHomeDevicePanel.setVisibility(View.GONE);
                    homeInfoPanel.setVisibility(View.VISIBLE);
                    cardContainer.setVisibility(View.VISIBLE);
                    securitySetPanel.setVisibility(View.VISIBLE);
                    modePanel.setVisibility(View.VISIBLE);
                    noControlCenterPanel.setVisibility(View.GONE);
                    // Buttons are reset before asking for the mode, so no stale selection from
                    // another home shows while the reply is pending.
                    resetSecurityModeButtons();
                    GlobalData.soLib.securityHandle.securityModeGetReq(GlobalData.currentHome
                            .mHomeId);
                    loadHomeWeather();
                }
                refreshControlButtons();
                Log.e("HomeFragment", "reLoadHomeInfo:  homeRecordGetReq::::::::");
                // Asks for three records. The reply is shown through refreshRecordList, which also
                // keeps at most three.
                GlobalData.soLib.homeHandle.homeRecordGetReq(GlobalData.currentHome
                        .mHomeId, 3);
            }

        } else {
            Log.e("HomeFragment", "reLoadHomeInfo: 4");
            GlobalData.currentHome = null;
            appBar.setVisibility(View.INVISIBLE);
            cardContainer.setVisibility(View.GONE);
            addHomeDevicePanel.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noHomeStub.setVisibility(View.VISIBLE);
            SharePrefUtil.putString(activity, "CHOOSE_HOME_ID", "");
            // Sends the host pager back to its first page, since there is no home to show.
            pager.setCurrentItem(0);
        }
        loadHomeBackground();
    }

    /**
     * Shows one-time guides 800 ms later, each keyed by a preference flag that defaults to true
     * and is cleared when its guide runs. Without a control center, only the home-choice guide can
     * show. With no quick buttons, the home guide includes the security layout and clears both
     * flags; otherwise the security guide shows alone. With buttons, the home guide covers all
     * three and clears every flag, falling back to security plus quick, then quick alone.
     */
    private void showGuideIfNeeded() {
        if (!visibleToUser) {
            return;
        }
        if (GlobalData.currentHome == null) {
            return;
        }
        if (!GlobalData.soLib.homeHandle.isHomeHaveCenter(GlobalData.currentHome.mHomeId)) {
            if (SharePrefUtil.getBoolean(activity, "home_choose_first", true)) {
                guideShowing = true;
                // The guide call runs inside the delayed runnable, so itemList.getChildAt(0) in
                // the later branches is read only when the guide is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharePrefUtil.putBoolean(activity, "home_choose_first", false);
                        GuideViewUtils.showHomeChooseGuide(activity, homeImage, null, null);
                    }
                }, 800);
            }
            return;
        }
        //未添加快捷操作
        if (controlBtnList.size() == 0) {
            if (SharePrefUtil.getBoolean(activity, "home_choose_first", true)) {
                guideShowing = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharePrefUtil.putBoolean(activity, "home_choose_first", false);
                        SharePrefUtil.putBoolean(activity, "home_security_set_first", false);
                        //布防指引
                        GuideViewUtils.showHomeChooseGuide(activity, homeImage, securityGuideLayout, null);
                    }
                }, 800);

            } else if (SharePrefUtil.getBoolean(activity, "home_security_set_first", true)) {
                guideShowing = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharePrefUtil.putBoolean(activity, "home_security_set_first", false);
                        GuideViewUtils.showHomeSecurityGuide(activity, securityGuideLayout, null);
                    }
                }, 800);
            }
            //至少添加一个快捷操作
        } else {
            //未选择家
            if (SharePrefUtil.getBoolean(activity, "home_choose_first", true)) {
                guideShowing = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharePrefUtil.putBoolean(activity, "home_choose_first", false);
                        SharePrefUtil.putBoolean(activity, "home_security_set_first", false);
                        SharePrefUtil.putBoolean(activity, "home_quick_set_first", false);
                        GuideViewUtils.showHomeChooseGuide(activity, homeImage, securityGuideLayout, itemList
                                .getChildAt(0));
                    }
                }, 800);
                // 布防
            } else if (SharePrefUtil.getBoolean(activity, "home_security_set_first", true)) {
                guideShowing = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharePrefUtil.putBoolean(activity, "home_security_set_first", false);
                        SharePrefUtil.putBoolean(activity, "home_quick_set_first", false);
                        GuideViewUtils.showHomeSecurityGuide(activity, securityGuideLayout, itemList.getChildAt(0));
                    }
                }, 800);
                //快捷操作
            } else if (SharePrefUtil.getBoolean(activity, "home_quick_set_first", true)) {
                guideShowing = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharePrefUtil.putBoolean(activity, "home_quick_set_first", false);
                        GuideViewUtils.showHomeQuickBtnGuide(activity, itemList.getChildAt(0));
                    }
                }, 800);

            }
        }
    }

    /**
     * Copies records in order and stops after index 2. For example, five records give the first
     * three, and one record gives just that one. GlobalData.homeRecordInfos must be filled before
     * this is called.
     */
    public void refreshRecordList() {
        recordList.clear();
        int allSize = GlobalData.homeRecordInfos.size();
        Log.e("HomeFragment", " size:::::::::" + allSize);
        for (int i = 0; i < allSize; i++) {
            recordList.add(GlobalData.homeRecordInfos.get(i));
            if (i == 2) {
                break;
            }
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before bindView has created weatherHolder or when no home is selected.
     */
    public void loadHomeWeather() {
        if (GlobalData.currentHome != null && weatherHolder != null) {
            weatherHolder.onValue(GlobalData.currentHome.mHomeId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Clearing guideShowing allows the next refresh in this resume to schedule a guide again.
        guideShowing = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the quick-control settings screen. The grid is rebuilt only when it reports
        // "isChanged" as true.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("isChanged", false)) {
                refreshControlButtons();
            }
        }
        // Request 2 is the add-room-control screen. On success, the room tab is checked and the
        // pager moves to page 1.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            tabGroup.check(R.id.rb_room);
            pager.setCurrentItem(1);
        }

    }

    /**
     * Handles a security mode report. It is ignored before onResume or when it names a different
     * home than the current one; with no current home it is accepted. A pending request is ended
     * by dismissing the HUD and cancelling its timeout. The reported mode button is then selected
     * and made unclickable, so the active mode cannot be requested again.
     */
    public void onSecurityModeReceived(Bundle data) {
        if (!resumed) {
            return;
        }
        if (GlobalData.currentHome != null && !TextUtils.equals(GlobalData.currentHome
                .mHomeId, data.getString("homeId"))) {
            return;
        }
        if (securityRequesting) {
            SimpleHUD.dismiss();
            handler.removeCallbacks(loadingTimeoutRunnable);
            securityRequesting = false;
        }
        resetSecurityModeButtons();
        // 0 is at home, 1 is go out, 2 is night and 3 is disarm. Any other value leaves all four
        // buttons in the normal state.
        switch (data.getInt("mode")) {
            case 0:
                atHomeImage.setClickable(false);
                atHomeText.setClickable(false);
                atHomeImage.setBackgroundResource(R.drawable.at_home_alarm_sel);
                break;
            case 1:
                goOutImage.setClickable(false);
                goOutText.setClickable(false);
                goOutImage.setBackgroundResource(R.drawable.go_out_alarm_sel);
                break;
            case 2:
                atNightImage.setClickable(false);
                atNightText.setClickable(false);
                atNightImage.setBackgroundResource(R.drawable.night_alarm_sel);
                break;
            case 3:
                disalarmImage.setClickable(false);
                disalarmText.setClickable(false);
                disalarmImage.setBackgroundResource(R.drawable.disalarm_sel);
                break;
            default:
                break;
        }
        // When the security widget is enabled, its service is started so the widget shows the new
        // mode.
        if (SharePrefUtil.getBoolean(activity, "WIDGET_SCURITY_AVIRABLE", false)) {
            Intent scurityIntent = new Intent(activity, SecurityService.class);
            activity.startService(scurityIntent);
        }
    }

    /**
     * Saves the picked index before reloadHomeInfo, which reads it back from preferences. It then
     * starts each enabled widget service so the widgets follow the new home, and sends a local
     * "homeInfoChange" broadcast.
     */
    @Override
    public void homeChoose(int position) {
        Log.e("RoomFragmentHD", "homeChoose: ");
        SharePrefUtil.putInt(activity, "CHOOSE_HOME_INDEX", position);
        reloadHomeInfo();
        boolean scurityAvirable = SharePrefUtil.getBoolean(activity, "WIDGET_SCURITY_AVIRABLE", false);
        boolean deviceAvirable = SharePrefUtil.getBoolean(activity, "WIDGET_DEVICE_AVIRABLE", false);
        boolean sceneAvirable = SharePrefUtil.getBoolean(activity, "WIDGET_SCENE_AVIRABLE", false);
        if (scurityAvirable) {
            Intent scurityIntent = new Intent(activity, SecurityService.class);
            activity.startService(scurityIntent);
        }
        if (deviceAvirable) {
            Intent deviceIntent = new Intent(activity, DeviceCtrlService.class);
            activity.startService(deviceIntent);
        }
        if (sceneAvirable) {
            Intent sceneIntent = new Intent(activity, SceneCtrlService.class);
            activity.startService(sceneIntent);
        }
        sendLocalBroadcast(new Intent("homeInfoChange"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home_img:
                HomeEditDilagUtils.createCustomDialog(activity, this, currentHomeIndex);
                break;
            case R.id.btn_add_home:
                startActivity(new Intent(activity, AddNewHomeActivity.class));
                break;

            case R.id.btn_join:
                startActivity(new Intent(activity, HomeInviteListActivity.class));
                break;
            case R.id.add_home_device_panel:
                // Only the home's admin may add controls; everyone else gets a no-authority dialog
                // and nothing else happens.
                if (!GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
                    DialogUtils.showTypedDialog(activity, R.string.text_no_authority, DialogType.Common, new
                            OnDialogBtnClickListenerImp() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    super.onClick(dialog, which);
                                }
                            }, null, false, R.string.text_confirm, R.string.text_cancel);
                    return;
                }
                List<RoomInfo> roomInfos = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome
                        .mHomeId);
                // An empty room list gets a default room at position 0, so GlobalData.currentRoom
                // is always set before the add screen opens.
                if (roomInfos.isEmpty()) {
                    roomInfos.add(0, new RoomInfo(0, getResources().getString(R.string
                            .text_default_room), 1, "", 0));
                }
                GlobalData.currentRoom = roomInfos.get(0);
                this.startActivityForResult(new Intent(activity, AddRoomControlBtnActivity.class), 2);
                break;
            case R.id.img_go_out:
            case R.id.tv_go_out:
                confirmSecurityModeChange(R.string.text_leave_security_change_tip,
                        SecurityModeType.LEAVE);
                break;
            case R.id.img_at_home:
            case R.id.tv_at_home:
                confirmSecurityModeChange(R.string.text_home_security_change_tip,
                        SecurityModeType.HOME);
                break;
            case R.id.img_at_night:
            case R.id.tv_at_night:
                confirmSecurityModeChange(R.string.text_night_security_change_tip,
                        SecurityModeType.NIGHT);
                break;
            case R.id.img_disalarm:
            case R.id.tv_disalarm:
                confirmSecurityModeChange(R.string.text_disarm_security_change_tip,
                        SecurityModeType.DISARM);
                break;
            case R.id.quick_set_label:
            case R.id.ll_quick_set:
                startActivityForResult(new Intent(activity, HomeQuickControlSetActivity.class), 1);
                break;
            case R.id.security_label:
            case R.id.ll_security_set:
                startActivity(new Intent(activity, SecuritySetActivity.class));
                break;
            case R.id.set_center_btn:
                // With no thinker devices in the home, the configuration tip opens instead.
                // Otherwise the current home is stored as editHome for the center settings screen.
                if (DeviceUtils.getThinkerDeviceList(GlobalData.currentHome.mHomeId).size() == 0) {
                    startActivity(new Intent(activity, HomeNoThinkerConfigtip.class));
                    return;
                }
                GlobalData.editHome = GlobalData.currentHome;
                startActivity(new Intent(activity, HomeControlSetActivity.class));
                break;
            case R.id.logout_btn:
                GatherUtil.handleLoginState((SuperBaseActivity) activity, false, true);
                break;
            case R.id.part_manager:
                // -1 opens the part manager directly. Any other value is used as the dialog's
                // message resource, and confirming that dialog still opens the manager.
                final int code = HomeUtils.checkCtrlCenterState(GlobalData.currentHome);
                if (code != -1) {
                    DialogUtils.showTypedDialog(activity, code, DialogType.Common,
                            new OnDialogBtnClickListenerImp() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    super.onClick(dialog, which);
                                    startActivity(new Intent
                                            (activity, LocPartManagerAty.class));
                                }
                            }, null, true,
                            R.string.guide_known, R.string.text_cancel);
                } else {
                    startActivity(new Intent(activity, LocPartManagerAty.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before changing the mode; cancelling does nothing. On confirm, it
     * sends the request for the current home, shows the loading HUD, sets securityRequesting and
     * posts the timeout for 10 seconds. onSecurityModeReceived undoes all three when the new mode
     * arrives.
     */
    private void confirmSecurityModeChange(int messageResId, final SecurityModeType modeType) {
        DialogUtils.showTypedDialog(activity, messageResId, DialogType.Common, new
                OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        GlobalData.soLib.securityHandle.securityModeSetReq(GlobalData.currentHome
                                .mHomeId, modeType);
                        SimpleHUD.showLoadingMessage(activity, getResources()
                                .getString(R.string.text_requesting), false);
                        securityRequesting = true;
                        if (loadingTimeoutRunnable == null) {
                            loadingTimeoutRunnable = new RequestTimeoutTask(activity);
                        }
                        handler.postDelayed(loadingTimeoutRunnable, 10000);
                    }
                }, null, true, R.string.text_confirm,
                R.string.text_cancel);
    }

    /**
     * Records visibility for refreshControlButtons and showGuideIfNeeded. On becoming visible
     * after onResume, it rebuilds the quick buttons, which were skipped while hidden.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        visibleToUser = visible;
        if (visible && resumed) {
            refreshControlButtons();
        }
    }
}
