/*
 * Holds a wired fragment and a wireless fragment in a CommonViewPager; the wired fragment has its
 * own inner pager of static and DHCP pages. The activity owns the save button and all traffic with
 * the Thinker. Requests go out through thinkerSetRouterInfo as a JSON action wrapped in an escaped
 * string. Every reply returns on the same broadcast and is told apart by its action field:
 * GetWanSetting fills the forms and picks the tab, GetWifiList feeds the wireless list, and
 * SettingWan ends a save. The wait HUD and its timeout runnable share the activity's handler.
 */
package com.sylarex.newthinker.devinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.FragmentAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.WifiElement;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.fragment.DynamicConfigFrg;
import com.sylarex.newthinker.devinfo.fragment.StaticConfigFrg;
import com.sylarex.newthinker.devinfo.fragment.WiredConnectionFrg;
import com.sylarex.newthinker.devinfo.fragment.WirelessConnectionsFrg;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CommonViewPager;
import com.sylarex.newthinker.widget.SimpleHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Outside-network (WAN) setting of a Thinker (GlobalData.editHost): a wired tab with a static and a
 * DHCP page, and a wireless (station) tab. The current setting is asked for on start; "save"
 * applies the visible page. The Thinker answers every request with an
 * onThinkerSetRouterInfoResponse broadcast; after a successful change the screen returns result 10.
 */
public class OuterWorkSettingAty extends BaseActivity implements ViewPager.OnPageChangeListener {
    /** Page of the wired tab that is showing: 0 static, 1 DHCP (set by WiredConnectionFrg). */
    public int currentWiredPage = 0;
    private CommonViewPager viewPager;
    private TextView wiredTab, wirelessTab;
    private WiredConnectionFrg wiredFrg;
    private WirelessConnectionsFrg wirelessFrg;
    /**
     * showWaitDialog posts this task. It fires only if no GetWifiList or SettingWan reply has
     * removed it first through closeWaitDialog.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(OuterWorkSettingAty.this, R.string.text_request_time_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_work_setting);
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("onThinkerSetRouterInfoResponse");
        setBroadcastRegister(filter);
        // The reply to this request arrives later as a GetWanSetting broadcast. The receiver is
        // registered just before, so even a quick answer finds it in place.
        GlobalData.soLib.thinkerHandle.thinkerSetRouterInfo(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId, "\"{\\\"action\\\":\\\"GetWanSetting\\\"}\"");
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_outside_net_setting));
        toolbar.setRightTextVisible(true);
        toolbar.setRightText(getString(R.string.text_save));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                apply();
            }
        });
        wiredTab = (TextView) findViewById(R.id.wired_tab);
        wirelessTab = (TextView) findViewById(R.id.wireless_tab);
        viewPager = (CommonViewPager) findViewById(R.id.viewpager);
        wiredFrg = new WiredConnectionFrg();
        wirelessFrg = new WirelessConnectionsFrg();
        List<Fragment> pages = new ArrayList<>();
        pages.add(wiredFrg);
        pages.add(wirelessFrg);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), pages));
        // A limit equal to the page count keeps both fragments created while the other tab shows.
        // That way apply and onMyReceive can call into either one.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.addOnPageChangeListener(this);
        wiredTab.setOnClickListener(this);
        wirelessTab.setOnClickListener(this);
        // Adding a page listener does not report the page already showing, so the tab highlight is
        // set by hand for page 0.
        onPageSelected(0);
    }

    /**
     * Only the wireless save opens the 20 s wait here, because the request is sent by the
     * fragment; the wired pages get no HUD from this method.
     */
    private void apply() {
        if (viewPager.getCurrentItem() == 1) {
            showWaitDialog(getString(R.string.text_change_setting), true, 20 * 1000);
            wirelessFrg.applyWifiSetting();
        } else {
            // currentWiredPage indexes the wired fragment's page list. Any page that is not
            // StaticConfigFrg is cast to DynamicConfigFrg, so the list may hold only these two
            // types.
            Fragment page = wiredFrg.pages.get(currentWiredPage);
            if (page instanceof StaticConfigFrg) {
                ((StaticConfigFrg) page).applyStaticSetting();
            } else {
                ((DynamicConfigFrg) page).applyDhcpSetting();
            }
        }
    }

    /** Shows the wait HUD; if no answer comes within timeout ms it closes with a time-out toast. */
    public void showWaitDialog(String message, boolean cancelable, int timeout) {
        SimpleHUD.showLoadingMessage(this, message, cancelable);
        // Removing the task first keeps a single pending timeout. A second call restarts the count
        // instead of queueing a second toast.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
    }

    private void closeWaitDialog() {
        handler.removeCallbacks(timeoutTask);
        SimpleHUD.dismiss();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Replies without routerInfo are ignored, and a body that is not valid JSON is only
        // logged.
        String info = intent.getStringExtra("routerInfo");
        if (info == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            String action = json.optString("action");
            if ("GetWanSetting".equals(action)) {
                // The value under "roto" is used when present; otherwise the value under "proto"
                // is used.
                String proto = json.optString("roto", json.optString("proto"));
                // "sta" selects the wireless tab and fills its form. Any other proto fills the
                // static page's ip, mask, gateway and dns, then chooses the inner page.
                if ("sta".equals(proto)) {
                    viewPager.setCurrentItem(1);
                    wirelessFrg.fillWifiForm(json.optString("ssid", null), json.optString("key", null));
                } else {
                    ((StaticConfigFrg) wiredFrg.pages.get(0)).fillFields(json.optString("ip", null),
                            json.optString("mask", null), json.optString("gateway", null), json.optJSONArray("dns"));
                    // For example, "dhcp" shows page 1, while "static" or an empty proto both show
                    // page 0.
                    wiredFrg.pager.setCurrentItem("dhcp".equals(proto) ? 1 : 0);
                }
            } else if ("GetWifiList".equals(action)) {
                // Ends any pending wait before the scan result is shown.
                closeWaitDialog();
                JSONArray list = json.optJSONArray("list");
                List<WifiElement> wifis = new ArrayList<>();
                // A missing list still reaches setWifiList as an empty list. getJSONObject throws
                // on an item that is not an object, which drops the whole list into the catch.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    wifis.add(new WifiElement(item.optString("ssid"), item.optString("encrypt"), item.optInt("percent")));
                }
                wirelessFrg.setWifiList(wifis);
            } else if ("SettingWan".equals(action)) {
                closeWaitDialog();
                // A missing result key reads as 0 and counts as success; success returns result
                // code 10 to the caller.
                if (json.optInt("result", 0) == 0) {
                    setResult(10);
                    finish();
                } else {
                    ToastUtils.showToastResId(this, R.string.text_operate_fail);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps only move the pager; the highlight follows through onPageSelected.
        switch (v.getId()) {
            case R.id.wired_tab:
                viewPager.setCurrentItem(0);
                break;
            case R.id.wireless_tab:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        wiredTab.setSelected(position == 0);
        wirelessTab.setSelected(position == 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        // Removes a pending timeout so it cannot show its toast after the screen is gone.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
