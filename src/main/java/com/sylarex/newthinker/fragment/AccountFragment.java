/*
 * Builds the account tab: it binds the menu rows, shows count badges for pending home invitations
 * and devices with newer firmware, and routes each tap to its screen. Badge counts come from the
 * shared GlobalData lists, and every badge change also sends the combined count as a local
 * broadcast. The safe-lock state and the Wi-Fi auto-download switch are persisted with
 * SharePrefUtil and read back into the views. The initialLoad flag lets only the first onResume
 * request invitations and rebuild upgrade tips, and setUserVisibleHint does no refresh until that
 * first resume has run. Inviting members can also share the current home to a WeChat mini program.
 */
package com.sylarex.newthinker.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.sylarex.newthinker.appwidget.manage.WidgetManageActivity;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.been.UpdataDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.ScanType;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.phonealarm.PhoneAlarmAty;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.SystemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.WeChatOrAliPayInstalled;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevStateInfo;
import com.gyf.barlibaray.ImmersionBar;
import com.npzhijialianhe.thksmart.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videogo.scan.main.CaptureActivity;
import com.videogo.ui.util.ActivityUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every row registers the fragment itself as its click listener, so onClick must switch on each
 * row's view id.
 */
public class AccountFragment extends BaseFragment {

    private CommonToolbar toolbar;
    private TextView userNameText;
    private RelativeLayout inviteMemberBtn;
    private TextView newInvitationTip, newUpgradeTip;
    /**
     * Reused for each invite dialog and rebuilt on every open. Its item positions decide the
     * action in showInviteDialog's click handler.
     */
    private List<String> dialogItems = new ArrayList<>();
    private Switch wifiDownloadSwitch;
    /**
     * Stays true until the first onResume finishes its one-time work. Until then,
     * setUserVisibleHint returns early without refreshing anything.
     */
    private boolean initialLoad = true;
    private TextView safeLockStateText;
    /**
     * Cached copy of the "isopen" preference. The lock row uses it to pick which activity to open.
     */
    private boolean safeLockOpen = false;


    @Override
    protected void bindView(View view) {
        toolbar  = view.findViewById(R.id.account_title);
        LinearLayout accountBar = view.findViewById(R.id.account_bar);
        LinearLayout manageBtn = view.findViewById(R.id.home_invite_btn);
        RelativeLayout homeManageBtn = view.findViewById(R.id.home_manage_btn);
        inviteMemberBtn = view.findViewById(R.id.home_invite_member_btn);
        LinearLayout wifiDownloadBtn = view.findViewById(R.id.wifi_download_btn);
        RelativeLayout safeLockBtn = view.findViewById(R.id.safelock_btn);
        safeLockStateText = view.findViewById(R.id.safelock_switch_tv);
        wifiDownloadSwitch = view.findViewById(R.id.wifi_download_switch);
        LinearLayout phoneAlarmBtn = view.findViewById(R.id.phone_alarm_btn);
        RelativeLayout safeAreaBtn = view.findViewById(R.id.widget_btn);
        RelativeLayout firmwareUpdatesBtn = view.findViewById(R.id.firmware_updates_btn);
        RelativeLayout soundbarHelpBtn = view.findViewById(R.id.soundbar_help_btn);
        RelativeLayout settingBtn = view.findViewById(R.id.setting_btn);
        LinearLayout aboutBtn = view.findViewById(R.id.about_btn);
        LinearLayout yinshiBtn = view.findViewById(R.id.rl_yinshi_btn);
        RelativeLayout feedbackBtn = view.findViewById(R.id.feedback_btn);
        userNameText = view.findViewById(R.id.user_name);
        newInvitationTip = view.findViewById(R.id.new_invitation_tip);
        newUpgradeTip = view.findViewById(R.id.new_upgrade_tip);
        // Only the row is hidden when the OEM lacks the feature; the switch below is still bound
        // and initialised.
        if (!OemUtils.isWifiDownloadSupported(activity)) {
            wifiDownloadBtn.setVisibility(View.GONE);
        }
        // The user name is read once here and is not refreshed on resume.
        userNameText.setText(GlobalData.soLib.api.getCurUsername());
        safeLockBtn.setOnClickListener(this);
        phoneAlarmBtn.setOnClickListener(this);
        safeAreaBtn.setOnClickListener(this);
        manageBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);

        // This must come after safeLockStateText is found above, because refreshSafeLockState
        // writes into it.
        refreshSafeLockState();
        wifiDownloadSwitch.setOnClickListener(this);
        // setChecked does not fire the OnClickListener set just above, so restoring the saved
        // state does not write it back to preferences.
        wifiDownloadSwitch.setChecked(SharePrefUtil.getBoolean(activity, "WIFI_AUTO_DOWNLOAD", false));
        accountBar.setOnClickListener(this);
        homeManageBtn.setOnClickListener(this);
        firmwareUpdatesBtn.setOnClickListener(this);
        aboutBtn.setOnClickListener(this);
        yinshiBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
        inviteMemberBtn.setOnClickListener(this);
        soundbarHelpBtn.setOnClickListener(this);
        view.findViewById(R.id.history_btn).setOnClickListener(this);

        if (!TextUtils.isEmpty("")) {
            feedbackBtn.setVisibility(View.VISIBLE);
        } else {
            feedbackBtn.setVisibility(View.GONE);
        }
        // phone alarm and yinshi entries stay hidden whatever the check returns
        SystemUtils.isSystemSupported();
        phoneAlarmBtn.setVisibility(View.GONE);
        SystemUtils.isSystemSupported();
        yinshiBtn.setVisibility(View.GONE);
        // The soundbar help entry needs both a supported system and the SYLAREX company type.
        if (SystemUtils.isSystemSupported() && OemUtils.getCompanyType() == CompanyType.SYLAREX) {
            soundbarHelpBtn.setVisibility(View.VISIBLE);
        } else {
            soundbarHelpBtn.setVisibility(View.GONE);
        }

        // If there is no current home, the button keeps its layout default visibility.
        updateInviteMemberVisibility();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_account, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isLoaded comes from BaseFragment, so the toolbar is fitted under the status bar only
        // once per fragment instance.
        if (!isLoaded) {
            isLoaded = true;
            ImmersionBar.setTitleBar(activity, toolbar);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("AccountFragment", "onResume-----------------------------------");
        // On the first resume only, the invitation list is requested and the upgrade badge is
        // rebuilt; initialLoad is cleared afterwards, so later resumes skip both.
        if (initialLoad) {
            Log.e("AccountFragment", "homeInviteGetReq");
            GlobalData.soLib.homeHandle.homeInviteGetReq();
            refreshUpgradeTips();
            initialLoad = false;
        }
        // When getUserVisibleHint() returns false, this resume skips refreshing the invite-member button and the
        // lock text.
        if (!getUserVisibleHint()) {
            return;
        }
        updateInviteMemberVisibility();
        refreshSafeLockState();
    }

    /**
     * 刷新邀请tip
     */
    public void refreshInviteTips() {
        // The null check allows a call before bindView has run. Three pending invitations show a
        // badge of "3" and set NEW_INVITE to true. With none, the badge is hidden, but NEW_INVITE
        // is not reset here; only tapping the invitation row clears it.
        if (newInvitationTip != null) {
            if (GlobalData.inviteHomeList.size() > 0) {
                newInvitationTip.setText("" + GlobalData.inviteHomeList.size());
                newInvitationTip.setVisibility(View.VISIBLE);
                SharePrefUtil.putBoolean(activity, "NEW_INVITE", true);
            } else {
                newInvitationTip.setVisibility(View.GONE);
            }
        }
        // The broadcast goes out even when the badge view is not bound, so listeners still get the
        // current total.
        sendTipCountBroadcast();
    }

    /**
     * 刷新升级tip
     */
    private void refreshUpgradeTips() {
        // Without a current home, neither the badge nor GlobalData.upgradeFirmwareList changes,
        // and no broadcast is sent.
        if (GlobalData.currentHome == null) {
            return;
        }
        ArrayList<DeviceInfo> devInfos = new ArrayList<DeviceInfo>();
        // Only devices whose main type matches DeviceMainType.SYLAREX are kept for the firmware
        // check below; every other device is skipped.
        ArrayList<DeviceInfo> tempDevInfos = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo device : tempDevInfos) {
            // Only devices whose main type is SYLAREX are checked for firmware.
            if (device.mMainType == DeviceMainType.SYLAREX) {
                devInfos.add(device);
            }
        }
        // The shared list is emptied before rebuilding, so repeated calls do not add the same
        // device twice.
        GlobalData.upgradeFirmwareList.clear();
        for (DeviceInfo info : devInfos) {
            GlDevStateInfo devStateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, info.mDeviceId);
            // A device whose current version is lower than its latest version is listed for
            // upgrade. Otherwise it is up to date, and any "updating" mark left for it in
            // updatingArray is removed.
            if (GatherUtil.isVersionLower(devStateInfo.mCurVer, devStateInfo.mLatestVer)) {
                UpdataDevInfo item = new UpdataDevInfo(info, devStateInfo.mCurVer, devStateInfo.mLatestVer);
                GlobalData.upgradeFirmwareList.add(item);
            } else {
                if (GlobalData.updatingArray.get(info.mDeviceId)) {
                    GlobalData.updatingArray.delete(info.mDeviceId);
                }
            }
        }
        // For example, two outdated devices show a badge of "2" and set NEW_DEV_UPDATE to true
        // until the firmware row is tapped.
        if (GlobalData.upgradeFirmwareList.size() > 0) {
            newUpgradeTip.setVisibility(View.VISIBLE);
            newUpgradeTip.setText("" + GlobalData.upgradeFirmwareList.size());
            SharePrefUtil.putBoolean(activity, "NEW_DEV_UPDATE", true);
        } else {
            newUpgradeTip.setVisibility(View.GONE);
        }
        sendTipCountBroadcast();
    }

    private void updateInviteMemberVisibility() {
        // 根据 管理员的状态 判断邀请成员按钮是否显示
        if (inviteMemberBtn == null || GlobalData.currentHome == null) {
            return;
        }
        // The invite-member row is shown only when the current user is the admin of the current
        // home.
        if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
            inviteMemberBtn.setVisibility(View.VISIBLE);
        } else {
            inviteMemberBtn.setVisibility(View.GONE);
        }
    }

    private void sendTipCountBroadcast() {
        // The "count" extra sums both lists; one invitation plus two upgrades sends 3.
        // LocalBroadcastManager delivers it only inside this app's process.
        Intent intent = new Intent("needRefreshTipCount");
        Bundle bundle = new Bundle();
        bundle.putInt("count", GlobalData.inviteHomeList.size() + GlobalData.upgradeFirmwareList.size());
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both safe-lock launches use request code 1000. Result code 1001 marks the lock as
        // enabled, so the preference is set to true.
        if (requestCode == 1000 && resultCode == 1001) {
            SharePrefUtil.putBoolean(activity, "isopen", true);
            // safeLockOpen is not updated here. Only refreshSafeLockState updates it, and onResume
            // calls that only when getUserVisibleHint() returns true.
            safeLockStateText.setText(R.string.text_opened);
        }
    }

    private void refreshSafeLockState() {
        // The lock counts as closed when the "isopen" preference has never been written.
        safeLockOpen = SharePrefUtil.getBoolean(activity, "isopen", false);
        if (safeLockOpen) {
            safeLockStateText.setText(R.string.text_opened);
        } else {
            safeLockStateText.setText(R.string.text_closed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_yinshi_btn:
                GlobalData.isFromAddPage = false;
                ActivityUtils.goToLoginAgain(activity);
                break;
            case R.id.safelock_btn:
                // An enabled lock opens its settings screen. A disabled one opens SafeLockActivity
                // with the "isSetLockKey" extra. Both report back through onActivityResult.
                if (safeLockOpen) {
                    startActivityForResult(new Intent(getActivity(), SafeLockSetActivity.class), 1000);
                } else {
                    Intent intent = new Intent(getActivity(), SafeLockActivity.class);
                    intent.putExtra("key", "isSetLockKey");
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.phone_alarm_btn:
                startActivity(new Intent(getActivity(), PhoneAlarmAty.class));
                break;
            case R.id.widget_btn:
                startActivity(new Intent(getActivity(), WidgetManageActivity.class));
                break;
            case R.id.home_invite_btn:
                // clear the invitation tip
                SharePrefUtil.putBoolean(activity, "NEW_INVITE", false);
                // Hiding the badge and rebroadcasting first keeps the combined count in step
                // before the invitation list opens.
                newInvitationTip.setVisibility(View.GONE);
                sendTipCountBroadcast();
                startActivity(new Intent(getActivity(), HomeInviteListActivity.class));
                break;
            case R.id.setting_btn:
                startActivity(new Intent(activity, OtherSettingActivity.class));
                break;
            case R.id.wifi_download_switch:
                // By the time the click arrives the switch has already toggled, so isChecked is
                // the new value to save.
                if (wifiDownloadSwitch.isChecked()) {
                    SharePrefUtil.putBoolean(activity, "WIFI_AUTO_DOWNLOAD", true);
                } else {
                    SharePrefUtil.putBoolean(activity, "WIFI_AUTO_DOWNLOAD", false);
                }
                break;
            case R.id.history_btn:
                startActivity(new Intent(activity, HistoryActivity.class));
                break;
            case R.id.account_bar:
                startActivity(new Intent(activity, AccountInfoActivity.class));
                break;
            case R.id.home_manage_btn:
                // The current home is passed through GlobalData.editHome, not an intent extra, so
                // it must be set before the activity starts.
                GlobalData.editHome = GlobalData.currentHome;
                startActivity(new Intent(activity, HomeInfoActivity.class));
                break;
            case R.id.home_invite_member_btn:
                // editHome is set here as well, because every invite option below works on the
                // same home.
                GlobalData.editHome = GlobalData.currentHome;
                showInviteDialog();
                break;
            case R.id.firmware_updates_btn:
                // clear the upgrade tip
                SharePrefUtil.putBoolean(activity, "NEW_DEV_UPDATE", false);
                // The upgrade badge is cleared and the total rebroadcast before the firmware
                // update screen opens.
                newUpgradeTip.setVisibility(View.GONE);
                sendTipCountBroadcast();
                startActivity(new Intent(activity, FirmwareUpdateActivity.class));
                break;
            case R.id.about_btn:
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.feedback_btn:
                if (OemUtils.getCompanyType() == CompanyType.OPTILINK) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Any technical support please send us email:\nsupport@vendor.example");
                    builder.setPositiveButton(
                            getResources().getString(R.string.text_confirm),
                            null);
                    builder.show();
                } else {
                    Intent i = new Intent();
                    i.setData(Uri.parse("" + ""));
                    i.setAction("android.intent.action.VIEW");
                    startActivity(i);
                }
                break;
            case R.id.soundbar_help_btn:
                // The soundbar help page opens in UserFeedbackActivity, with the title and web
                // address passed as the "TITLE" and "WEB_URL" extras.
                Intent i = new Intent();
                i.setClass(activity, UserFeedbackActivity.class);
                i.putExtra("TITLE", getString(R.string.text_soundbar_help));
                i.putExtra("WEB_URL", "https://www.smarthome.example/soundboxtutorials/");
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible refreshes the invite button and rebuilds the upgrade badge. Nothing
        // runs while initialLoad is still true, so this does not come before onResume's first
        // request.
        if (isVisibleToUser) {
            if (initialLoad) {
                return;
            }
            updateInviteMemberVisibility();
            refreshUpgradeTips();
        }
    }

    private void shareHomeToWeChatApplet() {
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!WeChatOrAliPayInstalled.isWeChatInstalled(activity)) {
            ToastUtils.showToastResId(activity, R.string.text_wechat_not_installed);
            return;
        }
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wx_share);
        // The timestamp is in whole seconds; 12,345,678 ms gives time=12345, followed by the home
        // id. currentHome must be non-null here.
        String path = "/pages/login/login?time=" + System.currentTimeMillis() / 1000 + "&action=shareHome&homeId=" + String.valueOf(GlobalData.currentHome.mHomeId);
        Log.e("AccountFragment", "shareHome2WeChatApplet: path = " + path);
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        WXMiniProgramObject applet = new WXMiniProgramObject();
        applet.webpageUrl = "https://www.smarthome.example";
        applet.miniprogramType = 0;
        //小程序原始id
        applet.userName  = "YOUR_MINI_PROGRAM_ID";
        applet.path = path;
        WXMediaMessage msg = new WXMediaMessage(applet);
        msg.title = activity.getString(R.string.wx_share_title) + GlobalData.currentHome.mName;
        msg.description = activity.getString(R.string.wx_share_des);
        // bitmapToPngBytes recycles bmp, so the bitmap must not be used after this line.
        msg.thumbData = bitmapToPngBytes(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "smarthome" followed by the current millisecond count, so two
        // shares in the same millisecond get the same id.
        req.transaction = createUniqueId("smarthome");
        req.message = msg;
        // WXSceneSession sends the card to a chat session rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private String createUniqueId(String prefix) {
        // A null prefix yields only the millisecond count as the id.
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    private static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }

        // The bytes are copied out before close; closing a ByteArrayOutputStream does not discard
        // its buffer.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void showInviteDialog() {
        // Clearing first stops each new dialog from adding the options again after the last ones.
        dialogItems.clear();
        dialogItems.add(getResources().getString(R.string.text_scan_invite));
        dialogItems.add(getResources().getString(R.string.text_normal_invite));
        // The third option is added only when OemUtils reports the SYLAREX company type, so for
        // other types the list has two items.
        if (OemUtils.getCompanyType() == CompanyType.SYLAREX) {
            dialogItems.add(getResources().getString(R.string.text_share_to_wx_applet));
        }
        DialogUtils.showItemListDialog(activity, dialogItems, new OnItemClickListenerImp() {

            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                // Position 0 opens the scanner in invite mode, passed as the ScanType ordinal;
                // position 1 opens normal member invitation. Any other position shares to WeChat,
                // and it can only be reached when the third item exists.
                if (position == 0) {
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    intent.putExtra("SCAN_TYPE", ScanType.INVITE.ordinal());
                    startActivity(intent);
                } else if (position == 1) {
                    startActivity(new Intent(activity, MemberInviteActivity.class));
                } else {
                    shareHomeToWeChatApplet();
                }
            }

        });
    }
}
