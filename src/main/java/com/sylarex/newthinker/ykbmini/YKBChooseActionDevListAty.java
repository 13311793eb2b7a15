/*
 * Lists the custom and database-type devices whose mMd5 matches the host in GlobalData.editHost,
 * with search as you type. loadDevices fills the master list devices. The adapter works on its own
 * copy, and its filter rebuilds that copy from devices on each query. Tapping an item stores the
 * device in GlobalData.addActionDev and opens AddRemotekeyActionAty with request code 10. When
 * that screen returns 12, this screen passes 12 back and closes.
 */
package com.sylarex.newthinker.ykbmini;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.action.AddRemotekeyActionAty;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.sortlist.CharacterParser;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class YKBChooseActionDevListAty extends BaseActivity {
    private RecyclerView recyclerView;
    private SearchView searchView;
    private TextView noResultView;

    private List<DeviceInfo> devices;
    private DeviceListAdapter adapter;
    private CharacterParser characterParser;

    private void loadDevices() {
        // A new list is built on each call, so the master list reflects the device handle at that
        // moment.
        devices = new ArrayList<>();

        List<DeviceInfo> deviceInfoList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);

        for (DeviceInfo info : deviceInfoList) {
            // Only CUSTOM and DATABASE main types whose mMd5 matches the edited host are kept.
            if ((info.mMainType == DeviceMainType.CUSTOM || info.mMainType == DeviceMainType.DATABASE)
                    && info.mMd5.equals(GlobalData.editHost.mMd5)) {
                devices.add(info);
            }
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.dev_list);
        searchView = findViewById(R.id.searchview);
        noResultView = findViewById(R.id.tv_no_result);

        loadDevices();

        // The adapter gets a separate list because publishResults clears and refills mDatas from
        // devices; sharing one list would wipe the master data on the first search.
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.addAll(devices);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DeviceListAdapter(context, deviceInfoList);
        recyclerView.setAdapter(adapter);

        characterParser = CharacterParser.getInstance();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is lowercased before filtering, so "Fan" becomes "fan" and matches a
                // name like "Ceiling Fan" through the lowercased substring test.
                adapter.getFilter().filter(newText.toLowerCase());
                return false;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int pos) {

                // pos indexes the list as filtered now, so the item is read from the adapter, not
                // from devices.
                GlobalData.addActionDev = (DeviceInfo) adapter.getItem(pos);

                Intent intent = new Intent(context, AddRemotekeyActionAty.class);
                intent.putExtra("fromType", (byte) 2);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, 10);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 12 from request 10 is passed upward; any other result leaves this list open.
        if (requestCode == 10) {
            if (resultCode == 12) {
                setResult(12);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ykbmini_action_dev_list_layout);

        initView();
    }

    private class DeviceListAdapter extends CommonAdapter<DeviceInfo> implements Filterable {
        private Filter filter;

        public DeviceListAdapter(Context context, List<DeviceInfo> deviceInfoList) {
            super(context, R.layout.scene_action_set_item, deviceInfoList);
        }

        /** The device shown at position (the list may be filtered). */
        public DeviceInfo getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public Filter getFilter() {
            // One Filter is created lazily and reused for every query.
            if (filter != null) {
                return filter;
            }
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<DeviceInfo> deviceInfoList = new ArrayList<>();
                    // An empty query restores the full master list.
                    if (!TextUtils.isEmpty(constraint.toString())) {
                        // Match by pinyin prefix or by name substring
                        for (DeviceInfo info : devices) {
                            // A device matches if its name's characterParser.getSelling form starts with
                            // the query, or if its lowercased name contains the query.
                            if (characterParser.getSelling(info.mName).startsWith(constraint.toString()) ||
                                    info.getName().toLowerCase().contains(constraint)) {
                                deviceInfoList.add(info);
                            }
                        }
                    } else {
                        deviceInfoList.addAll(devices);
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.count = deviceInfoList.size();
                    filterResults.values = deviceInfoList;

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Android's Filter builds the results in performFiltering off the UI thread
                    // and calls publishResults on the UI thread, so mDatas is changed only here.
                    List<DeviceInfo> queryDevice = (ArrayList<DeviceInfo>) results.values;
                    mDatas.clear();
                    mDatas.addAll(queryDevice);
                    // An empty result shows the no-result text; INVISIBLE hides it while keeping
                    // its layout space.
                    if (results.count == 0) {
                        noResultView.setVisibility(View.VISIBLE);
                    } else {
                        noResultView.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        @Override
        public void convert(ViewHolder holder, DeviceInfo info, int position) {
            holder.setImageDrawable(R.id.item_icon, DeviceUtils.getDevDrawable(mContext, info).devIcon);
            holder.setText(R.id.item_name, info.mName);

            // The hint row of the shared item layout is not used on this screen.
            holder.getView(R.id.item_hint).setVisibility(View.GONE);
        }
    }
}
