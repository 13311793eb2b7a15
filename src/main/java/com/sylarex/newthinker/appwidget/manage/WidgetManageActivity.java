/*
 * Shows the devices and scenes chosen for the home-screen widget of the current home, and opens
 * the editors that choose them. onCreate builds the views and two four-column grids. initData then
 * records the home id and starts a device list request and a scene list request behind a loading
 * HUD. Each reply goes to refreshDevices or refreshScenes, which drops cached entries the server
 * no longer lists, writes the result back to SharedPreferences and redraws its grid. The last
 * reply is kept in devJson or sceneJson, so when an editor returns RESULT_OK the grid refreshes
 * from the rewritten cache without a new request.
 */
package com.sylarex.newthinker.appwidget.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.appwidget.request.DeviceListTask;
import com.sylarex.newthinker.appwidget.request.SceneListTask;
import com.sylarex.newthinker.appwidget.bean.CloudSceneInfo;
import com.sylarex.newthinker.appwidget.bean.GetDeviceResult;
import com.sylarex.newthinker.appwidget.bean.GetSceneResult;
import com.sylarex.newthinker.appwidget.bean.WidgetDevInfo;
import com.sylarex.newthinker.appwidget.service.DeviceCtrlService;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.CompanyType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class WidgetManageActivity extends BaseActivity {

    private LinearLayout homeSelectView;  // 家庭选择

    private LinearLayout addQuickCtrlView;  //添加设备

    private LinearLayout addSceneView;  // 添加场景

    private RecyclerView quickCtrlGridView;  // 已添加的 设备控制列表

    private RecyclerView sceneGridView;  // 已添加的 场景控制列表

    /**
     * Extra view kept visible while the device grid has fewer than four entries; refreshDevices
     * hides it at four or more.
     */
    private View devTempView;

    /**
     * Same as devTempView, but driven by the scene count in refreshScenes.
     */
    private View sceneTempView;

    private CommonAdapter<WidgetDevInfo> devAdapter;

    private CommonAdapter<CloudSceneInfo> sceneAdapter;

    /**
     * Set from GlobalData.currentHome in initData and appended to the WIDGET_DEV_LIST and
     * WIDGET_SCENE_LIST preference keys, so each home keeps its own cached selection.
     */
    private String homeId = "";

    private List<WidgetDevInfo> devList = new ArrayList<>();

    private List<CloudSceneInfo> sceneList = new ArrayList<>();

    /**
     * Last device reply passed to refreshDevices, kept so onActivityResult can filter the cache
     * again; it stays empty until a non-null reply arrives.
     */
    private String devJson = "";

    private String sceneJson = "";

    /**
     * Each flag is set once its request's callback runs, even for a null reply, and the loading
     * HUD is dismissed by whichever callback finds both set.
     */
    private boolean devLoaded = false;
    private boolean sceneLoaded = false;


    @Override
    public void initView() {
        TextView homeName = findViewById(R.id.home_name);
        homeSelectView = findViewById(R.id.home_select);
        addQuickCtrlView = findViewById(R.id.add_quick_ctrl);
        addSceneView = findViewById(R.id.add_scene);
        devTempView = findViewById(R.id.dev_temp_view);
        sceneTempView = findViewById(R.id.scene_temp_view);
        homeSelectView.setOnClickListener(this);
        addQuickCtrlView.setOnClickListener(this);
        addSceneView.setOnClickListener(this);

        quickCtrlGridView = findViewById(R.id.quick_ctrl_gridview);
        sceneGridView = findViewById(R.id.scene_gridview);

        // initAdapters must run after both grids are found, because it attaches the adapters to
        // them, and before any reply, because the refresh methods call notifyDataSetChanged on
        // these adapters.
        initAdapters();
    }


    // 网络请求获取，对比 本地 设备列表，主要是防止 设备已删除
    private void refreshDevices(String json) {
        // Keeps only those cached widget devices whose device_id still appears in the server list,
        // in cached order, and writes the filtered list back. For example, cache [A,B,C] and
        // server [B,C,D] give [B,C]; D is not added. An empty or "Fail" reply keeps the cached
        // list as it is.
        List<WidgetDevInfo> cloudDevList = new ArrayList<>();
        List<WidgetDevInfo> localDevList = new ArrayList<>();
        List<WidgetDevInfo> realDevList = new ArrayList<>();

        devJson = json;
        // When replyOk is false nothing is parsed, and the loop below copies each cached entry
        // straight into realDevList.
        boolean replyOk = !TextUtils.isEmpty(json) && !TextUtils.equals(json, "Fail");
        if (replyOk) {
            GetDeviceResult result = new Gson().fromJson(json, GetDeviceResult.class);
            if (result != null) {
                if (result.devices != null && !result.devices.isEmpty()) {
                    // Only devices accepted by WidgetUtil.filterWidgetDevices take part in the
                    // match. A reply that parses but lists no devices leaves cloudDevList empty,
                    // so every cached device is dropped.
                    cloudDevList.addAll(WidgetUtil.filterWidgetDevices(context, result.devices));
                }
            }
        }

        // The cache is a JSON array of WidgetDevInfo. An empty string means nothing is chosen for
        // this home, and the loop is skipped.
        String jsonCache = SharePrefUtil.getString(context, "WIDGET_DEV_LIST" + homeId, "");
        if (!TextUtils.isEmpty(jsonCache)) {
            for (WidgetDevInfo cachedDev : (List<WidgetDevInfo>) new Gson().fromJson(jsonCache, new TypeToken<List<WidgetDevInfo>>() {
            }.getType())) {
                if (!replyOk) {
                    realDevList.add(cachedDev);
                    continue;
                }
                for (WidgetDevInfo cloudDev : cloudDevList) {
                    // The inner loop stops at the first match, so each cached device is added at
                    // most once even if the server repeats its id, and the outer loop keeps the
                    // chosen order.
                    if (cachedDev.devInfo.device_id == cloudDev.devInfo.device_id) {
                        realDevList.add(cachedDev);
                        break;
                    }
                }
            }
        }

        // 如果本地设备在云端已经没有任何，则需要删除本地设备列表
        if (realDevList.size() == 0) {
            SharePrefUtil.putString(context, "WIDGET_DEV_LIST" + homeId, "");
        } else {
            String realDevListJson = new Gson().toJson(realDevList);
            SharePrefUtil.putString(context, "WIDGET_DEV_LIST" + homeId, realDevListJson);
        }

        devList.clear();
        devList.addAll(realDevList);
        devAdapter.notifyDataSetChanged();
        // Four is one full row of the four-column grid: with 3 devices the extra view shows, and
        // with 4 or more it is hidden.
        devTempView.setVisibility(devList.size() >= 4 ? View.GONE : View.VISIBLE);
    }

    /**
     * Works like refreshDevices, but scenes are matched by macro_id, and every macro in the reply
     * takes part rather than a filtered subset.
     */
    private void refreshScenes(String json) {
        List<CloudSceneInfo> cloudSceneList = new ArrayList<>();
        List<CloudSceneInfo> realSceneList = new ArrayList<>();

        sceneJson = json;
        boolean replyOk = !TextUtils.isEmpty(json) && !TextUtils.equals(json, "Fail");
        if (replyOk) {
            GetSceneResult result = new Gson().fromJson(json, GetSceneResult.class);
            if (result != null) {
                if (result.macros != null && !result.macros.isEmpty()) {
                    cloudSceneList.addAll(result.macros);
                }
            }
        }

        String jsonCache = SharePrefUtil.getString(context, "WIDGET_SCENE_LIST" + homeId, "");
        if (!TextUtils.isEmpty(jsonCache)) {
            for (CloudSceneInfo cachedScene : (List<CloudSceneInfo>) new Gson().fromJson(jsonCache, new TypeToken<List<CloudSceneInfo>>() {
            }.getType())) {
                if (!replyOk) {
                    realSceneList.add(cachedScene);
                    continue;
                }
                for (CloudSceneInfo cloudScene : cloudSceneList) {
                    if (cachedScene.macro_id == cloudScene.macro_id) {
                        realSceneList.add(cachedScene);
                        break;
                    }
                }
            }
        }

        // 如果本地场景在云端已经没有任何，则需要删除本地场景列表
        if (realSceneList.size() == 0) {
            SharePrefUtil.putString(context, "WIDGET_SCENE_LIST" + homeId, "");
        } else {
            String realDevListJson = new Gson().toJson(realSceneList);
            SharePrefUtil.putString(context, "WIDGET_SCENE_LIST" + homeId, realDevListJson);
        }

        sceneList.clear();
        sceneList.addAll(realSceneList);
        sceneAdapter.notifyDataSetChanged();
        sceneTempView.setVisibility(sceneList.size() >= 4 ? View.GONE : View.VISIBLE);
    }

    private void initAdapters() {
        // Both adapters wrap devList and sceneList themselves, so the refresh methods change those
        // lists in place with clear and addAll and then notify, rather than replacing them.
        devAdapter = new CommonAdapter<WidgetDevInfo>(context, R.layout.item_widget_manage_view, devList) {
            @Override
            public void convert(ViewHolder holder, WidgetDevInfo deviceInfo, int position) {
                holder.setImageResource(R.id.icon, WidgetUtil.getDeviceIconRes(context, deviceInfo.devInfo));
                // The background and online/offline state icon are shown only for
                // SYLAREX_STORE_VERSION. A getDevState result of 1 picks the online icon.
                if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                    holder.setBackgroundRes(R.id.icon, R.drawable.corner_rc_white_select);
                    holder.setImageResource(R.id.state_icon,
                            WidgetUtil.getOnlineState(context, deviceInfo.devInfo)
                                    == 1 ? R.drawable.widget_dev_online : R.drawable.widget_dev_offline);
                    holder.getView(R.id.state_icon).setVisibility(View.VISIBLE);
                } else {
                    holder.setBackgroundRes(R.id.icon, R.drawable.translucent);
                    holder.getView(R.id.state_icon).setVisibility(View.GONE);
                }
                holder.setText(R.id.name, deviceInfo.devInfo.name);
            }
        };
        quickCtrlGridView.setLayoutManager(new GridLayoutManager(context, 4));
        quickCtrlGridView.setAdapter(devAdapter);


        sceneAdapter = new CommonAdapter<CloudSceneInfo>(context, R.layout.item_widget_manage_view, sceneList) {
            @Override
            public void convert(ViewHolder helper, CloudSceneInfo item, int position) {
                helper.setImageResource(R.id.icon, WidgetUtil.getSceneIconRes(item));
                helper.setText(R.id.name, item.name);
            }
        };
        sceneGridView.setLayoutManager(new GridLayoutManager(context, 4));
        sceneGridView.setAdapter(sceneAdapter);
    }

    private void loadDevices(String homeId) {
        // A null reply skips refreshDevices and leaves the grid as it was, but still counts as
        // loaded so the HUD can close.
        new DeviceListTask(context, homeId, new DeviceListTask.DeviceListCallback() {
            @Override
            public void onResult(String json) {
                if (json != null) {
                    refreshDevices(json);
                }
                devLoaded = true;
                if (devLoaded && sceneLoaded) {
                    SimpleHUD.dismiss();
                }
            }
        }).execute("");
    }

    private void loadScenes(String homeId) {
        new SceneListTask(homeId, new SceneListTask.SceneListCallback() {
            @Override
            public void onResult(String json) {
                if (json != null) {
                    refreshScenes(json);
                }
                sceneLoaded = true;
                if (devLoaded && sceneLoaded) {
                    SimpleHUD.dismiss();
                }
            }
        }).execute("");
    }

    private void initData() {
        // GlobalData.currentHome must be set before this screen opens. Its id is also stored under
        // WIDGET_EDIT_HOME_ID, which the scene editor reads as the home whose cache it edits.
        homeId = GlobalData.currentHome.mHomeId;
        SharePrefUtil.putString(context, "WIDGET_EDIT_HOME_ID", homeId);
        loadDevices(GlobalData.currentHome.mHomeId);
        loadScenes(GlobalData.currentHome.mHomeId);
        SimpleHUD.showLoadingMessage(context, context.getString(R.string.loading), true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request codes 1101 and 1102 route each editor's result to its branch in
        // onActivityResult. A click on the home selector falls through to default.
        switch (v.getId()) {
            case R.id.add_quick_ctrl:
                startActivityForResult(new Intent(context, WidgetDevSetActivity.class), 1101);
                break;
            case R.id.add_scene:
                startActivityForResult(new Intent(context, WidgetSceneSetActivity.class), 1102);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // The editor has rewritten the cache, so filtering it again against the stored reply
            // updates the grid without another request. If no reply had arrived, devJson is still
            // empty and the cache is shown unfiltered.
            refreshDevices(devJson);
            // 如果已开启后台服务，则启动设备控制服务
            if (SharePrefUtil.getBoolean(context, "WIDGET_DEVICE_AVIRABLE", false)) {
                context.startService(new Intent(context, DeviceCtrlService.class));
            }
        }
        // The scene editor writes the cache before returning RESULT_OK, so filtering with
        // sceneJson shows its new selection. No service is started here, because the scene editor
        // starts SceneCtrlService itself.
        if (requestCode == 1102 && resultCode == RESULT_OK) {
            refreshScenes(sceneJson);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_main);
        // initView must come before initData, since the replies requested there update adapters
        // created in initView.
        initView();
        initData();
    }
}
