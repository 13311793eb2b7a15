/*
 * Lists the passwords, fingerprints and cards stored on the lock. Each entry is named by its note,
 * or by its numeric id when there is no note, and labelled with its kind from a string array.
 * refreshData requests the list, and the list reply for this lock refills the rows from
 * slaveDoorLock's stored list. The other registered action, Set Ok, only triggers a new request. A
 * tap opens the note editor with the entry's id, type ordinal and current note.
 */
package com.sylarex.newthinker.slave.doorlock.presenterimpl;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.DoorLockPhysicalPassword;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.slave.doorlock.ChangeDoorLockMemberMarksAty;
import com.sylarex.newthinker.slave.doorlock.DoorLockMemeberListAty;
import com.sylarex.newthinker.slave.doorlock.presenter.MemberListPresenter;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Passwords, fingerprints and cards kept on the lock itself (passType 2): the list comes with
 * fromDeviceDoorLockPhysicalPwdGetOk; a tap gives the entry a note (ChangeDoorLockMemberMarksAty).
 */
public class MemberPresenterTypeTwo extends MemberListPresenter {
    /**
     * Refilled in place on each list reply. The adapter holds a reference to this list.
     */
    private final List<DoorLockPhysicalPassword> passwords = new ArrayList<>();
    private final CommonAdapter<DoorLockPhysicalPassword> adapter;

    public MemberPresenterTypeTwo(DoorLockMemeberListAty activity, String homeId, int deviceId, Handler handler) {
        super(activity, homeId, deviceId, handler);
        adapter = new CommonAdapter<DoorLockPhysicalPassword>(activity, R.layout.door_lock_member_item, passwords) {
            @Override
            public void convert(ViewHolder holder, DoorLockPhysicalPassword password, int position) {
                // An entry with no note and id 3 shows "3"; one with the note "Front" shows
                // "Front". A null note and an empty note are treated alike.
                holder.setText(R.id.text_account, password.mNote == null || password.mNote.isEmpty()
                        ? String.valueOf(password.mPasswordId) : password.mNote);
                // The string array is indexed by the type's enum ordinal, so its order must match
                // that enum.
                holder.setText(R.id.text_state, activity.getResources().getStringArray(R.array.text_physical_password_types)[password.mType.ordinal()]);
            }
        };
    }

    @Override
    protected IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromDeviceDoorLockPhysicalPwdGetOk");
        filter.addAction("fromDeviceDoorLockPhysicalPwdSetOk");
        return filter;
    }

    @Override
    public void initToolbar(CommonToolbar toolbar) {
        toolbar.setMainTitle(activity.getString(R.string.text_physice_password));
        toolbar.setRightImgVisible(false);
        toolbar.setRightTextVisible(false);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        DoorLockPhysicalPassword password = passwords.get(position);
        Intent intent = new Intent(activity, ChangeDoorLockMemberMarksAty.class);
        intent.putExtra("mPasswordId", password.mPasswordId);
        // The type is passed as its ordinal, an int, rather than as the enum.
        intent.putExtra("passWordType", password.mType.ordinal());
        // A null note is sent as "" so the editor always receives a string.
        intent.putExtra("mNote", password.mNote == null ? "" : password.mNote);
        activity.startActivity(intent);
    }

    @Override
    public void refreshData() {
        GlobalData.soLib.slaveDoorLock.toDeviceDoorLockPhysicalPwdGet(homeId, deviceId);
    }

    @Override
    public void onReceive(Intent intent) {
        if (!isMine(intent)) {
            return;
        }
        // Only the list reply rebuilds the rows from the stored list.
        if ("fromDeviceDoorLockPhysicalPwdGetOk".equals(intent.getAction())) {
            passwords.clear();
            List<DoorLockPhysicalPassword> list = GlobalData.soLib.slaveDoorLock.getPhysicalPasswordList(homeId, deviceId);
            if (list != null) {
                passwords.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } else {
            // The only other registered action is fromDeviceDoorLockPhysicalPwdSetOk. Fetching
            // again lets an edited note show up.
            refreshData();
        }
    }
}
