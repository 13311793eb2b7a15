/*
 * bindView sets up an adapter over the actions list, and refreshDevices, called from outside,
 * refills that list from GlobalData.securityActions through GatherUtil and toggles the empty text.
 * Each row's name comes from actionName: the resolved device's name, or else the name of the scene
 * whose id equals the action's control macro. initData does nothing, so the list stays empty until
 * refreshDevices is called.
 */
package com.sylarex.newthinker.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.been.MarcoActionInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.SceneUtils;
import com.gl.MacroInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of the security-mode screen: the actions (devices and scenes) the chosen mode runs,
 * taken from GlobalData.securityActions and resolved against the home's devices and scenes.
 */
public class SecurityActionFragment extends BaseFragment {

    /**
     * The adapter holds this same list, so refreshDevices refills it in place.
     */
    private final List<MarcoActionInfo> actions = new ArrayList<>();
    private CommonAdapter<MarcoActionInfo> adapter;
    private TextView emptyText;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_security_action_layout, null);
    }

    @Override
    protected void bindView(View view) {
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        adapter = new CommonAdapter<MarcoActionInfo>(activity, R.layout.item_scene_action, actions) {
            @Override
            public void convert(ViewHolder holder, MarcoActionInfo info, int position) {
                holder.setText(R.id.action_name, actionName(info));
                holder.setText(R.id.action_detail, SceneUtils.describeMacroAction(activity, info));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    private String actionName(MarcoActionInfo info) {
        // Actions with a resolved device show its name; all others are looked up as scenes by
        // mCtrlMacro.
        if (info.deviceInfo != null) {
            return info.deviceInfo.mName;
        }
        // The home's scene list is loaded again for each such row on every bind; the first id
        // match wins.
        for (MacroInfo macro : GlobalData.soLib.macroHandle.macroListLoad(GlobalData.currentHome.mHomeId)) {
            if (macro.mMacroId == info.actionInfo.mCtrlMacro) {
                return macro.mName;
            }
        }
        // No matching scene gives an empty name.
        return "";
    }

    /**
     * Rebuilds the list from GlobalData.securityActions; call after bindView.
     */
    public void refreshDevices() {
        actions.clear();
        // A null action set leaves the list empty, so the empty text shows.
        if (GlobalData.securityActions != null) {
            actions.addAll(GatherUtil.getSecurityMarcoInfos(activity, GlobalData.securityActions));
        }
        // Before bindView only the list is filled; the adapter built later over the same list
        // shows it, but the empty text is not set then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(actions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
