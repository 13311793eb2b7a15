/*
 * Reads and edits GlobalData.macroFullInfo, which the earlier step fills and the child screens
 * change. onCreate registers for the three macroSet answers and shows the counts. Each row opens a
 * child screen with request code 10, and onActivityResult recounts whatever comes back. save
 * requires at least one trigger and one action before it sends macroSetReq. onMyReceive closes the
 * screen on success and asks for the scene list again.
 */
package com.sylarex.newthinker.scene;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.npzhijialianhe.thksmart.R;

import java.util.Locale;

/**
 * Second step of creating an automatic scene (after AddAutoSceneActivity): its trigger
 * conditions, its limiting conditions (MainConditionListActivity) and its actions
 * (SceneActionListActivity), with their counts. The right button saves the new scene
 * (GlobalData.macroFullInfo, macroSetReq INSERT) once it has a trigger and an action.
 */
public class AddSceneActionCondition extends BaseActivity {

    /**
     * Show the sizes of mTriggers, mAdditions and mActions, refreshed each time a child screen
     * returns.
     */
    private TextView triggerCount, limitCount, actionCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scene_action_condition);
        IntentFilter filter = new IntentFilter();
        filter.addAction("macroSetOk");
        filter.addAction("macroSetFail");
        filter.addAction("macroSetFull");
        // The answers to save's macroSetReq arrive through this registration in onMyReceive.
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        // macroFullInfo must already be set by the previous step, or this and showCounts fail.
        toolbar.setMainTitle(GlobalData.macroFullInfo.mName);
        triggerCount = (TextView) findViewById(R.id.trigger_count);
        limitCount = (TextView) findViewById(R.id.limit_count);
        actionCount = (TextView) findViewById(R.id.action_count);
        findViewById(R.id.rl_trigger).setOnClickListener(this);
        findViewById(R.id.rl_limit).setOnClickListener(this);
        findViewById(R.id.rl_action).setOnClickListener(this);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                save();
            }
        });
        showCounts();
    }

    private void showCounts() {
        // Locale.ENGLISH keeps plain ASCII digits whatever the device locale.
        triggerCount.setText(String.format(Locale.ENGLISH, "%d", GlobalData.macroFullInfo.mTriggers.size()));
        limitCount.setText(String.format(Locale.ENGLISH, "%d", GlobalData.macroFullInfo.mAdditions.size()));
        actionCount.setText(String.format(Locale.ENGLISH, "%d", GlobalData.macroFullInfo.mActions.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_trigger:
                // Trigger and limit conditions share one screen, told apart only by the isTrigger
                // extra.
                startActivityForResult(new Intent(context, MainConditionListActivity.class).putExtra("isTrigger", true), 10);
                break;
            case R.id.rl_limit:
                startActivityForResult(new Intent(context, MainConditionListActivity.class).putExtra("isTrigger", false), 10);
                break;
            case R.id.rl_action:
                // Actions open their list with isEdit set to true.
                startActivityForResult(new Intent(context, SceneActionListActivity.class).putExtra("isEdit", true), 10);
                break;
            default:
                break;
        }
    }

    private void save() {
        // A trigger and an action are required; limiting conditions may stay empty.
        if (GlobalData.macroFullInfo.mTriggers.isEmpty()) {
            ToastUtils.showToastResId(context, R.string.text_add_main_con);
            return;
        }
        if (GlobalData.macroFullInfo.mActions.isEmpty()) {
            ToastUtils.showToastResId(context, R.string.text_please_add_action);
            return;
        }
        GlobalData.soLib.macroHandle.macroSetReq(GlobalData.currentHome.mHomeId, ActionFullType.INSERT,
                GlobalData.macroFullInfo);
        // The loading message stays until any of the three registered answers arrives.
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Counts are reread for every request and result code, including a cancelled child screen,
        // since the children edit macroFullInfo directly.
        super.onActivityResult(requestCode, resultCode, data);
        showCounts();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Each answer, success or not, ends the loading message first.
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            case "macroSetOk":
                // On success the add flag is cleared and the scene list is requested again before
                // the screen closes.
                GlobalData.isAddScene = false;
                GlobalData.soLib.macroHandle.macroGetReq(GlobalData.currentHome.mHomeId);
                finish();
                break;
            case "macroSetFull":
                ToastUtils.showToastResId(context, R.string.text_macro_full);
                break;
            default:
                // macroSetFail and any other action show a generic failure, and the screen stays
                // open so the user can retry.
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
