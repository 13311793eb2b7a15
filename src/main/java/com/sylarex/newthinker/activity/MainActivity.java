package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylarex.newthinker.adapter.FragmentAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.fragment.AccountFragment;
import com.sylarex.newthinker.fragment.HomeFragment;
import com.sylarex.newthinker.fragment.RoomFragment;
import com.sylarex.newthinker.fragment.SceneFragment;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen, a tab host: each tab is a page of the pager with its radio button in the tab
 * group at the bottom (the tab bar). The home tab comes first; HomeFragment gets the tab bar, the
 * tab group and the pager, and hides the tab bar while the user has no home. The SDK's answers
 * about the current home are relayed to the home tab; "needLoginAgain" (the session ended) goes
 * back to the login screen; an alarm a control center raised ("showAlarm") pops up over any tab.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    private final List<Fragment> tabs = new ArrayList<>();
    private final List<Integer> tabButtonIds = new ArrayList<>();
    private RelativeLayout contentLayout;
    private RadioGroup tabGroup;
    private ViewPager pager;
    private HomeFragment homeFragment;
    private final RoomFragment roomFragment = new RoomFragment();
    private final AccountFragment accountFragment = new AccountFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("homeGetOk");
        filter.addAction("homeDeviceDownloadOk");
        filter.addAction("homeQuickDownloadOk");
        filter.addAction("homeRecordGetOk");
        filter.addAction("securityModeGetOk");
        filter.addAction("securityModeGetFail");
        filter.addAction("securityModeSetOk");
        filter.addAction("securityModeSetFail");
        filter.addAction("macroExecuteOk");
        filter.addAction("macroExecuteFail");
        filter.addAction("needLoginAgain");
        filter.addAction("homeInfoChange");
        filter.addAction("homeInviteGetOk");
        filter.addAction("needRefreshTipCount");
        filter.addAction("roomChange");
        filter.addAction("roomListChange");
        filter.addAction("roomDeviceSetOk");
        filter.addAction("thinkerSubStateOk");
        filter.addAction("thinkerSubStateFail");
        filter.addAction("deviceStateCtrlOk");
        filter.addAction("WRONG_PASSWORD");
        filter.addAction("showAlarm");
        setBroadcastRegister(filter);
    }

    @Override
    public void initView() {
        contentLayout = (RelativeLayout) findViewById(R.id.main_tab_bar);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        pager = (ViewPager) findViewById(R.id.main_pager);
        homeFragment = new HomeFragment(contentLayout, tabGroup, pager);
        addTab(R.id.rb_home, homeFragment);
        addTab(R.id.rb_scene, new SceneFragment());
        addTab(R.id.rb_room, roomFragment);
        addTab(R.id.rb_mine, accountFragment);
        // The other tabs are added here in their order, each with its radio button in activity_main.
        pager.setOffscreenPageLimit(tabs.size());
        pager.setAdapter(new TabAdapter());
        pager.addOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        tabGroup.check(tabButtonIds.get(0));
    }

    /** Adds a tab: the next page of the pager, shown while the radio button buttonId is checked. */
    private void addTab(int buttonId, Fragment fragment) {
        tabButtonIds.add(buttonId);
        tabs.add(fragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = tabButtonIds.indexOf(checkedId);
        if (index >= 0 && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position < tabButtonIds.size()) {
            tabGroup.check(tabButtonIds.get(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onMyReceive(Intent intent) {
        String action = intent.getAction();
        if ("needLoginAgain".equals(action)) {
            ToastUtils.showToastResId(context, R.string.text_need_login_again);
            GatherUtil.handleLoginState(this, true, true);
            return;
        }
        if ("showAlarm".equals(action)) {
            // the alarm a control center raised, over whichever tab is shown
            DialogUtils.showMessageDialog(context, getString(R.string.text_warning), intent.getStringExtra("text"),
                    new OnDialogBtnClickListenerImp(), null, false, R.string.guide_known, R.string.text_cancel);
            return;
        }
        if ("homeInviteGetOk".equals(action)) {
            accountFragment.refreshInviteTips();
            return;
        }
        if ("needRefreshTipCount".equals(action)) {
            int count = intent.getIntExtra("count", 0);
            TextView tip = (TextView) findViewById(R.id.tv_tip_count);
            tip.setText(String.valueOf(count));
            tip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            return;
        }
        // The tabs' views exist only once the pager has created them.
        if (homeFragment.rootView != null) {
            relayToHomeTab(intent);
        }
        if (roomFragment.rootView != null) {
            relayToRoomTab(intent);
        }
    }

    private void relayToHomeTab(Intent intent) {
        String action = intent.getAction();
        String homeId = intent.getStringExtra("homeId");
        boolean currentHome = GlobalData.currentHome != null && GlobalData.currentHome.mHomeId.equals(homeId);
        switch (action) {
            case "homeGetOk":
            case "homeDeviceDownloadOk":
                homeFragment.reloadHomeInfo();
                break;
            case "homeQuickDownloadOk":
                homeFragment.refreshControlButtons();
                break;
            case "homeRecordGetOk":
                if (currentHome) {
                    homeFragment.refreshRecordList();
                }
                break;
            case "securityModeSetFail":
                ToastUtils.showToastResId(context, R.string.text_request_fail);
                homeFragment.onSecurityModeReceived(intent.getExtras());
                break;
            case "securityModeSetOk":
                reloadRecords(currentHome);
                homeFragment.onSecurityModeReceived(intent.getExtras());
                break;
            case "securityModeGetOk":
            case "securityModeGetFail":
                homeFragment.onSecurityModeReceived(intent.getExtras());
                break;
            case "macroExecuteOk":
            case "macroExecuteFail":
                // Only scenes run from the home tab in the last few seconds are reported here.
                if (GlobalData.sceneExecuting) {
                    boolean ok = "macroExecuteOk".equals(action);
                    ToastUtils.showToastResId(context, ok ? R.string.text_macro_executed_success
                            : R.string.text_macro_executed_fail);
                    reloadRecords(currentHome && ok);
                }
                break;
            default:
                break;
        }
    }

    /** The room tab shows the current home's rooms and the state of their devices. */
    private void relayToRoomTab(Intent intent) {
        switch (intent.getAction()) {
            case "homeInfoChange":
                roomFragment.loadRoomInfo(true, true);
                break;
            case "homeGetOk":
            case "roomChange":
            case "roomListChange":
                roomFragment.loadRoomInfo(false, false);
                break;
            case "homeDeviceDownloadOk":
                roomFragment.reloadDevices(false, "");
                break;
            case "WRONG_PASSWORD":
                // the camera playing in the room refused its password: ask for the right one
                roomFragment.refreshCurrentRoom();
                break;
            case "roomDeviceSetOk":
                // a camera just added joins the cameras that can play
                String camUid = intent.getStringExtra("camUid");
                roomFragment.reloadDevices("insert".equals(intent.getStringExtra("action")) && !TextUtils.isEmpty(camUid), camUid == null ? "" : camUid);
                break;
            case "thinkerSubStateOk":
            case "thinkerSubStateFail":
            case "deviceStateCtrlOk":
                roomFragment.notifyDeviceScroll(intent.getIntExtra("deviceId", 0));
                break;
            default:
                break;
        }
    }

    /** A scene run or a mode change is a new record: the home tab asks for its latest three again. */
    private void reloadRecords(boolean changed) {
        if (changed) {
            GlobalData.soLib.homeHandle.homeRecordGetReq(GlobalData.currentHome.mHomeId, 3);
        }
    }

    /**
     * The pages. A page that becomes the current one before the pager has added it misses its
     * setUserVisibleHint while not added (BaseFragment), so it is told once it is added.
     */
    private class TabAdapter extends FragmentAdapter {
        private Fragment shown;
        private boolean shownWasAdded;

        TabAdapter() {
            super(getSupportFragmentManager(), tabs);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object != shown) {
                shown = (Fragment) object;
                shownWasAdded = shown.isAdded();
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            if (shown != null && !shownWasAdded && shown.isAdded()) {
                shownWasAdded = true;
                if (shown instanceof BaseFragment) {
                    ((BaseFragment) shown).onVisibilityChanged(true);
                }
            }
        }
    }
}
