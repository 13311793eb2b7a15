/*
 * Lets the user choose which key of the remote being edited goes in slot "order" of its quick-key
 * bar. For a library air conditioner the key list is hidden and AcPanelFragment, given the same
 * slot, takes over the choice. For any other remote the keys are read once from the native library
 * into keys and listed; a tap stores a DeviceQuickInfo with roomDeviceQuickSet INSERT and closes
 * the screen. Both paths read GlobalData.editHost and currentHome, which must be set before this
 * screen starts.
 */
package com.sylarex.newthinker.addquickbtn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.addquickbtn.fragment.AcPanelFragment;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionFullType;
import com.gl.DatabaseType;
import com.gl.DeviceMainType;
import com.gl.DeviceQuickInfo;
import com.gl.KeyInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a key of the edited remote (GlobalData.editHost) to put on its quick-key bar at position
 * "order" (extra, 0 to 3). Library air conditioners show their control panel (AcPanelFragment),
 * every other remote lists its keys; the choice is stored with roomDeviceQuickSet INSERT and the
 * screen closes.
 */
public class AddQucikkeyAty extends BaseActivity {

    private int order;
    private final List<KeyInfo> keys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quick_key);
        // A missing extra falls back to slot 0.
        order = getIntent().getIntExtra("order", 0);
        initView();
    }

    private boolean isLibraryAc() {
        // mSubType holds a DatabaseType ordinal, compared here with the AC ordinal.
        return GlobalData.editHost.mMainType == DeviceMainType.DATABASE
                && GlobalData.editHost.mSubType == DatabaseType.AC.ordinal();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        RecyclerView keyList = (RecyclerView) findViewById(R.id.key_list);
        if (isLibraryAc()) {
            keyList.setVisibility(View.GONE);
            // commitAllowingStateLoss avoids the exception a commit after saved state would throw,
            // at the cost of losing the transaction on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new AcPanelFragment(order))
                    .commitAllowingStateLoss();
            return;
        }
        List<KeyInfo> all = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);
        // A null key list leaves the list empty rather than failing.
        if (all != null) {
            keys.addAll(all);
        }
        keyList.setLayoutManager(new LinearLayoutManager(context));
        keyList.setAdapter(new CommonAdapter<KeyInfo>(context, R.layout.item_quick_key_choose, keys) {
            // Other remotes show the key's own name, or its numeric id when the name is empty; for
            // library remotes mSubType must be a valid DatabaseType ordinal.
            @Override
            public void convert(ViewHolder holder, KeyInfo key, int position) {
                // a library remote's keys are worded as its actions are
                holder.setText(R.id.key_name, GlobalData.editHost.mMainType == DeviceMainType.DATABASE
                        ? SceneUtils.describeDatabaseKey(context, DatabaseType.values()[GlobalData.editHost.mSubType], (byte) key.mKeyId)
                        : TextUtils.isEmpty(key.mName) ? String.valueOf(key.mKeyId) : key.mName);
            }
        });
        keyList.addOnItemTouchListener(new RecyclerItemTouchListener(context, keyList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the list are ignored, so a stray touch cannot index past keys.
                if (position < 0 || position >= keys.size()) {
                    return;
                }
                // The slot (0 to 3) and the key id are cast to byte, the form DeviceQuickInfo
                // takes.
                DeviceQuickInfo quickInfo = new DeviceQuickInfo(0, (byte) order, (byte) keys.get(position).mKeyId);
                GlobalData.soLib.roomHandle.roomDeviceQuickSet(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, ActionFullType.INSERT, quickInfo);
                // The screen closes right after the request, without waiting for any reply.
                finish();
            }
        }));
    }
}
