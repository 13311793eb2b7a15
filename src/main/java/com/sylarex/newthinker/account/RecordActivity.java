/*
 * Lists the current home's records. onCreate registers for the two record broadcasts, builds the
 * list, asks the home handle for up to RECORD_COUNT records and shows a loading HUD. The rows are
 * never taken from the broadcast itself. showRecords copies them from GlobalData.homeRecordInfos,
 * both at start-up and after a success broadcast. A failure broadcast only closes the HUD and
 * leaves the list as it was.
 */
package com.sylarex.newthinker.account;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.RecordInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All records (messages) of the current home, newest first. The home page shows only the latest
 * few; this screen asks for up to 100 and lists them.
 */
public class RecordActivity extends BaseActivity {

    private static final int RECORD_COUNT = 100;

    private CommonAdapter<RecordInfo> recordAdapter;
    private final List<RecordInfo> records = new ArrayList<>();
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_record);
        IntentFilter filter = new IntentFilter();
        filter.addAction("homeRecordGetOk");
        filter.addAction("homeRecordGetFail");
        // Receivers are registered before the request is sent, so a quick answer is not lost.
        setBroadcastRegister(filter);
        initView();
        GlobalData.soLib.homeHandle.homeRecordGetReq(GlobalData.currentHome.mHomeId, RECORD_COUNT);
        SimpleHUD.showLoadingMessage(context, getString(R.string.loading), true);
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        emptyText = (TextView) findViewById(R.id.empty_text);
        RecyclerView recordList = (RecyclerView) findViewById(R.id.record_list);
        recordAdapter = new CommonAdapter<RecordInfo>(context, R.layout.item_history_msg, records) {
            @Override
            public void convert(ViewHolder holder, RecordInfo info, int position) {
                // mTime is turned into a string because TimeUtils formats a string timestamp.
                holder.setText(R.id.text_msg_time, TimeUtils.formatTimestampTime(String.valueOf(info.mTime), false));
                holder.setText(R.id.text_msg_content, info.mMessage);
            }
        };
        recordList.setLayoutManager(new LinearLayoutManager(context));
        recordList.setAdapter(recordAdapter);
        // Records already held in GlobalData show at once, while the fresh request is still
        // running.
        showRecords();
    }

    private void showRecords() {
        records.clear();
        // A null global list is treated as empty. The copy leaves the adapter's own list separate
        // from the shared one.
        if (GlobalData.homeRecordInfos != null) {
            records.addAll(GlobalData.homeRecordInfos);
        }
        recordAdapter.notifyDataSetChanged();
        // With zero records the empty text shows instead of the list.
        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Both actions close the HUD, but only the success action reloads the rows.
        SimpleHUD.dismiss();
        if ("homeRecordGetOk".equals(intent.getAction())) {
            showRecords();
        }
    }
}
