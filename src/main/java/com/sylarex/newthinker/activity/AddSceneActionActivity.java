/*
 * Scene-choice screen for adding a scene as an action: initView puts a SceneChooseListAdapter into
 * a vertical RecyclerView and asks for the current home's macros.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.SceneChooseListAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

public class AddSceneActionActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private SceneChooseListAdapter sceneAdapter;
    private RecyclerView sceneList;

    @Override
    public void initView() {
        this.sceneList = (RecyclerView) findViewById(R.id.list_view);
        this.toolbar = (CommonToolbar) findViewById(R.id.security_title);
        this.toolbar.setVisibility(View.VISIBLE);
        this.toolbar.setMainTitle(getResources().getString(R.string.text_add_sction_scene));
        this.sceneAdapter = new SceneChooseListAdapter();
        sceneList.setHasFixedSize(true);
        sceneList.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        sceneList.setLayoutManager(new LinearLayoutManager(this));
        // 设置Adapter
        sceneList.setAdapter(sceneAdapter);
        // The request goes out after the adapter is attached, and the notify redraws only what the
        // adapter holds now; onMyReceive ignores every broadcast, so no reply is handled in this
        // class.
        GlobalData.soLib.macroHandle.macroGetReq(GlobalData.currentHome.mHomeId);
        sceneAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slave_action_choose_layout);
        // initView runs after setContentView so its lookups resolve against
        // slave_action_choose_layout.
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
    }

}
