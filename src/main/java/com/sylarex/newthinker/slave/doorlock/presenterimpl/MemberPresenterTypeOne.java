/*
 * Shows the lock's temporary passwords, each labelled with its kind, and deletes one after the
 * user confirms a tap. refreshData requests the list, and the list reply copies
 * GlobalData.passwordList into the rows. A delete shows a HUD and sends DELETE. Set Ok dismisses
 * the HUD and requests the list again, while the fail action lands in the default branch with an
 * error toast. Broadcasts for another lock are dropped before any of this runs.
 */
package com.sylarex.newthinker.slave.doorlock.presenterimpl;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.ActionFullType;
import com.gl.DoorLockTempPassword;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.slave.doorlock.ChooseAuthPasswordTypeAty;
import com.sylarex.newthinker.slave.doorlock.DoorLockMemeberListAty;
import com.sylarex.newthinker.slave.doorlock.presenter.MemberListPresenter;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Temporary (authorized) passwords of the lock (passType 1): the list comes with
 * fromDeviceDoorLockTempPwdListGetOk (GlobalData.passwordList); the toolbar adds one through
 * ChooseAuthPasswordTypeAty, a tap deletes one after confirmation.
 */
public class MemberPresenterTypeOne extends MemberListPresenter {
    /**
     * Indexed by the password type's enum ordinal, so this order must follow that enum. Ordinal 0
     * shows the effective-count label and ordinal 3 the valid-time label.
     */
    private static final int[] TYPE_NAMES = {R.string.text_effective_count, R.string.text_effective_time,
            R.string.text_repeat, R.string.text_valid_time};
    /**
     * A copy of GlobalData.passwordList, refilled in place on each list reply. The adapter holds
     * this same list.
     */
    private final List<DoorLockTempPassword> passwords = new ArrayList<>();
    private final CommonAdapter<DoorLockTempPassword> adapter;

    public MemberPresenterTypeOne(DoorLockMemeberListAty activity, String homeId, int deviceId, Handler handler) {
        super(activity, homeId, deviceId, handler);
        adapter = new CommonAdapter<DoorLockTempPassword>(activity, R.layout.door_lock_member_item, passwords) {
            @Override
            public void convert(ViewHolder holder, DoorLockTempPassword password, int position) {
                holder.setText(R.id.text_account, password.mPassword);
                // If an ordinal is beyond the four labels, the array index throws while binding.
                holder.setText(R.id.text_state, TYPE_NAMES[password.mType.ordinal()]);
            }
        };
    }

    @Override
    protected IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromDeviceDoorLockTempPwdListGetOk");
        filter.addAction("fromDeviceDoorLockTempPwdSetOk");
        filter.addAction("fromDeviceDoorLockTempPwdSetFail");
        return filter;
    }

    @Override
    public void initToolbar(CommonToolbar toolbar) {
        toolbar.setMainTitle(activity.getString(R.string.text_accredit_password));
        toolbar.setRightImgVisible(true);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // The other screen does the adding. This list shows a new entry only after a later
                // list reply for this lock arrives.
                activity.startActivity(new Intent(activity, ChooseAuthPasswordTypeAty.class));
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        // Captured as final so the confirm callback deletes the entry that was tapped, even if the
        // rows are refilled before the user confirms.
        final DoorLockTempPassword password = passwords.get(position);
        DialogUtils.showTypedDialog(activity, R.string.text_is_del, DialogType.WarningDialog, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The base handler runs first, then the HUD appears and the request is sent.
                super.onClick(dialog, which);
                SimpleHUD.showLoadingMessage(activity, activity.getString(R.string.text_operating), true);
                // The whole password object is sent along with DELETE.
                GlobalData.soLib.slaveDoorLock.toDeviceDoorLockTempPwdSet(homeId, deviceId, ActionFullType.DELETE, password);
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void refreshData() {
        GlobalData.soLib.slaveDoorLock.toDeviceDoorLockTempPwdListGet(homeId, deviceId);
    }

    @Override
    public void onReceive(Intent intent) {
        // The lock check covers every action, including list replies.
        if (!isMine(intent)) {
            return;
        }
        switch (intent.getAction()) {
            case "fromDeviceDoorLockTempPwdListGetOk":
                passwords.clear();
                // A null shared list leaves the screen empty.
                if (GlobalData.passwordList != null) {
                    passwords.addAll(GlobalData.passwordList);
                }
                adapter.notifyDataSetChanged();
                break;
            case "fromDeviceDoorLockTempPwdSetOk":
                SimpleHUD.dismiss();
                // Reloads the list so a deleted entry disappears.
                refreshData();
                break;
            default:
                // The only other registered action is fromDeviceDoorLockTempPwdSetFail, so this
                // branch reports the failure.
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(activity, R.string.text_operate_fail);
                break;
        }
    }
}
