/*
 * Account page of the hotel screens: it shows the signed-in user name and the name of the current
 * home's control-center device, and opens the history, firmware, about and control-center setup
 * screens. initData fills in the labels only after bindView has run and set viewCreated. It runs
 * again when the control-center setup screen, started with request code 1101, returns RESULT_OK,
 * so the device name stays current. Logout is passed to GatherUtil.handleLoginState with the
 * hosting SuperBaseActivity.
 */
package com.sylarex.newthinker.hotel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.account.AboutUsActivity;
import com.sylarex.newthinker.account.FirmwareUpdateActivity;
import com.sylarex.newthinker.account.HistoryActivity;
import com.sylarex.newthinker.activity.HomeControlSetActivity;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DeviceInfo;
import com.gyf.barlibaray.ImmersionBar;
import com.npzhijialianhe.thksmart.R;

public class HotelMoreFragment extends BaseFragment {

    private RelativeLayout centerButton, historyButton, firmwareButton;
    private LinearLayout aboutButton;
    private TextView userNameText, centerSetText;
    private Button logoutButton;
    private CommonToolbar toolbar;
    /**
     * Set in bindView; it keeps initData from writing to views that have not been looked up yet.
     */
    private boolean viewCreated = false;
    /**
     * Activity given to the logout handler. The no-argument constructor leaves it null, and
     * onClick then fills it from the host activity.
     */
    private SuperBaseActivity activity3;

    public HotelMoreFragment(SuperBaseActivity activity) {
        this.activity3 = activity;
    }

    /**
     * No-argument constructor used when the fragment is created without an activity; logout then
     * resolves the activity when it is clicked.
     */
    public HotelMoreFragment() {
    }

    @Override
    public void initData() {
        if (viewCreated) {
            userNameText.setText(GlobalData.soLib.api.getCurUsername());
            // With no current home the control-center label keeps its previous text. With a home
            // but no control-center device it is cleared.
            if (GlobalData.currentHome != null) {
                DeviceInfo cc = DeviceUtils.findCtrlCenterDevice(GlobalData.currentHome);
                if (cc != null) {
                    centerSetText.setText(cc.mName);
                } else {
                    centerSetText.setText("");
                }
            }
        }
    }

    @Override
    protected void bindView(View view) {

        viewCreated = true;
        toolbar = view.findViewById(R.id.account_title);
        userNameText = view.findViewById(R.id.user_name);
        centerSetText = view.findViewById(R.id.ctrl_center_set_tv);

        centerButton = view.findViewById(R.id.ctrl_center_btn);
        historyButton = view.findViewById(R.id.history_btn);
        firmwareButton = view.findViewById(R.id.firmware_updates_btn);
        aboutButton = view.findViewById(R.id.about_btn);
        logoutButton = view.findViewById(R.id.logout_btn);

        centerButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        firmwareButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_hotel_more_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLoaded) {
            isLoaded = true;
            ImmersionBar.setTitleBar(activity, toolbar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctrl_center_btn:
                // editHome is set before the check, so it gets the current home even when the
                // setup screen is not opened.
                GlobalData.editHome = GlobalData.currentHome;
                // The setup screen opens only when there is a current home with at least one
                // device from getThinkerDeviceList. Otherwise a tip is shown.
                if (GlobalData.currentHome == null
                        || DeviceUtils.getThinkerDeviceList(GlobalData.currentHome.mHomeId).size() == 0) {
                    ToastUtils.showToastResId(activity, R.string.text_no_thinker_tip);
                } else {
                    startActivityForResult(new Intent(activity, HomeControlSetActivity.class), 1101);
                }
                break;
            case R.id.history_btn:
                startActivity(new Intent(activity, HistoryActivity.class));
                break;
            case R.id.firmware_updates_btn:
                startActivity(new Intent(activity, FirmwareUpdateActivity.class));
                break;
            case R.id.about_btn:
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.logout_btn:
                // Falls back to the host activity only when none was passed to the constructor and
                // the host is a SuperBaseActivity.
                if (activity3 == null && getActivity() instanceof SuperBaseActivity) {
                    activity3 = (SuperBaseActivity) getActivity();
                }
                GatherUtil.handleLoginState(activity3, true, true);
                break;
        }
    }
}
