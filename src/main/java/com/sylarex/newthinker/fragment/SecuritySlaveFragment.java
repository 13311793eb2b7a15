/*
 * Shows the current home's security sensors in a list followed by two footer rows, an add row and
 * a tip text, and lets a home admin open the device chooser from the add row. bindView builds the
 * adapter over securityDevices and wraps it so the footers can be added. refreshDevices later
 * clears and refills that same list by matching the home's sensors against
 * GlobalData.securityDevInfoList, then notifies the wrapper. refreshDevices relies on bindView
 * having run first, because it calls the wrapper created there.
 */
package com.sylarex.newthinker.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.activity.SecurityDeviceChooseActivity;
import com.sylarex.newthinker.adapter.SecuritySlaveListAdapter;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.been.SecurityDevice;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DeviceInfo;
import com.gl.SecurityDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class SecuritySlaveFragment extends BaseFragment {

    /**
     * Passed to the adapter in bindView; refreshDevices clears and refills this same instance
     * rather than assigning a new list.
     */
    private List<SecurityDevice> securityDevices = new ArrayList<>();
    private SecuritySlaveListAdapter adapter;
    /**
     * Holds the footer rows and is the adapter actually set on the RecyclerView, so change
     * notifications go through it.
     */
    private HeaderAndFooterWrapper headerFooterWrapper;
    private RecyclerView recyclerView;

    @Override
    protected void bindView(View view) {

        recyclerView = view.findViewById(R.id.list_view);
        // Both item callbacks are empty and checking is turned off below, so device rows are
        // display-only and the add footer is the only interactive row.
        adapter = new SecuritySlaveListAdapter(activity, new SecuritySlaveListAdapter.OnItemClickListener() {
            @Override
            public void onItemCheckedChange(int position, boolean isChecked) {

            }

            @Override
            public void onItemClick(int position) {

            }
        }, securityDevices);
        adapter.setCheckable(false);
        headerFooterWrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The wrapper is attached rather than the inner adapter, so the footer rows appear after
        // the device rows.
        recyclerView.setAdapter(headerFooterWrapper);
        // Given the RecyclerView as parent only for layout params and not attached (false),
        // because the wrapper places the view as a row.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.add_secutiry_devices_footer_layout, recyclerView, false);
        headerFooterWrapper.addFootView(footerView);
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(10, 10, 10, 10);
        textView.setText(R.string.text_security_tip2);
        // Added after the add footer, so the tip text is the last row.
        headerFooterWrapper.addFootView(textView);
        // The fragment is the listener; onClick only acts when the clicked view's id is
        // ll_footer_add.
        footerView.setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so no parent applies the root's layout params from the XML.
        View view = inflater.inflate(R.layout.fragment_slave_action_layout, null);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * For each entry in GlobalData.securityDevInfoList, finds the current home's sensor with the
     * same mMd5 and mSubId and pairs the two. Example: entries A and B where only A matches a
     * sensor gives one row for A. Unmatched entries are dropped, and the row order follows
     * GlobalData.securityDevInfoList.
     */
    public void refreshDevices() {
        securityDevices.clear();
        List<DeviceInfo> deviceInfoList = DeviceUtils.getSensorDevices(GlobalData.currentHome.mHomeId);
        for (SecurityDevInfo info1 : GlobalData.securityDevInfoList) {
            for (DeviceInfo deviceInfo : deviceInfoList) {
                if (info1.mMd5.equals(deviceInfo.mMd5) && info1.mSubId == deviceInfo.mSubId) {
                    SecurityDevice securityDevice = new SecurityDevice();
                    securityDevice.deviceInfo = deviceInfo;
                    securityDevice.securityDevInfo = info1;
                    securityDevices.add(securityDevice);
                    // Stops at the first matching sensor, so each security entry yields at most
                    // one row.
                    break;
                }
            }
        }
        headerFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_footer_add:
                // Only the home's admin may add devices; anyone else gets a no-authority toast.
                if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
                    // A security mode must already be chosen; otherwise a common dialog with
                    // confirm and cancel buttons reports that none is chosen.
                    if (GlobalData.editSecurityModeType != null) {
                        startActivity(new Intent(activity, SecurityDeviceChooseActivity.class));
                    } else {
                        DialogUtils.showTypedDialog(activity, R.string.text_nono_securitymode_choosed, DialogType.Common, new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
                    }
                } else {
                    ToastUtils.showToastResId(activity, R.string.text_no_authority);
                }
                break;
            default:
                break;
        }
    }
}
