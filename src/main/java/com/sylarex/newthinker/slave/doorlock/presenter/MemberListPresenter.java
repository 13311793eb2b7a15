package com.sylarex.newthinker.slave.doorlock.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.slave.doorlock.DoorLockMemeberListAty;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * What one kind of door-lock password list puts into DoorLockMemeberListAty: its toolbar, rows,
 * taps, data requests and broadcasts. The broadcasts of getIntentFilter() are registered on the
 * screen when the presenter is made.
 */
public abstract class MemberListPresenter {
    protected final DoorLockMemeberListAty activity;
    protected final String homeId;
    protected final int deviceId;
    protected final Handler handler;

    public MemberListPresenter(DoorLockMemeberListAty activity, String homeId, int deviceId, Handler handler) {
        this.activity = activity;
        this.homeId = homeId;
        this.deviceId = deviceId;
        this.handler = handler;
        activity.setBroadcastRegister(getIntentFilter());
    }

    protected abstract IntentFilter getIntentFilter();

    public abstract void initToolbar(CommonToolbar toolbar);

    public void initRecyclerView(RecyclerView recyclerView) {
    }

    public abstract RecyclerView.Adapter getAdapter();

    public abstract void onItemClick(int position);

    /** Asks the lock (or the cloud) for the list again. */
    public abstract void refreshData();

    public abstract void onReceive(Intent intent);

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /** True when a broadcast is about this lock. */
    protected boolean isMine(Intent intent) {
        return intent.getIntExtra("subDeviceId", deviceId) == deviceId;
    }
}
