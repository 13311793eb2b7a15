/*
 * Version history screen that fetches the list of versions and their logs through
 * AppUpgradeInfoTask, shows them in a RecyclerView, and reloads on pull-to-refresh. The task calls
 * back onUpgradeInfo, which replaces the log map and refills the list the adapter holds.
 */
package com.sylarex.newthinker.account;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.utils.AppUpgradeInfoTask;
import com.sylarex.newthinker.utils.OemUtils;
import com.gl.CompanyType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppUpdateHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AppUpgradeInfoTask.UpgradeInfoCallback {

    private RecyclerView updateList;
    private CommonAdapter adapter;
    private AppUpgradeInfoTask updateTask;
    private SwipeRefreshLayout refreshLayout;
    private Map<String, String> firmwareUpdateLogs;
    private List<String> versions = new ArrayList<>();

    /**
     * Detaches the listener from any earlier task so its late result cannot overwrite a newer one.
     * The first argument is 2 for the store version and 1 otherwise; "" and "all" are passed as
     * they are.
     */
    private void loadUpdateHistory() {
        Log.e("AppUpdateHistoryActivit", "getUpdataHistory: ");
        if (updateTask != null) {
            updateTask.setListener(null);
        }
        updateTask = new AppUpgradeInfoTask(OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION ? 2 : 1,
                "", "all", AppUpdateHistoryActivity.this);
        updateTask.execute(new String[]{""});
    }

    @Override
    public void onUpgradeInfo(Map<String, String> firmwareUpdateLogs, List<String> versions, int versionCode) {
        this.firmwareUpdateLogs = firmwareUpdateLogs;
        this.versions.clear();
        this.versions.addAll(versions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        updateList = (RecyclerView) this.findViewById(R.id.updata_list);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);
        refreshLayout.setOnRefreshListener(this);
        updateList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<String>(
                context,
                R.layout.updata_info_item,
                versions) {
            @Override
            public void convert(ViewHolder helper, String version,int pos) {
                helper.setText(R.id.firmware_ver, version);
                // Rows exist only for entries in versions, which the callback fills together with
                // the map; a version with no map entry gets a null log.
                helper.setText(R.id.text_update_info, firmwareUpdateLogs.get(version));
            }
        };
        updateList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticiy_app_update_history);
        initView();
        loadUpdateHistory();
    }

    @Override
    public void onRefresh() {
        Log.e("AppUpdateHistoryActivit", "onRefresh: ");
        loadUpdateHistory();
        // The spinner is stopped on a fixed two-second timer, whether or not the task has answered
        // by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
}
