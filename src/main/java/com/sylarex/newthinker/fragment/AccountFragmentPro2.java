/*
 * Builds the account page as a vertical list of titled menu groups, each showing its entries in a
 * three-column grid, and sends taps on those entries to the matching screens or dialogs. initData
 * fills pageGroups. bindView wires the outer adapter, whose per-group binding creates an inner
 * grid adapter and a touch listener that passes group and child positions to handleMenuItemClick.
 * On first resume it asks the home handle for pending invites and rebuilds the global
 * firmware-upgrade list. Shared-preference flags ("NEW_INVITE", "NEW_DEV_UPDATE", "isopen") decide
 * what some cells show, and a local broadcast carries the combined count of invites and upgradable
 * devices whenever either changes.
 */
package com.sylarex.newthinker.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.account.AboutUsActivity;
import com.sylarex.newthinker.account.AccountInfoActivity;
import com.sylarex.newthinker.account.FirmwareUpdateActivity;
import com.sylarex.newthinker.account.HistoryActivity;
import com.sylarex.newthinker.account.OtherSettingActivity;
import com.sylarex.newthinker.account.SafeLockSetActivity;
import com.sylarex.newthinker.account.UserFeedbackActivity;
import com.sylarex.newthinker.activity.HomeInfoActivity;
import com.sylarex.newthinker.activity.HomeInviteListActivity;
import com.sylarex.newthinker.activity.MemberInviteActivity;
import com.sylarex.newthinker.activity.SafeLockActivity;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.appwidget.manage.WidgetManageActivity;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.been.MinePageGroupData;
import com.sylarex.newthinker.been.UpdataDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.MinePageFuncationType;
import com.sylarex.newthinker.enumdata.ScanType;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.phonealarm.PhoneAlarmAty;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.FastDoubleClickUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.SystemUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevStateInfo;
import com.gyf.barlibaray.ImmersionBar;
import com.npzhijialianhe.thksmart.R;
import com.videogo.scan.main.CaptureActivity;
import com.videogo.ui.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountFragmentPro2 extends BaseFragment {

    private CommonToolbar titleToolbar;
    private TextView userNameTv;
    /**
     * Outer list: one row per MinePageGroupData, each row holding its own nested grid
     * RecyclerView.
     */
    private RecyclerView recyclerView;
    private CommonAdapter<MinePageGroupData> menuAdapter;
    /**
     * Handed to menuAdapter at bind time and indexed again by handleMenuItemClick, so its order
     * must match what is on screen when a tap arrives.
     */
    private List<MinePageGroupData> pageGroups = new ArrayList<>();
    /**
     * Reused by showInviteDialog, which clears it before adding entries so repeated dialogs don't
     * grow the list.
     */
    private List<String> inviteOptions = new ArrayList<>();

    /**
     * Guards onResume so the invite request and firmware scan run once per fragment instance, not
     * on every return to the page.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes skip this block, so invite and upgrade data shown afterwards only change
        // through refreshInviteTip or through clicks that clear the badge flags.
        if (firstResume) {
            Log.e("AccountFragment", "homeInviteGetReq");
            GlobalData.soLib.homeHandle.homeInviteGetReq();
            refreshFirmwareUpgradeList();
            firstResume = false;
        }
    }

    @Override
    public void initData() {
        // Cleared first so a second call rebuilds the four groups instead of appending duplicates.
        pageGroups.clear();

        List<MinePageFuncationType> homePageFuncationTypeList = new ArrayList<>();
        homePageFuncationTypeList.add(MinePageFuncationType.HOME_MANAGE);
        homePageFuncationTypeList.add(MinePageFuncationType.ACCEPT_INVATATION);
        // MEMBER_INVITE is offered only when the home handle reports the current user as admin of
        // the current home. currentHome is dereferenced here without a null check, so it must be
        // set before initData runs.
        if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
            homePageFuncationTypeList.add(MinePageFuncationType.MEMBER_INVITE);
        }
        pageGroups.add(new MinePageGroupData(activity.getString(R.string.text_home_manage), homePageFuncationTypeList));

        List<MinePageFuncationType> securePageFuncationTypeList = new ArrayList<>();
        securePageFuncationTypeList.add(MinePageFuncationType.COMMON_SETTING);
        securePageFuncationTypeList.add(MinePageFuncationType.HOME_MESSAGE);
        securePageFuncationTypeList.add(MinePageFuncationType.SAFELOCK);
        SystemUtils.checkSystem();
        pageGroups.add(new MinePageGroupData(activity.getString(R.string.text_safe_setting), securePageFuncationTypeList));
        SystemUtils.checkSystem();

        List<MinePageFuncationType> pluesPageFuncationTypeList = new ArrayList<>();
        pluesPageFuncationTypeList.add(MinePageFuncationType.APP_WIDGET);
        pageGroups.add(new MinePageGroupData(activity.getString(R.string.text_plues), pluesPageFuncationTypeList));

        List<MinePageFuncationType> otherPageFuncationTypeList = new ArrayList<>();
        otherPageFuncationTypeList.add(MinePageFuncationType.FIREWARE_UPGRADE);
        otherPageFuncationTypeList.add(MinePageFuncationType.ABOUT_US);
        pageGroups.add(new MinePageGroupData(activity.getString(R.string.text_safe_setting), otherPageFuncationTypeList));

    }

    @Override
    protected void bindView(View v) {
        titleToolbar = v.findViewById(R.id.account_title);

        LinearLayout accountBar = v.findViewById(R.id.account_bar);
        userNameTv = v.findViewById(R.id.user_name);
        accountBar.setOnClickListener(this);

        // Filled once at bind time from the native API; a username change made later is not
        // reflected until the view is rebuilt.
        userNameTv.setText(GlobalData.soLib.api.getCurUsername());

        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Each outer row is bound through item_manage_center_group, which must contain titleTv and
        // a nested RecyclerView with id itemRecyclerView.
        menuAdapter = new CommonAdapter<MinePageGroupData>(activity, R.layout.item_manage_center_group, pageGroups) {
            @Override
            public void convert(ViewHolder holder, final MinePageGroupData groupData, final int groupPosition) {

                holder.setText(R.id.titleTv, groupData.title);

                RecyclerView itemRecyclerView = holder.getView(R.id.itemRecyclerView);
                itemRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

                // Starts empty and is filled only after the adapter and touch listener are
                // attached. The adapter is built around this list object, so the addAll below plus
                // notifyDataSetChanged is what makes the cells appear.
                final List<MinePageFuncationType> mineList = new ArrayList<>();

                RecyclerView.Adapter itemAdapter = new CommonAdapter<MinePageFuncationType>(activity, R.layout.item_manage_center_item, mineList) {
                    @Override
                    public void convert(ViewHolder holder, final MinePageFuncationType data, final int position) {

                        // Each case sets icon, label and badge visibility explicitly, because
                        // recycled cells keep the previous entry's state; a new case that skips
                        // tipTv could show a stale badge.
                        switch (data) {
                            case HOME_MANAGE: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_home_manage);
                                holder.setText(R.id.nameTv, R.string.text_home_manage);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case ACCEPT_INVATATION: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_accept_invition);
                                holder.setText(R.id.nameTv, R.string.text_accept_invite);
                                // The badge shows the current size of inviteHomeList, but only
                                // while the NEW_INVITE flag is true. Tapping the entry clears the
                                // flag, so the badge hides even if invites remain; for example 2
                                // invites show "2" until tapped.
                                if (SharePrefUtil.getBoolean(activity, "NEW_INVITE", false)) {
                                    holder.getView(R.id.tipTv).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tipTv, GlobalData.inviteHomeList.size() + "");
                                } else {
                                    holder.getView(R.id.tipTv).setVisibility(View.GONE);
                                }
                            }
                            break;
                            case MEMBER_INVITE: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_setting);
                                holder.setText(R.id.nameTv, R.string.text_new_member_invite);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case COMMON_SETTING: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_home_manage);
                                holder.setText(R.id.nameTv, R.string.text_common_setting);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case HOME_MESSAGE: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_msg_record);
                                holder.setText(R.id.nameTv, R.string.text_record);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case SAFELOCK: {
                                // The icon reflects the "isopen" flag that onActivityResult
                                // updates; notifyDataSetChanged there is what redraws this cell.
                                if (SharePrefUtil.getBoolean(activity, "isopen", false)) {
                                    holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_lock_on);
                                } else {
                                    holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_lock_off);
                                }
                                holder.setText(R.id.nameTv, R.string.text_safe_lock);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case PHONE_ALARM: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_phone_alarm);
                                holder.setText(R.id.nameTv, R.string.text_security_phone_alarm);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case YINGSHI_CAMERA: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_camera);
                                holder.setText(R.id.nameTv, R.string.text_ying_shi_camera);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case APP_WIDGET: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_appwidget);
                                holder.setText(R.id.nameTv, R.string.text_widget);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case FIREWARE_UPGRADE: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_firmware_update);
                                holder.setText(R.id.nameTv, R.string.text_firmware_updates);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case FEEDBACK: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_feedback);
                                holder.setText(R.id.nameTv, R.string.text_user_feedback);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                            case ABOUT_US: {
                                holder.setImageResource(R.id.iconImgv, R.drawable.icon_account_about);
                                holder.setText(R.id.nameTv, R.string.text_about);
                                holder.getView(R.id.tipTv).setVisibility(View.GONE);
                            }
                            break;
                        }

                    }
                };

                itemRecyclerView.setAdapter(itemAdapter);
                //此处加的监听的点击事件，用于区分具体是那个item进行的点击
                Object oldTouchListener = itemRecyclerView.getTag(R.id.itemRecyclerView);
                if (oldTouchListener instanceof RecyclerView.OnItemTouchListener) {
                    itemRecyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldTouchListener);
                }
                // The listener reports only the child index; groupPosition comes from this bind
                // call, which is why the old listener must be removed above.
                RecyclerItemTouchListener touchListener = new RecyclerItemTouchListener(activity, itemRecyclerView, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View v, int childPosition) {
                        handleMenuItemClick(groupPosition, childPosition);
                    }
                });
                itemRecyclerView.addOnItemTouchListener(touchListener);
                itemRecyclerView.setTag(R.id.itemRecyclerView, touchListener);

                mineList.addAll(groupData.minePageFuncationTypeList);
                itemAdapter.notifyDataSetChanged();
            }
        };
        recyclerView.setAdapter(menuAdapter);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflating with a null root means layout parameters declared on the layout's root element
        // are not applied by the inflater.
        return inflater.inflate(R.layout.fragment_account_pro2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // isLoaded is inherited; setting it here makes the toolbar setup run once even if the view
        // is created again.
        if (!isLoaded) {
            isLoaded = true;
            ImmersionBar.setTitleBar(activity, titleToolbar);
        }
    }

    /**
     * Saves whether any invites are pending, redraws the groups so the accept-invite badge follows
     * the flag, then broadcasts the new total. It is public, so it can be called whenever
     * inviteHomeList changes.
     */
    public void refreshInviteTip() {
        if (GlobalData.inviteHomeList.size() > 0) {
            SharePrefUtil.putBoolean(activity, "NEW_INVITE", true);
        } else {
            SharePrefUtil.putBoolean(activity, "NEW_INVITE", false);
        }
        // May run before bindView has built the adapter; the flag is still saved and read on the
        // next bind.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        sendTipCountBroadcast();
    }

    private void refreshFirmwareUpgradeList() {
        // Without a current home there is no device list to scan, so the global upgrade list and
        // the NEW_DEV_UPDATE flag are left as they were.
        if (GlobalData.currentHome == null) {
            return;
        }
        List<DeviceInfo> deviceList = new ArrayList<>();
        // Only devices whose main type is SYLAREX are checked for firmware updates. Other devices
        // never reach upgradeFirmwareList.
        for (DeviceInfo info : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
            if (info.mMainType == DeviceMainType.SYLAREX) {
                deviceList.add(info);
            }
        }
        // The global list is rebuilt from scratch on each call, so devices that are already up to
        // date drop out of it.
        GlobalData.upgradeFirmwareList.clear();
        for (DeviceInfo devinfo : deviceList) {
            GlDevStateInfo devStateInfo =
                    GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, devinfo.mDeviceId);
            // A device is listed when its current version compares lower than its latest version,
            // keeping both versions in the entry. Otherwise it counts as up to date, and any
            // updatingArray entry marked true for it is deleted.
            if (GatherUtil.isVersionLower(devStateInfo.mCurVer, devStateInfo.mLatestVer)) {
                UpdataDevInfo updataDevInfo = new UpdataDevInfo(devinfo, devStateInfo.mCurVer, devStateInfo.mLatestVer);
                GlobalData.upgradeFirmwareList.add(updataDevInfo);
            } else {
                if (GlobalData.updatingArray.get(devinfo.mDeviceId)) {
                    GlobalData.updatingArray.delete(devinfo.mDeviceId);
                }
            }
        }
        // The flag mirrors whether the rebuilt list is non-empty: three upgradable devices set it
        // true, zero set it false.
        if (GlobalData.upgradeFirmwareList.size() > 0) {
            SharePrefUtil.putBoolean(activity, "NEW_DEV_UPDATE", true);
        } else {
            SharePrefUtil.putBoolean(activity, "NEW_DEV_UPDATE", false);
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        sendTipCountBroadcast();
    }


    /**
     * 用于处理每一个item的点击事件
     *
     * @param groupPosition  group的position
     * @param childPosition  child里面的position
     */
    private void handleMenuItemClick(int groupPosition, int childPosition) {
        // Taps arriving too soon after the previous one are dropped, so a double tap can't open
        // the same screen twice.
        if (FastDoubleClickUtils.isFastDoubleClick()) {
            return;
        }

        Log.e("AccountFragmentPro2", "itemClicked: ");

        Intent intent;
        // Both indices come from the grid listener bound for this group; the lookup reads
        // pageGroups as it is at tap time.
        MinePageFuncationType minePageFuncationType = pageGroups.get(groupPosition).minePageFuncationTypeList.get(childPosition);
        /*****************************************房屋管理*****************************************/
        if (minePageFuncationType == MinePageFuncationType.HOME_MANAGE) { //房屋管理
            // Target screens read the home to edit from GlobalData.editHome, so it must be set
            // before the activity starts.
            GlobalData.editHome = GlobalData.currentHome;
            intent = new Intent(activity, HomeInfoActivity.class);
            startActivity(intent);
        }
        if (minePageFuncationType == MinePageFuncationType.ACCEPT_INVATATION) { //接受邀请
            // Clearing the flag before the redraw hides the badge at once, and the broadcast sends
            // the updated count on the same tap.
            SharePrefUtil.putBoolean(activity, "NEW_INVITE", false);
            menuAdapter.notifyDataSetChanged();
            sendTipCountBroadcast();
            intent = new Intent(getActivity(), HomeInviteListActivity.class);
            startActivity(intent);
        }
        // 邀请成员
        if (minePageFuncationType == MinePageFuncationType.MEMBER_INVITE) {
            // Sets the edited home before the dialog, because either invite path it opens may
            // start a screen that reads it.
            GlobalData.editHome = GlobalData.currentHome;
            showInviteDialog();
        }

        /*****************************************安全设置*****************************************/
        if (minePageFuncationType == MinePageFuncationType.COMMON_SETTING) {   //常规设置
            intent = new Intent(activity, OtherSettingActivity.class);
            startActivity(intent);
        }
        if (minePageFuncationType == MinePageFuncationType.HOME_MESSAGE) {  //房屋履历
            intent = new Intent(activity, HistoryActivity.class);
            startActivity(intent);
        }
        if (minePageFuncationType == MinePageFuncationType.SAFELOCK) {  //安全锁
            // An open lock leads to its settings screen; otherwise the lock setup screen opens
            // with the "isSetLockKey" extra. Both use request code 1000, which onActivityResult
            // checks.
            if (SharePrefUtil.getBoolean(activity, "isopen", false)) { //设置界面
                intent = new Intent(getActivity(), SafeLockSetActivity.class);
                startActivityForResult(intent, 1000);
            } else { //点击锁设置界面
                intent = new Intent(getActivity(), SafeLockActivity.class);
                intent.putExtra("key", "isSetLockKey");
                startActivityForResult(intent, 1000);
            }
        }
        if (minePageFuncationType == MinePageFuncationType.PHONE_ALARM) {
            intent = new Intent(getActivity(), PhoneAlarmAty.class);
            startActivity(intent);
        }
        if (minePageFuncationType == MinePageFuncationType.YINGSHI_CAMERA) {
            // Cleared first so the login flow can tell it was not entered from the add page.
            GlobalData.isFromAddPage = false;
            ActivityUtils.goToLoginAgain(activity);
        }
        /*****************************************插件****************************************/
        if (minePageFuncationType == MinePageFuncationType.APP_WIDGET) {  //app插件
            startActivity(new Intent(getActivity(), WidgetManageActivity.class));
        }
        /*****************************************其他设置*****************************************/
        if (minePageFuncationType == MinePageFuncationType.FIREWARE_UPGRADE) {  //固件升级
            // Same order as the invite entry: clear the badge flag, redraw, broadcast, then open
            // the screen.
            SharePrefUtil.putBoolean(activity, "NEW_DEV_UPDATE", false);
            menuAdapter.notifyDataSetChanged();
            sendTipCountBroadcast();
            intent = new Intent(activity, FirmwareUpdateActivity.class);
            startActivity(intent);
        }
        if (minePageFuncationType == MinePageFuncationType.FEEDBACK) {  //用户反馈
            intent = new Intent(activity, UserFeedbackActivity.class);
            // The feedback screen gets the address to load through the "WEB_URL" extra.
            intent.putExtra("WEB_URL", "http://cn.mikecrm.com/uykfyzr");
            startActivity(intent);
        }
        if (minePageFuncationType == MinePageFuncationType.ABOUT_US) {  //关于我们
            intent = new Intent(activity, AboutUsActivity.class);
            startActivity(intent);
        }
    }

    private void showInviteDialog() {
        // The order of these two entries must match the positions checked in the click handler: 0
        // opens scanning, 1 opens the normal invite screen.
        inviteOptions.clear();
        inviteOptions.add(getResources().getString(R.string.text_scan_invite));
        inviteOptions.add(getResources().getString(R.string.text_normal_invite));

        DialogUtils.showItemListDialog(activity, inviteOptions, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View v, int pos) {
                super.onItemClick(v, pos);
                if (pos == 0) {
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    // Sends the enum's ordinal as an int, so reordering ScanType changes the value
                    // the scanner receives.
                    intent.putExtra("SCAN_TYPE", ScanType.INVITE.ordinal());
                    startActivity(intent);
                } else if (pos == 1) {
                    Intent intent = new Intent(activity, MemberInviteActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The count is the number of pending invites plus the number of upgradable devices; for
     * example 2 invites and 3 upgrades send 5. It goes out only as a local broadcast under the
     * "needRefreshTipCount" action.
     */
    private void sendTipCountBroadcast() {
        Intent intent = new Intent("needRefreshTipCount");
        Bundle extras = new Bundle();
        extras.putInt("count", GlobalData.inviteHomeList.size() + GlobalData.upgradeFirmwareList.size());
        intent.putExtras(extras);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1000 change the lock flag: 1001 marks the lock open and 1005
        // marks it closed. Any other result leaves the flag as it was.
        if (requestCode == 1000 && resultCode == 1001) {
            SharePrefUtil.putBoolean(activity, "isopen", true);
        } else if (requestCode == 1000 && resultCode == 1005) {
            SharePrefUtil.putBoolean(activity, "isopen", false);
        }
        // Redraws every group, so the lock icon picks up the new flag whatever the result was.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // bindView registered this fragment as the account bar's click listener, so other views
        // only reach this switch if they are registered too.
        switch (view.getId()) {
            case R.id.account_bar:
                startActivity(new Intent(activity, AccountInfoActivity.class));
                break;
        }
    }
}
