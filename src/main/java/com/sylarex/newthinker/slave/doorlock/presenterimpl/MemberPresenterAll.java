/*
 * Lists the home's members and shows, for each one, whether the lock's app-password list holds an
 * entry for that account. refreshData sends two requests, one for home members and one for the
 * lock's app passwords, and either reply rebuilds the rows from the member list. The set or
 * not-set label is computed at bind time against the shared GlobalData.appPasswordList. A tap
 * opens an input dialog; a valid entry shows a loading HUD and sends an insert or an update. The
 * Set Ok and Set Fail broadcasts for this lock dismiss the HUD, and success fetches the passwords
 * again so the labels change.
 */
package com.sylarex.newthinker.slave.doorlock.presenterimpl;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.ActionFullType;
import com.gl.DoorLockAppPassword;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.slave.doorlock.DoorLockMemeberListAty;
import com.sylarex.newthinker.slave.doorlock.presenter.MemberListPresenter;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * App passwords of the lock (passType 0): every home member, marked when the member has an app
 * password on the lock (fromDeviceDoorLockAppPwdGet); a tap sets or changes that member's
 * six-digit password (fromDeviceDoorLockAppPwdSet).
 */
public class MemberPresenterAll extends MemberListPresenter {
    /**
     * This is the list the adapter was given. It is cleared and refilled in place, so the adapter
     * sees the new rows after notifyDataSetChanged.
     */
    private final List<MemberInfo> members = new ArrayList<>();
    private final CommonAdapter<MemberInfo> adapter;
    /**
     * Kept as a field so the button callback can read the typed text from the builder that
     * createAlertDialog returns.
     */
    private CustomAlertDialog.Builder inputDialog;

    public MemberPresenterAll(DoorLockMemeberListAty activity, String homeId, int deviceId, Handler handler) {
        super(activity, homeId, deviceId, handler);
        adapter = new CommonAdapter<MemberInfo>(activity, R.layout.door_lock_member_item, members) {
            @Override
            public void convert(ViewHolder holder, MemberInfo member, int position) {
                holder.setText(R.id.text_account, member.mAccount);
                // The status is looked up on every bind, so it reflects appPasswordList only as of
                // the last redraw.
                holder.setText(R.id.text_state, hasPassword(member.mAccount) ? R.string.text_set : R.string.text_no_set);
            }
        };
    }

    /**
     * Matches accounts by a linear scan with TextUtils.equals, which treats two nulls as equal. A
     * null list counts as no password.
     */
    private static boolean hasPassword(String account) {
        if (GlobalData.appPasswordList != null) {
            for (DoorLockAppPassword password : GlobalData.appPasswordList) {
                if (TextUtils.equals(password.mAccount, account)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("homeMemberGetOk");
        filter.addAction("fromDeviceDoorLockAppPwdGetOk");
        filter.addAction("fromDeviceDoorLockAppPwdSetOk");
        filter.addAction("fromDeviceDoorLockAppPwdSetFail");
        return filter;
    }

    @Override
    public void initToolbar(CommonToolbar toolbar) {
        toolbar.setMainTitle(activity.getString(R.string.text_app_password));
        toolbar.setRightImgVisible(false);
        toolbar.setRightTextVisible(false);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the same list the adapter draws, so the tapped row and the member
        // always agree.
        final MemberInfo member = members.get(position);
        inputDialog = DialogUtils.createAlertDialog(activity, R.string.text_input_pwd, DialogType.InputDialog,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = inputDialog.getEditString();
                        // Rejects anything that is not exactly six digits, such as "12345" or
                        // "12a456". Returning here skips the base onClick for invalid input.
                        if (password == null || password.length() != 6 || !TextUtils.isDigitsOnly(password)) {
                            ToastUtils.showToastResId(activity, R.string.text_password_six_digits);
                            return;
                        }
                        SimpleHUD.showLoadingMessage(activity, activity.getString(R.string.text_saving), true);
                        // The action follows the current state: a member who already has an entry
                        // is sent UPDATE, and anyone else is sent INSERT.
                        GlobalData.soLib.slaveDoorLock.toDeviceDoorLockAppPwdSet(homeId, deviceId,
                                hasPassword(member.mAccount) ? ActionFullType.UPDATE : ActionFullType.INSERT,
                                new DoorLockAppPassword(member.mAccount, password));
                        // The base handler runs only after the request has been sent.
                        super.onClick(dialog, which);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void refreshData() {
        // These are two independent requests. Each reply runs the rebuild in onReceive, so the
        // list may redraw twice.
        GlobalData.soLib.homeHandle.homeMemberGetReq(homeId);
        GlobalData.soLib.slaveDoorLock.toDeviceDoorLockAppPwdGet(homeId, deviceId);
    }

    @Override
    public void onReceive(Intent intent) {
        switch (intent.getAction()) {
            // Both replies share one rebuild. The rows come from homeHandle, and the labels pick
            // up appPasswordList when the rows bind.
            case "homeMemberGetOk":
            case "fromDeviceDoorLockAppPwdGetOk":
                members.clear();
                List<MemberInfo> list = GlobalData.soLib.homeHandle.getHomeMemberList(homeId);
                // A null member list leaves the screen empty instead of failing.
                if (list != null) {
                    members.addAll(list);
                }
                adapter.notifyDataSetChanged();
                break;
            case "fromDeviceDoorLockAppPwdSetOk":
                // Replies for other locks are ignored, so they neither dismiss this HUD nor show a
                // toast here.
                if (isMine(intent)) {
                    SimpleHUD.dismiss();
                    ToastUtils.showToastResId(activity, R.string.text_setting_success);
                    // Reading the passwords again makes the GetOk branch redraw, so the member
                    // just set shows as set.
                    GlobalData.soLib.slaveDoorLock.toDeviceDoorLockAppPwdGet(homeId, deviceId);
                }
                break;
            case "fromDeviceDoorLockAppPwdSetFail":
                // Unlike the list replies, a failed set is also filtered to this lock before the
                // HUD is dismissed.
                if (isMine(intent)) {
                    SimpleHUD.dismiss();
                    ToastUtils.showToastResId(activity, R.string.text_operate_fail);
                }
                break;
            default:
                break;
        }
    }
}
