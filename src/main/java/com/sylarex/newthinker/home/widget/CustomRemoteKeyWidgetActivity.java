/*
 * Shows the quick keys held in GlobalData.homeQuickKeyInfos for the device in GlobalData.editHost
 * as a one-row grid. A tap on a key sends that key's id as a remote-control request through
 * GlobalData.soLib.rcHandle. initView builds the header, adapter and touch listener once, after
 * onCreate sets the layout. Nothing here listens for state changes, so the grid and header stay as
 * built while the screen is open, and the detail button opens the device details and finishes this
 * screen.
 */
package com.sylarex.newthinker.home.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.HomeQuickKeyInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.QuickUtil;
import com.npzhijialianhe.thksmart.R;

public class CustomRemoteKeyWidgetActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private Button detailButton;
    private ImageView itemIcon;
    private TextView itemName;
    private CommonAdapter<HomeQuickKeyInfo> keyAdapter;
    private GridLayoutManager layoutManager;

    // 刷新设备信息
    private void refreshHeader() {
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerview);
        detailButton = findViewById(R.id.btn_detail);
        itemIcon = findViewById(R.id.item_icon);
        itemName = findViewById(R.id.item_name);
        detailButton.setOnClickListener(this);

        // 初始化适配器
        keyAdapter = new CommonAdapter<HomeQuickKeyInfo>(this, R.layout.home_quick_list_item, GlobalData.homeQuickKeyInfos) {
            @Override
            public void convert(ViewHolder holder, HomeQuickKeyInfo info, int position) {
                // The adapter is given the shared global list, so the keys shown are whatever that
                // list holds when the panel opens; each icon comes from QuickUtil for that key.
                holder.setText(R.id.item_name, info.mName);
                holder.setBackgroundRes(R.id.item_icon, QuickUtil.getQuickKeyIcon(info));
            }
        };
        // One column per key keeps all keys in one row, e.g. 4 keys give 4 columns; an empty list
        // falls back to 1 because GridLayoutManager rejects a span count below 1.
        layoutManager = new GridLayoutManager(this, (GlobalData.homeQuickKeyInfos.size()==0)? 1 : GlobalData.homeQuickKeyInfos.size());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(keyAdapter);
        // RecycleView的点击监听
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                // position indexes the same global list the adapter shows. keyId is narrowed to a
                // byte for the request, so only its low 8 bits are sent; an id of 200 would go out
                // as -56.
                Log.e("keyType", "onItemClick: " + GlobalData.homeQuickKeyInfos.get(position).keyType.name());
                //发送遥控按键指令
                GlobalData.soLib.rcHandle.thinkerCtrlRcReq(
                        GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId,
                        (byte) GlobalData.homeQuickKeyInfos.get(position).keyId
                );
            }
        }));

        //初始化用户界面
        refreshHeader();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_detail:
                //跳转到设备详情
                DeviceUtils.openDeviceDetail(this, false);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面
        setContentView(R.layout.activity_widget_fbswitch);
        // 初始化界面
        initView();
    }


}
