/*
 * bindView takes the target from the host's extras when present and builds a four-column grid
 * backed by keys. It then sends thinkerKeyGetReq and immediately shows whatever key list
 * getKeyList already returns. refreshKeyList refills keys in place and can be called again
 * whenever new key data arrives. A tapped key is stored as an RC value built from its key id, with
 * an empty IR code.
 */
package com.sylarex.newthinker.action.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.gl.KeyInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Key picker for a custom (learned) remote: lists the keys learned on GlobalData.addActionDev and
 * stores the picked one. The target list comes from the host's "fromType", "isEdit" and
 * "edPosition" extras.
 */
public class AddCustomRemoteFrg extends BaseKeyActionFrg {

    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    protected final List<KeyInfo> keys = new ArrayList<>();
    private CommonAdapter<KeyInfo> adapter;
    private TextView emptyText;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_add_key_action, null);
    }

    @Override
    protected void bindView(View view) {
        // The extras override the target only when "fromType" is present; otherwise the values
        // from a subclass constructor, or the defaults, stay. A missing "isEdit" reads as false
        // and a missing "edPosition" as 0.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("fromType")) {
            setTarget(getActivity().getIntent().getByteExtra("fromType", (byte) 1),
                    getActivity().getIntent().getBooleanExtra("isEdit", false),
                    getActivity().getIntent().getIntExtra("edPosition", 0));
        }
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        RecyclerView keyGrid = (RecyclerView) view.findViewById(R.id.key_list);
        keyGrid.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new CommonAdapter<KeyInfo>(activity, R.layout.item_action_key, keys) {
            @Override
            public void convert(ViewHolder holder, KeyInfo key, int position) {
                // A key without a name shows its numeric id instead; for example, key id 5 is
                // labelled "5".
                holder.setText(R.id.key_name, TextUtils.isEmpty(key.mName) ? String.valueOf(key.mKeyId) : key.mName);
            }
        };
        keyGrid.setAdapter(adapter);
        keyGrid.addOnItemTouchListener(new RecyclerItemTouchListener(activity, keyGrid, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View v, int position) {
                // Guards against a touch position that no longer exists in the current list.
                if (position >= 0 && position < keys.size()) {
                    // The key id is cast to byte, so only its low 8 bits go into the value.
                    saveAction(GlobalData.soLib.actionUtil.getRCValueString((byte) keys.get(position).mKeyId), "");
                }
            }
        }));
        // This asks the control centre for the keys; the refresh right after shows what is already
        // available until a later call to refreshKeyList.
        GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mDeviceId);
        refreshKeyList();
    }

    /** Reloads the learned keys (after thinkerKeyGetOk / thinkerKeySetOk). */
    public void refreshKeyList() {
        keys.clear();
        List<KeyInfo> all = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId,
                GlobalData.addActionDev.mDeviceId);
        if (all != null) {
            keys.addAll(all);
        }
        // The adapter is null until bindView has built it, so an earlier call only fills keys.
        // emptyText is assigned in the same bindView, so it is set whenever the adapter is.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(keys.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
