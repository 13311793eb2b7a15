/*
 * Lists the devices of the current home whose firmware is older than the latest version, lets the
 * user start an update on one of them, and tracks which updates are running. loadUpdateList keeps
 * only SYLAREX and GUOGEE devices, sends each a "check" request, then compares current and latest
 * versions to rebuild updateList, which the adapter draws. Tapping a row fetches the update notes
 * with UpdateDetailTask, and onDetailResult shows a confirm dialog. Confirming sends "update",
 * arms a 90-second timeout and flags the device in GlobalData.updatingArray. onMyReceive reacts to
 * the update and state broadcasts by cancelling the timeout, clearing the flag or reloading the
 * list.
 */
package com.sylarex.newthinker.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.UpdataDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.UpdateDetailTask;
import com.gl.CompanyType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Function: 固件更新界面
 */
public class FirmwareUpdateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    UpdateDetailTask.UpdateDetailCallback {

  private SwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private FirmwareUpdateAdapter adapter;

  /**
   * Shared by reference with the adapter built in initView; it is cleared and refilled in place,
   * never replaced, so the adapter always sees the current rows.
   */
  private ArrayList<UpdataDevInfo> updateList = new ArrayList<>();
  private LinearLayout emptyView;

  /**
   * Row last tapped; onDetailResult reads it when the detail task answers, so the dialog names
   * whichever device was tapped most recently.
   */
  private UpdataDevInfo selectedDevice;

  /**
   * Created on the first confirmed update and then reused; the same instance is posted in the
   * confirm handler and removed in onMyReceive.
   */
  private RequestTimeoutTask timeoutTask;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_firmare_updata);
    initView();
  }

  /**
   * Sets up the list, registers for the three broadcasts that onMyReceive handles, and ends with a
   * first loadUpdateList so the list is filled when the screen opens.
   */
  @Override
  public void initView() {
    emptyView = findViewById(R.id.rl_newest_show);
    recyclerView = findViewById(R.id.firmware_updata_list);
    refreshLayout = findViewById(R.id.refresh);

    refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);
    adapter = new FirmwareUpdateAdapter(updateList);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
    itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.setAdapter(adapter);
    IntentFilter filter = new IntentFilter();
    filter.addAction("thinkerSubStateOk");
    filter.addAction("deviceFirmwareUpdateRespOk");
    filter.addAction("deviceFirmwareUpdateRespFail");
    setBroadcastRegister(filter);
    recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView,
        new OnItemClickListenerImp() {
          @Override
          public void onItemClick(View view, int position) {
            // A device already flagged as updating ignores taps, so a second update can't be
            // started on it while one is in progress.
            if (GlobalData.updatingArray.get(updateList.get(position).updataDev.mDeviceId)) {
              return;
            }
            selectedDevice = updateList.get(position);
            // The lookup gets the device sub-type and its latest version and runs asynchronously;
            // its answer comes back through onDetailResult.
            UpdateDetailTask task =
                new UpdateDetailTask(selectedDevice.updataDev.mSubType, selectedDevice.lastVer, "single",
                    FirmwareUpdateActivity.this);
            task.execute("");
          }
        }));
    refreshLayout.setOnRefreshListener(this);
    loadUpdateList();
  }

  /**
   * Called on open, on pull-to-refresh and when a flagged device reports its state.
   */
  private void loadUpdateList() {
    ArrayList<DeviceInfo> devList = new ArrayList<>();
    // Only SYLAREX and GUOGEE main types are listed. Each one also gets a "check" request.
    List<DeviceInfo> list = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
    Iterator<DeviceInfo> iterator = list.iterator();
    while (iterator.hasNext()) {
      DeviceInfo devInfo = iterator.next();
      if (devInfo.mMainType != DeviceMainType.SYLAREX &&
          devInfo.mMainType != DeviceMainType.GUOGEE) {
        continue;
      }
      devList.add(devInfo);
      GlobalData.soLib.deviceHandle.deviceFirmwareUpdateReq(GlobalData.currentHome.mHomeId,
          devInfo.mDeviceId, "check");
    }

    // The list is rebuilt from scratch on every call, so repeated refreshes never duplicate rows.
    updateList.clear();
    Log.e("FirmwareUpdateActivity", "getUpdateList: ---------------------->");
    for (DeviceInfo device : devList) {
      GlDevStateInfo info = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, device.mDeviceId);
      // A device is listed only when its current version is lower than the latest version in its
      // state info.
      boolean needUpdate =
          GatherUtil.isVersionLower(info.mCurVer, info.mLatestVer);
      if (needUpdate) {
        UpdataDevInfo updataInfo =
            new UpdataDevInfo(device, info.mCurVer, info.mLatestVer);
        updateList.add(updataInfo);
      } else if (GlobalData.updatingArray.get(device.mDeviceId)) {
        GlobalData.updatingArray.delete(device.mDeviceId);
      }
    }
    if (updateList.size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      // The adapter is notified only when rows exist; when the list is empty the RecyclerView is
      // hidden, so stale rows are never shown.
      adapter.notifyDataSetChanged();
    } else {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * An errorCode of 0 means success, and the dialog shows the notes stored in downloadMap under
   * the selected device's latest version. Any other code puts a fixed failure text where the notes
   * would go. updateDev is not read.
   */
  @Override
  public void onDetailResult(Map<String, String> downloadMap, List<String> updateDev,
                             int errorCode) {
    if (errorCode == 0) {
      showUpdateDialog(selectedDevice, downloadMap.get(selectedDevice.lastVer));
    } else {
      showUpdateDialog(selectedDevice, getString(R.string.text_get_update_detail_fail));
    }
  }

  private void showUpdateDialog(UpdataDevInfo updataInfo, String updateDetail) {
    final OnDialogBtnClickListenerImp imp;
    String message = "";
    // Only SYLAREX company builds show the change notes. Other builds show just the two versions.
    if (OemUtils.getCompanyType() == CompanyType.SYLAREX) {
      message = getResources().getString(R.string.text_current_firmware_version) +
          updataInfo.curVer + "\n" +
          getResources().getString(R.string.text_update_firmware_version) +
          updataInfo.lastVer + "\n" +
          getString(R.string.text_update_detail) + "\n" + updateDetail;
    } else {
      message = getResources().getString(R.string.text_current_firmware_version) +
          updataInfo.curVer + "\n" +
          getResources().getString(R.string.text_update_firmware_version) +
          updataInfo.lastVer;
    }
    // Order matters: send the update request, arm the timeout, then flag the device so the row
    // swaps its button for a progress bar when the adapter rebinds.
    imp = new OnDialogBtnClickListenerImp() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        GlobalData.soLib.deviceHandle.deviceFirmwareUpdateReq(GlobalData.currentHome.mHomeId,
            updataInfo.updataDev.mDeviceId, "update");
        if (timeoutTask == null) {
          timeoutTask = new RequestTimeoutTask(context);
        }
        // 90 * 1000 = 90000 ms; either update response in onMyReceive removes this callback before
        // it runs.
        handler.postDelayed(timeoutTask, 90 * 1000);
        GlobalData.updatingArray.put(updataInfo.updataDev.mDeviceId, true);
        adapter.notifyDataSetChanged();
      }
    };
    // The dialog title is the device name; cancel has no listener, so it only closes the dialog.
    DialogUtils.showMessageDialog(context, updataInfo.updataDev.mName, message, imp, null, true, R.string.text_comfir_updata_firmvare, R.string.text_cancel);
  }

  @Override
  public void onMyReceive(Intent intent) {
    // Only an answer to an "update" request cancels the pending timeout.
    // Falls back to 0 when the intent carries no deviceId.
    int deviceId = intent.getIntExtra("deviceId", 0);
    Log.e("FirmwareUpdateActivity", "onMyReceive: " + intent.getAction());
    switch (intent.getAction()) {
      // The list is reloaded only for a device flagged as updating, so state reports from idle
      // devices cost nothing.
      case "thinkerSubStateOk":
        if (GlobalData.updatingArray.get(deviceId)) {
          loadUpdateList();
        }
        break;
      case "deviceFirmwareUpdateRespFail":
        String action = intent.getStringExtra("action");
        if (action.equals("update")) {
          handler.removeCallbacks(timeoutTask);
          ToastUtils.showToastResId(context, R.string.text_update_fail);
          // Clearing the flag brings back the update button on that row, so the user can try
          // again.
          GlobalData.updatingArray.delete(deviceId);
          adapter.notifyDataSetChanged();
        }

        break;
      case "deviceFirmwareUpdateRespOk":
        // 更新
        String action2 = intent.getStringExtra("action");
        // On success the flag stays set and the row keeps its progress bar; loadUpdateList clears
        // the flag once the device's state shows it no longer needs an update.
        if (action2.equals("update")) {
          handler.removeCallbacks(timeoutTask);
          DialogUtils.showTypedDialog(context, R.string.text_update_download_ok, DialogType.Common,
              new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
        }
        break;
    }
  }

  /**
   * The reload runs straight away, but the spinner is stopped after a fixed 2000 ms whether or not
   * the "check" answers have arrived.
   */
  @Override
  public void onRefresh() {
    loadUpdateList();

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        refreshLayout.setRefreshing(false);
      }
    }, 2000);
  }

  /**
   * Binds one row per UpdataDevInfo: name, both versions, an icon, and either the update button or
   * a progress bar.
   */
  class FirmwareUpdateAdapter extends CommonAdapter<UpdataDevInfo> {

    public FirmwareUpdateAdapter(List<UpdataDevInfo> datas) {
      super(FirmwareUpdateActivity.this.context, R.layout.item_firmware_update, datas);
    }

    @Override
    public void convert(ViewHolder holder, final UpdataDevInfo updataInfo, int position) {
      DeviceInfo devInfo = updataInfo.updataDev;
      holder.setText(R.id.devName, devInfo.mName);
      holder.setText(R.id.current_version, "Ver " + updataInfo.curVer);
      holder.setText(R.id.last_version, "Ver " + updataInfo.lastVer);
      int iconRes = R.drawable.homepage_thinker_normal;
      // GUOGEE devices share one icon; other devices pick an icon by sub-type, and any sub-type
      // not listed gets the generic icon.
      if (devInfo.mMainType == DeviceMainType.GUOGEE) {
        iconRes = R.drawable.icon_hotel_music_panel_normal;
      } else {
        switch (DeviceUtils.indexToDevType(devInfo.mSubType)) {
          case THINKER_PRO:
            iconRes = R.drawable.add_thinker_pro_icon;
            break;
          case THINKER_485:
            iconRes = R.drawable.icon_thinker_485_normal;
            break;
          case THINKER_MINI:
            iconRes = R.drawable.homepage_thinkermini_normal;
            break;
          case THINKER_MINI_86:
            iconRes = R.drawable.icon_thinker_mini_86_normal;
            break;
          case LOCATION_HOST:
            iconRes = R.drawable.location_base_online;
            break;
          case PLUG:
          case PLUG_FOUR:
          case PLUG_POWER:
            iconRes = R.drawable.homepage_chazuo_normal;
            break;
          case SMART_PI:
            iconRes = R.drawable.icon_ykbmini_normal;
            break;
          case GAS_GUARD:
            iconRes = R.drawable.icon_gas_sensor_normal;
            break;
          case AC_MANAGE:
            iconRes = R.drawable.icon_ac_manager_normal;
            break;
          case RGBW_BULB:
            iconRes = R.drawable.icon_color_bulb_normal;
            break;
          case WIFI_CURTAIN:
            iconRes = R.drawable.homepage_wifi_curtain10_normal;
            break;
          case PM25:
            iconRes = R.drawable.homepage_pm25jianceyi_normal;
            break;
          case FEEDBACK_SWITCH_1:
            iconRes = R.drawable.homepage_wifi_fb2_a_normal;
            break;
          case FEEDBACK_SWITCH_2:
            iconRes = R.drawable.homepage_wifi_fb2_ab_normal;
            break;
          case FEEDBACK_SWITCH_3:
            iconRes = R.drawable.homepage_wifi_fb2_abc_normal;
            break;
          case FEEDBACK_SWITCH_4:
            iconRes = R.drawable.homepage_wifi_io_1234_normal;
            break;
          case UV_DISINFECTION:
            iconRes = R.drawable.uv_disinfection_online;
            break;
          default:
            iconRes = R.drawable.homepage_thinker_normal;
            break;
        }
      }

      holder.getView(R.id.icon).setVisibility(View.VISIBLE);
      holder.setBackgroundRes(R.id.icon, iconRes);
      holder.setBackgroundRes(R.id.img_remote_chose, R.drawable.more_m_updata_button_def);
      // Flagged devices show the progress bar in place of the update button; this matches the tap
      // guard in initView.
      if (GlobalData.updatingArray.get(updataInfo.updataDev.mDeviceId)) {

        holder.getView(R.id.update_progress_bar).setVisibility(View.VISIBLE);
        holder.getView(R.id.img_remote_chose).setVisibility(View.GONE);
      } else {
        holder.getView(R.id.update_progress_bar).setVisibility(View.GONE);
        holder.getView(R.id.img_remote_chose).setVisibility(View.VISIBLE);
      }
    }
  }
}
