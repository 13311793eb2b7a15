/*
 * bindView wires the toolbar, the list adapter and the local receiver; reload then refills the
 * scenes list from the SDK and toggles the empty text, and it runs from initData, on each
 * registered broadcast and whenever the tab becomes visible. Running a scene keeps
 * GlobalData.sceneExecuting true for five seconds after the latest run. Opening a scene's details
 * hands it over through GlobalData.macroInfo.
 */
package com.sylarex.newthinker.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.MacroInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.scene.AddAutoSceneActivity;
import com.sylarex.newthinker.scene.SceneInfoDetailAty;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes tab: the current home's scenes, each with what starts it. A scene's Run button runs
 * it (MainActivity reports the answer, as for the home tab's scene buttons); tapping the scene
 * opens SceneInfoDetailAty; the toolbar's add button starts AddAutoSceneActivity. The list is
 * read again whenever the scenes or the home change.
 */
public class SceneFragment extends BaseFragment {
    /**
     * The adapter holds this same list, so reload clears and refills it in place rather than
     * replacing it.
     */
    private final List<MacroInfo> scenes = new ArrayList<>();
    private CommonAdapter<MacroInfo> adapter;
    /**
     * Handler() binds to the looper of the thread that builds the fragment; it only carries the
     * sceneExecuting reset.
     */
    private final Handler handler = new Handler();

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.scene_frg_layout, null);
    }

    @Override
    protected void bindView(View view) {
        ((CommonToolbar) view.findViewById(R.id.title)).setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                startActivity(new Intent(activity, AddAutoSceneActivity.class));
            }
        });
        RecyclerView list = view.findViewById(R.id.scene_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonAdapter<MacroInfo>(activity, R.layout.scene_list_item, scenes) {
            @Override
            public void convert(ViewHolder holder, final MacroInfo scene, int position) {
                holder.setText(R.id.item_name, scene.mName);
                holder.setText(R.id.item_desc, SceneUtils.describeMacroTriggers(activity, scene));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // SceneInfoDetailAty gets the scene from GlobalData.macroInfo, so it is
                        // set before the start.
                        GlobalData.macroInfo = scene;
                        startActivity(new Intent(activity, SceneInfoDetailAty.class));
                    }
                });
                holder.getView(R.id.item_run).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        run(scene);
                    }
                });
            }
        };
        list.setAdapter(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("macroGetOk");
        filter.addAction("macroSetOk");
        filter.addAction("homeGetOk");
        filter.addAction("homeInfoChange");
        // Any of these four actions causes a full reload; the intent's contents are not read.
        registerLocalReceiver(filter);
    }

    @Override
    public void initData() {
        reload();
    }

    @Override
    public void onLocalReceive(Intent intent) {
        reload();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Reloading on becoming visible picks up changes made while the tab was hidden.
        if (visible) {
            reload();
        }
    }

    private void reload() {
        // Before bindView the adapter is null, and without a home there is no id to load, so in
        // both cases the current list stays.
        if (adapter == null || GlobalData.currentHome == null) {
            return;
        }
        scenes.clear();
        scenes.addAll(GlobalData.soLib.macroHandle.macroListLoad(GlobalData.currentHome.mHomeId));
        adapter.notifyDataSetChanged();
        // The empty text shows only when the home has no scenes.
        rootView.findViewById(R.id.empty_text).setVisibility(scenes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** As the home tab's scene buttons: the answer is reported for a few seconds. */
    private void run(MacroInfo scene) {
        GlobalData.sceneExecuting = true;
        // Dropping the earlier reset makes the window restart: runs at 0 s and 3 s leave the flag
        // true until 8 s, not 5 s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalData.sceneExecuting = false;
            }
        }, 5000);
        GlobalData.soLib.macroHandle.macroExecuteReq(GlobalData.currentHome.mHomeId, scene.mMacroId);
    }

    @Override
    public void onClick(View v) {
    }
}
