/*
 * Shows the door lock's event history as a list of records with formatted times. initView requests
 * home members and the lock's records. A "DoorLockRecordGetOk" broadcast then swaps in the shared
 * GlobalData.doorLockRecordInfoList and redraws the list. The activity also serves as the callback
 * for SectionItemDecoration, supplying item offsets and drawing dividers. Closing the screen
 * clears the shared record list.
 */
package com.sylarex.newthinker.slave.doorlock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.SectionItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DoorLockRecord;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoorLockHistoryAty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SectionItemDecoration.SectionItemCallback {

    private RecyclerView historyList;
    private SwipeRefreshLayout refreshLayout;
    private DoorLockHistoryAty.HistoryAdapter adapter;
    private ArrayList<DoorLockRecord> records;
    private int dividerWidth;

    /**
     * 将秒数转换成时间日期字符串
     */
    private String formatTime(String seconds, String format) {
        // Seconds are scaled to milliseconds, e.g. "90" becomes 90000. A non-numeric string throws
        // NumberFormatException, and the time is formatted in the device's default time zone.
        Long timeLong = Long.parseLong(seconds) * 1000;
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format);
        Date date = new Date(timeLong);
        return sdf.format(date);
    }

    @Override
    public void finish() {
        super.finish();
        // Resets the shared record list after closing, so the next screen that reads it starts
        // without these records.
        GlobalData.doorLockRecordInfoList = null;
    }

    @Override
    public void initView() {
        historyList = findViewById(R.id.history_list);
        refreshLayout = findViewById(R.id.refresh);
        CommonToolbar toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        toolbar.setMainTitle(R.string.text_histroy_record);

        GlobalData.soLib.homeHandle.homeMemberGetReq(GlobalData.currentHome.mHomeId);
        records = new ArrayList<>();

        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        SectionItemDecoration secDecoration = new SectionItemDecoration(context, this);
        historyList.addItemDecoration(secDecoration);
        adapter = new DoorLockHistoryAty.HistoryAdapter(context, records);
        historyList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // 70 dp converted to pixels, used in drawItem as the length of the white segment at the
        // start of each inner divider.
        dividerWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, context.getResources().getDisplayMetrics());

        // The records come back asynchronously through the "DoorLockRecordGetOk" broadcast.
        GlobalData.soLib.slaveDoorLock.toDeviceDoorLockRecord(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorlock_record);
        //初始化广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("DoorLockRecordGetOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "DoorLockRecordGetOk":
                // Replaces the local list with the shared one, which can be null. This is why
                // getItemRect and drawItem check for null before reading it.
                records = GlobalData.doorLockRecordInfoList;
                adapter.setDatas(records);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped after 3000 ms whether or not new records have arrived.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 3000);
        GlobalData.soLib.slaveDoorLock.toDeviceDoorLockRecord(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }


    @Override
    public void getItemRect(int pos, int top, Rect rect) {
        if (pos < 0) {
            return;
        }
        // Only positions inside the current record list get a top offset, and the rect's other
        // sides are zeroed. Out-of-range positions leave the rect as passed in.
        if (records != null && !records.isEmpty() && pos <= records.size() - 1) {
            rect.set(0, top, 0, 0);
        }
    }


    class HistoryAdapter extends CommonAdapter<DoorLockRecord> {

        /**
         * Indexed by the record type's ordinal, so this order must match DoorLockRecord's type
         * enum. Any ordinal of 12 or more throws.
         */
        private int[] stateTexts = {
                R.string.text_server_open_door,
                R.string.text_app_open_door,
                R.string.text_card_open_door,
                R.string.text_fingerprint_open_door,
                R.string.text_password_open_door,
                R.string.text_mix_open_door,
                R.string.text_temp_open_door,
                R.string.text_be_pried_open_door,
                R.string.text_password_error_six,
                R.string.text_door_low,
                R.string.text_key_open_door,
                R.string.text_be_held_open_door
        };

        public HistoryAdapter(Context context, List<DoorLockRecord> datas) {
            super(context, R.layout.door_lock_history_item, datas);
        }

        @Override
        public void convert(ViewHolder holder, DoorLockRecord doorLockRecordInfo, int position) {
            StringBuilder text_content = new StringBuilder();
            text_content.append(DoorLockHistoryAty.this.getResources().getString(stateTexts[doorLockRecordInfo.mType.ordinal()]));
            if (!TextUtils.isEmpty(doorLockRecordInfo.mAccount)) {
                // A non-empty account is appended in parentheses after the event text, for example
                // "<event>(account)".
                text_content.append("(").append(doorLockRecordInfo.mAccount).append(")");
            }
            holder.setText(R.id.door_state, text_content.toString());
            holder.setText(R.id.text_time, formatTime(Integer.toString(doorLockRecordInfo.mTime), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void drawItem(int pos, int left, int right, View view, Canvas c, Paint paint) {
        if (records != null && !records.isEmpty() && pos <= records.size() - 1 && pos >= 0) {
            // The first row gets a full-width line along its top edge.
            if (pos == 0) {
                c.drawLine(left, view.getTop(), right, view.getTop(), paint);
            } else {
                paint.setColor(Color.WHITE);

                int paintStrokeWidth = (int) paint.getStrokeWidth();

                // Example: with stroke 2, the first dividerWidth pixels get a white line of width
                // 12. The rest of the row then gets a gray line of width 2, because the original
                // width is restored before drawing it.
                paint.setStrokeWidth(paintStrokeWidth + 10);

                c.drawLine(left, view.getTop(), dividerWidth + left, view.getTop(), paint);

                paint.setColor(Color.GRAY);

                paint.setStrokeWidth(paintStrokeWidth);
                c.drawLine(dividerWidth + left, view.getTop(), right, view.getTop(), paint);
            }
            // The last row also closes the list with a full-width line along its bottom edge.
            if (pos == records.size() - 1) {
                c.drawLine(left, view.getBottom(), right, view.getBottom(), paint);
            }
        }
    }
}
