/*
 * Builds an air-conditioner remote panel where tapping a key records it as a quick action for a
 * device instead of sending it. bindView takes the scroll view and its RelativeLayout child from
 * the page, then layoutPanelViews computes every position from GlobalData's screen size and places
 * a dashboard, five buttons and five captions by margins. onClick turns the tapped key into a
 * DeviceQuickInfo, inserts it for the host in GlobalData.editHost and finishes the hosting
 * activity.
 */
package com.sylarex.newthinker.addquickbtn.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AirKeyType;
import com.sylarex.newthinker.view.MyScrollView;
import com.gl.ActionFullType;
import com.gl.DeviceQuickInfo;
import com.npzhijialianhe.thksmart.R;

@SuppressLint("ValidFragment")
public class AcPanelFragment extends BaseFragment {
    /**
     * Device whose key is recorded; onClick narrows it with a byte cast that keeps only the low 8
     * bits, so 200 would be sent as -56.
     */
    private int deviceIndex;
    private MyScrollView scrollView;
    private RelativeLayout childLayout;

    public AcPanelFragment(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.rc_viewpager_layout, null);
        return view;
    }

    @Override
    protected void bindView(View view) {
        scrollView = view.findViewById(R.id.sv_views);
        childLayout = view.findViewById(R.id.sv_child);
        // Keeps the child at least one screen tall, since layoutPanelViews measures every vertical
        // position up from the bottom of a full-height screen.
        childLayout.setMinimumHeight(GlobalData.REAL_SCREEN_HEIGHT);
        layoutPanelViews();
    }

    @Override
    public void initData() {

    }


    @SuppressWarnings("deprecation")
    private void layoutPanelViews() {

        // All sizes are fractions of the screen in pixels; on a 1080 x 1920 screen the side margin
        // is (1080 - 1023.0) / 2 = 28, the dashboard 735 tall and each button 212 square.
        int topmarginSpace = (int) ((GlobalData.REAL_SCREEN_WIDTH - GlobalData.REAL_SCREEN_WIDTH * 0.94722223f) / 2f);
        int airdashboardHeight = (int) (GlobalData.REAL_SCREEN_HEIGHT * 0.38333333f);
        int airconditionbtnSize = (int) (GlobalData.REAL_SCREEN_WIDTH * 0.19722222f);

        // The height left after the dashboard and two button rows is split in three: (1920 - 424 -
        // 735 - 28) / 3 = 244.
        int bottomSpace = (int) ((GlobalData.REAL_SCREEN_HEIGHT - 2 * airconditionbtnSize - airdashboardHeight - topmarginSpace) / 3f);
        // Three buttons in the top row leave four equal gaps of (1080 - 636) / 4 = 111, putting
        // power at 111, mode at (1080 - 212) / 2 = 434 and wind speed at 1080 - 212 - 111 = 757.
        int midSpace = (int) ((GlobalData.REAL_SCREEN_WIDTH - 2 * airconditionbtnSize - airconditionbtnSize) / 4f);

        // Rows are placed upward from the screen bottom: the top row at 1920 - 424 - 488 = 1008
        // and the second row one button and one gap lower, at 1464.
        int switchbtnTopSpace = (GlobalData.REAL_SCREEN_HEIGHT - 2 * airconditionbtnSize - 2 * bottomSpace);
        int switchbtnLeftSpace = (int) ((GlobalData.REAL_SCREEN_WIDTH - airconditionbtnSize) / 2f);

        int temupbtnTopSpace = switchbtnTopSpace + airconditionbtnSize + bottomSpace;
        // Temperature up is centred in the left half, (540 - 212) / 2 = 164, and temperature down
        // at three quarters of the width, (3240 - 424) / 4 = 704.
        int temupbtnLeftSpace = (int) (((GlobalData.REAL_SCREEN_WIDTH / 2f - airconditionbtnSize) / 2f));

        int temdownbtnTopSpace = switchbtnTopSpace + airconditionbtnSize + bottomSpace;
        int temdownbtnLeftSpace = (int) ((GlobalData.REAL_SCREEN_WIDTH * 3 - 2 * airconditionbtnSize) / 4f);

        int windmodelbtnTopSpace = (GlobalData.REAL_SCREEN_HEIGHT - 2 * airconditionbtnSize - 2 * bottomSpace);
        int windmodelbtnLeftSpace = GlobalData.REAL_SCREEN_WIDTH - airconditionbtnSize - midSpace;


        // Inflated without a parent, so size and position come only from the LayoutParams passed
        // to addView below.
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View airdashboardView = layoutInflater.inflate(R.layout.ac_panel_dashboard_view, null);
        View powerbtnView = layoutInflater.inflate(R.layout.irlib_ac_switch_btn, null);
        View temupbtnView = layoutInflater.inflate(R.layout.irlib_ac_tem_up_btn, null);
        View windbtnView = layoutInflater.inflate(R.layout.irlib_ac_windspeed_btn, null);
        View temdownbtnView = layoutInflater.inflate(R.layout.irlib_ac_tem_down_btn, null);
        View modelbtnView = layoutInflater.inflate(R.layout.irlib_ac_model_btn, null);

        // The fragment handles all five clicks and tells them apart by view id, so the root ids of
        // these layouts must match the cases in onClick.
        powerbtnView.setOnClickListener(this);
        temupbtnView.setOnClickListener(this);
        windbtnView.setOnClickListener(this);
        temdownbtnView.setOnClickListener(this);
        modelbtnView.setOnClickListener(this);

        // Each caption is a single-line TextView measured with a Paint at its own text size so it
        // can be centred under its button by hand.
        TextView acpowerTV = new TextView(getActivity());
        acpowerTV.setText(getActivity().getString(R.string.text_irlib_label_switch));
        acpowerTV.setTextColor(getResources().getColor(R.color.ios7_gray));
        acpowerTV.setSingleLine(true);
        Paint paint = new Paint();
        paint.setTextSize(acpowerTV.getTextSize());
        int textHeight = acpowerTV.getLineHeight();

        // The measured width becomes a left offset, (button - text) / 2, e.g. (212 - 80) / 2 = 66;
        // text wider than the button gives a negative offset that starts left of it.
        int acpowerTVWidth = (int) paint.measureText(acpowerTV.getText().toString());
        acpowerTVWidth = (int) ((airconditionbtnSize - acpowerTVWidth) / 2f);
        int acpowerTVLeftMargin = midSpace + acpowerTVWidth;
        // Top of the caption is the button's bottom plus half a line height.
        int acpowerTVTopMargin = (int) (switchbtnTopSpace + airconditionbtnSize + textHeight / 2f);


        TextView temupTV = new TextView(getActivity());
        temupTV.setText(getActivity().getString(R.string.text_tem_up));
        temupTV.setTextColor(getResources().getColor(R.color.ios7_gray));
        temupTV.setSingleLine(true);
        Paint paint2 = new Paint();
        paint2.setTextSize(temupTV.getTextSize());
        int temupHeight = temupTV.getLineHeight();

        int temupWidth = (int) paint2.measureText(temupTV.getText().toString());
        temupWidth = (int) ((airconditionbtnSize - temupWidth) / 2f);
        int temupTVLeftMargin = temupbtnLeftSpace + temupWidth;
        int temupTVTopMargin = (int) (temupbtnTopSpace + airconditionbtnSize + temupHeight / 2f);

        TextView windTV = new TextView(getActivity());
        windTV.setText(getActivity().getString(R.string.text_irlib_label_manual_wind_speed));
        windTV.setTextColor(Color.BLACK);
        windTV.setSingleLine(true);
        Paint paint3 = new Paint();
        paint3.setTextSize(windTV.getTextSize());
        int windHeight = windTV.getLineHeight();

        int windWidth = (int) paint3.measureText(windTV.getText().toString());
        windWidth = (int) ((airconditionbtnSize - windWidth) / 2f);
        int windTVLeftMargin = windmodelbtnLeftSpace + windWidth;
        int windTVTopMargin = (int) (windmodelbtnTopSpace + airconditionbtnSize + windHeight / 2f);

        TextView temdownTV = new TextView(getActivity());
        temdownTV.setText(getActivity().getString(R.string.text_tem_down));
        temdownTV.setTextColor(getResources().getColor(R.color.ios7_gray));
        temdownTV.setSingleLine(true);
        Paint paint4 = new Paint();
        paint4.setTextSize(temdownTV.getTextSize());
        int temdownHeight = temdownTV.getLineHeight();

        int temdownWidth = (int) paint4.measureText(temdownTV.getText().toString());
        temdownWidth = (int) ((airconditionbtnSize - temdownWidth) / 2f);
        int temdownTVLeftMargin = temdownbtnLeftSpace + temdownWidth;
        int temdownTVTopMargin = (int) (temdownbtnTopSpace + airconditionbtnSize + temdownHeight / 2f);

        TextView modelTV = new TextView(getActivity());
        modelTV.setText(getString(R.string.text_irlib_label_model));
        modelTV.setTextColor(getResources().getColor(R.color.ios7_gray));
        modelTV.setSingleLine(true);
        Paint paint5 = new Paint();
        paint5.setTextSize(modelTV.getTextSize());
        int modelHeight = modelTV.getLineHeight();

        int modelWidth = (int) paint5.measureText(modelTV.getText().toString());
        modelWidth = (int) ((airconditionbtnSize - modelWidth) / 2f);
        int modelTVLeftMargin = switchbtnLeftSpace + modelWidth;
        int modelTVTopMargin = (int) (switchbtnTopSpace + airconditionbtnSize + modelHeight / 2f);


        LayoutParams airpanelParams = new LayoutParams(LayoutParams.MATCH_PARENT, airdashboardHeight);
        airpanelParams.setMargins(topmarginSpace, topmarginSpace, topmarginSpace, 0);
        // With no alignment rules each RelativeLayout child starts at the top-left corner, so
        // these left and top margins act as absolute coordinates.
        LayoutParams powerbtnParams = new LayoutParams(airconditionbtnSize, airconditionbtnSize);
        powerbtnParams.setMargins(midSpace, switchbtnTopSpace, 0, 0);
        LayoutParams temupbtnParams = new LayoutParams(airconditionbtnSize, airconditionbtnSize);
        temupbtnParams.setMargins(temupbtnLeftSpace, temupbtnTopSpace, 0, 0);
        LayoutParams windbtnParams = new LayoutParams(airconditionbtnSize, airconditionbtnSize);
        windbtnParams.setMargins(windmodelbtnLeftSpace, windmodelbtnTopSpace, 0, 0);
        LayoutParams temdownbtnParams = new LayoutParams(airconditionbtnSize, airconditionbtnSize);
        temdownbtnParams.setMargins(temdownbtnLeftSpace, temdownbtnTopSpace, 0, 0);
        LayoutParams modelbtnParams = new LayoutParams(airconditionbtnSize, airconditionbtnSize);
        modelbtnParams.setMargins(switchbtnLeftSpace, switchbtnTopSpace, 0, 0);

        LayoutParams acpowerTVParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        acpowerTVParams.setMargins(acpowerTVLeftMargin, acpowerTVTopMargin, 0, 0);
        LayoutParams temupTVParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        temupTVParams.setMargins(temupTVLeftMargin, temupTVTopMargin, 0, 0);
        LayoutParams windTVParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        windTVParams.setMargins(windTVLeftMargin, windTVTopMargin, 0, 0);
        LayoutParams temdownTVParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        temdownTVParams.setMargins(temdownTVLeftMargin, temdownTVTopMargin, 0, 0);
        LayoutParams modelTVParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        modelTVParams.setMargins(modelTVLeftMargin, modelTVTopMargin, 0, 0);

        scrollView.setVisibility(View.VISIBLE);
        childLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated call from stacking a second panel over the first.
        childLayout.removeAllViews();
        // Children draw in the order added, so the dashboard is lowest and the mode button and
        // caption, added last, draw over anything they overlap.
        childLayout.addView(airdashboardView, airpanelParams);
        childLayout.addView(powerbtnView, powerbtnParams);
        childLayout.addView(temupbtnView, temupbtnParams);
        childLayout.addView(windbtnView, windbtnParams);
        childLayout.addView(temdownbtnView, temdownbtnParams);
        childLayout.addView(acpowerTV, acpowerTVParams);
        childLayout.addView(temupTV, temupTVParams);
        childLayout.addView(windTV, windTVParams);
        childLayout.addView(temdownTV, temdownTVParams);
        childLayout.addView(modelbtnView, modelbtnParams);
        childLayout.addView(modelTV, modelTVParams);
    }

    @Override
    public void onClick(View view) {
        // Each case stores 0, the device index and the key's AirKeyType ordinal as bytes; the
        // ordinal follows the enum's declaration order, so reordering AirKeyType changes the
        // stored key.
        DeviceQuickInfo quickInfo;
        switch (view.getId()) {
            case R.id.switch_imgv:
                quickInfo = new DeviceQuickInfo(0, (byte) deviceIndex,
                        (byte) AirKeyType.AIR_SWITCH.ordinal());
                GlobalData.soLib.roomHandle.roomDeviceQuickSet(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, ActionFullType.INSERT, quickInfo);
                break;
            case R.id.temminus_btn:
                quickInfo = new DeviceQuickInfo(0, (byte) deviceIndex,
                        (byte) AirKeyType.AIR_TEMP_MINUS.ordinal());
                GlobalData.soLib.roomHandle.roomDeviceQuickSet(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, ActionFullType.INSERT, quickInfo);
                break;
            case R.id.templus_btn:
                quickInfo = new DeviceQuickInfo(0, (byte) deviceIndex,
                        (byte) AirKeyType.AIR_TEMP_PLUS.ordinal());
                GlobalData.soLib.roomHandle.roomDeviceQuickSet(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, ActionFullType.INSERT, quickInfo);
                break;
            case R.id.btn_windspeed:
                quickInfo = new DeviceQuickInfo(0, (byte) deviceIndex,
                        (byte) AirKeyType.AIR_WIN_SPEED.ordinal());
                GlobalData.soLib.roomHandle.roomDeviceQuickSet(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, ActionFullType.INSERT, quickInfo);
                break;
            case R.id.btn_model:
                quickInfo = new DeviceQuickInfo(0, (byte) deviceIndex,
                        (byte) AirKeyType.AIR_MODE.ordinal());
                GlobalData.soLib.roomHandle.roomDeviceQuickSet(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, ActionFullType.INSERT, quickInfo);
                break;

        }
        // Runs after every click, including an id matching no case, so the activity closes whether
        // or not a record was inserted.
        activity.finish();
    }
}
