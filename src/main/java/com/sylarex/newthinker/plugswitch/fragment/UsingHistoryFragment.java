/*
 * Shows a plug's action history in a pull-to-refresh list. onCreateView builds the list, registers
 * a local broadcast receiver, then asks the native plug handle for the records of the current home
 * and edited device. The reply arrives as an "onPlugGetActRecord" broadcast: the records are
 * copied from GlobalData.plugActRecords into the list the adapter reads, sorted newest first and
 * redrawn. Control-success broadcasts start a new request so the list follows state changes. A
 * pull also arms a 3-second timeout, which a reply cancels; onDestroyView cancels it and
 * unregisters the receiver.
 */
package com.sylarex.newthinker.plugswitch.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.FirmwareUpdateInfo;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.start.CrashApplication;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.gl.PlugActRecord;
import com.npzhijialianhe.thksmart.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UsingHistoryFragment extends Fragment {

	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	/**
	 * The same list instance is handed to the adapter, so it is refilled in place and then
	 * notified, never replaced.
	 */
	private ArrayList<PlugActRecord> records = new ArrayList<>();
	private HistoryAdapter adapter;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	/**
	 * Handler with no argument binds to the looper of the thread that creates the fragment; it
	 * only carries the refresh timeout.
	 */
	Handler handler = new Handler();

	/**
	 * 注册广播，发送请求
	 */
	private void registerAndRequest() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("onPlugGetActRecord");
		intentFilter.addAction("thinkerSubStateOk");
		intentFilter.addAction("deviceStateCtrlOk");
		// The receiver is registered before the request is sent, so the reply broadcast has
		// somewhere to go.
		registerReceiver(intentFilter);
		GlobalData.soLib.plugHandle.plugGetActRecord(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
	}

	private void initViews(View view) {
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
		recyclerView = (RecyclerView) view.findViewById(R.id.list_view);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
		divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
		recyclerView.addItemDecoration(divider);

		// Must run before registerAndRequest, because handleBroadcast uses adapter and
		// refreshLayout.
		adapter = new HistoryAdapter(getActivity(), records);
		recyclerView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				GlobalData.soLib.plugHandle.plugGetActRecord(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
				// Each pull posts one more timeout; removeCallbacks in handleBroadcast and
				// onDestroyView drops every pending copy at once.
				handler.postDelayed(timeoutRunnable, 3000);
			}
		});
	}

	/**
	 * Runs only if no record reply arrives within 3000 ms of a pull: it stops the spinner and
	 * shows a time-out toast.
	 */
	private Runnable timeoutRunnable = new Runnable() {

		@Override
		public void run() {
			refreshLayout.setRefreshing(false);
			Toast.makeText(getActivity(), R.string.text_request_time_out, Toast.LENGTH_SHORT).show();
		}
	};

	class HistoryAdapter extends CommonAdapter<PlugActRecord> {

		public HistoryAdapter(Context context, ArrayList<PlugActRecord> datas) {
			// Each row is inflated from history_list_item, and convert fills it from one
			// PlugActRecord.
			super(context, R.layout.history_list_item, datas);
		}

		/**
		 * Takes a decimal string of seconds, multiplies by 1000 to get milliseconds, and formats
		 * in the device's default time zone; a non-numeric string throws NumberFormatException.
		 */
		public String TimeStamp2Date(String timestampString, String formats) {
			Long timestamp = Long.parseLong(timestampString) * 1000;
			String date = new SimpleDateFormat(formats).format(new Date(timestamp));
			return date;
		}

		@Override
		public void convert(ViewHolder holder, PlugActRecord record, int position) {

			String date_time = TimeStamp2Date(Integer.toString(record.getActTime()), "yyyy-MM-dd HH:mm:ss");
			// With the pattern "yyyy-MM-dd HH:mm:ss" the result is 19 characters: indexes 0–9 are
			// the date, index 10 is the space, and from 11 on is the time.
			holder.setText(R.id.tv_datetime, date_time.substring(0, 10));
			holder.setText(R.id.tv_hour, date_time.substring(11));
			// State 0 shows the off icon; any other value shows the on icon.
			if (record.getPlugState() == 0) {
				holder.setImageResource(R.id.tv_lasted_time, R.drawable.poweroff_icon);
			} else {
				holder.setImageResource(R.id.tv_lasted_time, R.drawable.poweron_icon);
			}

			FirmwareUpdateInfo firmwareUpdateInfo = new FirmwareUpdateInfo("", "", "", "");
			// The four note fields stay "" unless the native call returns exactly four entries;
			// entries 0–3 go into the four fields in that order.
			List<String> list = GlobalData.soLib.deviceHandle.getSwitchNoteList(GlobalData.currentHome.mHomeId,
					GlobalData.editHost.mDeviceId);
			if (list.size() == 4) {
				firmwareUpdateInfo.version = list.get(0);
				firmwareUpdateInfo.updateLog = list.get(1);
				firmwareUpdateInfo.url = list.get(2);
				firmwareUpdateInfo.fileName = list.get(3);
			}
			// Type 1 shows the controlling user's name and types 2–6 show fixed labels; any other
			// value sets nothing, so the view keeps whatever it showed before.
			switch (record.getCtrlType()) {
				case 1:
					holder.setText(R.id.tv_soket_abcd, record.getCtrlUser());
					break;
				case 2:
					holder.setText(R.id.tv_soket_abcd, UsingHistoryFragment.this.getResources().getString(R.string.text_control_btn));
					break;
				case 3:
					holder.setText(R.id.tv_soket_abcd, UsingHistoryFragment.this.getResources().getString(R.string.text_control_delay));
					break;
				case 4:
					holder.setText(R.id.tv_soket_abcd, UsingHistoryFragment.this.getResources().getString(R.string.text_control_recyle));
					break;
				case 5:
					holder.setText(R.id.tv_soket_abcd, UsingHistoryFragment.this.getResources().getString(R.string.text_control_timing));
					break;
				case 6:
					holder.setText(R.id.tv_soket_abcd, UsingHistoryFragment.this.getResources().getString(R.string.text_control_thinker));
					break;
				default:
					break;
			}
			// A one-way switch labels every row with the device name; for 2 to 4 ways the label
			// comes from the note entry chosen by the record's action number.
			switch (DeviceUtils.indexToDevType(GlobalData.editHost.mSubType)) {
				case FEEDBACK_SWITCH_1:
					holder.setText(R.id.tv_state_in_history, GlobalData.editHost.mName);
					break;
				case FEEDBACK_SWITCH_2:
				case FEEDBACK_SWITCH_3:
				case FEEDBACK_SWITCH_4:
					// Action number n (1–4) picks note entry n−1; an empty entry shows the "not
					// set" text instead. For example, actNum 3 with an empty third entry shows
					// text_no_set.
					switch (record.getActNum()) {
						case 1:
							if (firmwareUpdateInfo.getVersion().equals("")) {
								holder.setText(R.id.tv_state_in_history, UsingHistoryFragment.this.getString(R.string.text_no_set));
							} else {
								holder.setText(R.id.tv_state_in_history, firmwareUpdateInfo.getVersion());
							}
							break;
						case 2:
							if (firmwareUpdateInfo.getUpdateLog().equals("")) {
								holder.setText(R.id.tv_state_in_history, UsingHistoryFragment.this.getString(R.string.text_no_set));
							} else {
								holder.setText(R.id.tv_state_in_history, firmwareUpdateInfo.getUpdateLog());
							}
							break;
						case 3:
							if (firmwareUpdateInfo.getUrl().equals("")) {
								holder.setText(R.id.tv_state_in_history, UsingHistoryFragment.this.getString(R.string.text_no_set));
							} else {
								holder.setText(R.id.tv_state_in_history, firmwareUpdateInfo.getUrl());
							}
							break;
						case 4:
							if (firmwareUpdateInfo.getFileName().equals("")) {
								holder.setText(R.id.tv_state_in_history, UsingHistoryFragment.this.getString(R.string.text_no_set));
							} else {
								holder.setText(R.id.tv_state_in_history, firmwareUpdateInfo.getFileName());
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.history_fragment, null);

		initViews(view);
		// Views first, then register and request, so the first reply finds the adapter ready.
		registerAndRequest();
		return view;
	}

	private void registerReceiver(IntentFilter intentFilter) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handleBroadcast(intent);
			}
		};
		// The app-wide instance is used, so broadcasts sent through it anywhere in the process
		// reach this receiver.
		broadcastManager = LocalBroadcastManager.getInstance(CrashApplication.getInstance());
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	private void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		switch (action) {
			// A reply stops the timeout and the spinner, replaces the whole list with the global
			// records, sorts them and redraws.
			case "onPlugGetActRecord":
				handler.removeCallbacks(timeoutRunnable);
				refreshLayout.setRefreshing(false);
				records.clear();
				records.addAll(GlobalData.plugActRecords);
				sortRecordsByTime();
				adapter.notifyDataSetChanged();
				break;
			case "thinkerSubStateOk":
			// After a control success a fresh request is sent without a timeout; the list
			// refreshes when the reply broadcast comes back.
			case "deviceStateCtrlOk":
				GlobalData.soLib.plugHandle.plugGetActRecord(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
				break;
		}
	}

	/**
	 * 注销广播接收器
	 */
	private void unregisterReceiver() {
		// receiver is null only if registration never ran.
		if (receiver != null) {
			Log.e("BaseFragment", "unregisterReceiver");
			broadcastManager.unregisterReceiver(receiver);
		}
	};

	/**
	 * Exchange sort over every (i, j) pair, swapping when record i is newer than record j, which
	 * leaves the list in descending actTime. Example: [3,1,2] → after i=0 [1,3,2], after i=1
	 * [3,1,2], after i=2 [3,2,1]. Each swap is two remove/add pairs on the ArrayList.
	 */
	private void sortRecordsByTime() {
		for (int i = 0; i < records.size(); i++) {
			for (int j = 0; j < records.size(); j++) {
				if (records.get(i).getActTime() > records.get(j).getActTime()) {
					PlugActRecord plugActRecord_temp1 = records.get(i);
					PlugActRecord plugActRecord_temp2 = records.get(j);
					records.remove(i);
					records.add(i, plugActRecord_temp2);
					records.remove(j);
					records.add(j, plugActRecord_temp1);
				}
			}
		}

	}

	@Override
	public void onDestroyView() {
		// The timeout is cancelled first so it cannot touch the views after they are gone.
		handler.removeCallbacks(timeoutRunnable);
		unregisterReceiver();
		super.onDestroyView();
	}

}
