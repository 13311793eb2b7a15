/*
 * Drives one group header row in the scene editor, which can act as a title, a delete row or a
 * copy row. update() decides the role from the position against delPosition and copyPosition, and
 * sets the isDel, isCopy and groupPosition fields. onClick later reads those fields, so update
 * must run before a click is handled. A delete or copy sends a macro request for
 * GlobalData.macroFullInfo in the current home. Clicking a title row opens a condition or action
 * list screen with request code 10. All of this acts on the shared GlobalData state for the scene
 * being edited.
 */
package com.sylarex.newthinker.adapter.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.appwidget.bean.CloudSceneInfo;
import com.sylarex.newthinker.appwidget.service.SceneCtrlService;
import com.sylarex.newthinker.been.ActionConditionData;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.scene.MainConditionListActivity;
import com.sylarex.newthinker.scene.SceneActionListActivity;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.DevConnectState;
import com.gl.MacroFullInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.npzhijialianhe.thksmart.R;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * @Description: 场景编辑-分组标题
 */
public class ActionConditionTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set only when the row is bound as a title row. It selects which list screen onClick opens,
     * with 0, 1 or 2 as the group index.
     */
    private int groupPosition;

    private TextView delBtn;
    private TextView copyBtn;
    private TextView titleType;
    private TextView tip;
    private boolean isAdmin;

    /**
     * Set by update for the delete and copy rows. onClick checks isDel before isCopy, so if both
     * are true the delete branch runs.
     */
    private boolean isDel;
    private boolean isCopy;
    private  boolean isEdit;

    private static final String TAG = "ActionConditionTitleHol";

    public ActionConditionTitleHolder(View itemView, boolean isEdit, boolean isAdmin) {
        super(itemView);
        titleType = (TextView) itemView.findViewById(R.id.text_title);
        tip = (TextView) itemView.findViewById(R.id.text_tip);
        delBtn = (TextView) itemView.findViewById(R.id.del_btn);
        copyBtn = (TextView) itemView.findViewById(R.id.copy_btn);
        this.isAdmin = isAdmin;
        // In edit mode the add button is hidden. Admins also get the edit button shown.
        if (isEdit) {
            itemView.findViewById(R.id.btn_add).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        }
        if (isAdmin) {
            itemView.findViewById(R.id.edit_btn).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.edit_btn).setVisibility(View.GONE);
        }
        ((RelativeLayout) itemView.findViewById(R.id.rl_add_fcon)).setOnClickListener(this);
        this.isEdit = isEdit;
    }


    private void startConditionList(AppCompatActivity activity, boolean isTrigger) {
        Intent intent = new Intent(activity, MainConditionListActivity.class);
        intent.putExtra("isTrigger", isTrigger);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onClick(View v) {
        // Non-admin users can never trigger delete, copy or navigation from this row.
        if (!isAdmin) {
            return;
        }
        // The view's context is cast to AppCompatActivity because startActivityForResult and the
        // toasts need the hosting activity.
        AppCompatActivity context = (AppCompatActivity) v.getContext();
        if (isDel) {
            Log.e("titleHolder", " 删除场景");
            // Delete needs a control center in the current home that is not offline. If either
            // check fails, a toast is shown and no request is sent.
            if (!GlobalData.soLib.homeHandle.isHomeHaveCenter(GlobalData.currentHome.mHomeId)) {
                ToastUtils.showToastResId(context, R.string.text_need_control_center);
                return;
            }
            if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.controlCenter.mDeviceId).mState == DevConnectState.OFFLINE) {
                ToastUtils.showToastResId(context, R.string.text_control_center_offline);
                return;
            }
            // The DELETE request is sent before the widget bookkeeping, so an early return below
            // only skips the widget update and not the deletion.
            GlobalData.soLib.macroHandle.macroSetReq(GlobalData.currentHome.mHomeId, ActionFullType.DELETE, GlobalData.macroFullInfo);

            // When the home-screen widget is enabled, its cached scene list for this home is kept
            // in shared preferences as JSON under a key suffixed with the home id.
            if (SharePrefUtil.getBoolean(context, "WIDGET_SCENE_AVIRABLE", false)) {
                //查询场景列表
                String id = SharePrefUtil.getString(context, "WIDGET_SCENE_LIST" + GlobalData.currentHome.mHomeId, "");
                if (TextUtils.isEmpty(id)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    List<CloudSceneInfo> cloudSceneInfoList = gson.fromJson(id, new TypeToken<List<CloudSceneInfo>>() {
                    }.getType());
                    // Removes only the first entry whose macro_id matches the deleted scene, then
                    // writes the list back.
                    for (int i = 0; i < cloudSceneInfoList.size(); i++) {
                        if (GlobalData.macroFullInfo.mMacroId == cloudSceneInfoList.get(i).macro_id) {
                            cloudSceneInfoList.remove(i);
                            break;
                        }
                    }
                    Gson gson1 = new Gson();
                    String value = gson1.toJson(cloudSceneInfoList);
                    SharePrefUtil.putString(context, "WIDGET_SCENE_LIST" + GlobalData.currentHome.mHomeId, value);
                    //刷新小部件
                    Intent realUpdate = new Intent(context, SceneCtrlService.class);
                    context.startService(realUpdate);
                }
            }
        } else if (isCopy) {
            // Copy uses the same control-center checks as delete.
            if (!GlobalData.soLib.homeHandle.isHomeHaveCenter(GlobalData.currentHome.mHomeId)) {
                ToastUtils.showToastResId(context, R.string.text_need_control_center);
                return;
            }
            if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.controlCenter.mDeviceId).mState == DevConnectState.OFFLINE) {
                ToastUtils.showToastResId(context, R.string.text_control_center_offline);
                return;
            }

            if (null == GlobalData.macroFullInfo) {
                return;
            }
            // Appends the localized copy suffix. If the result exceeds 32 UTF-8 bytes, the
            // original name is kept. For example, ten Chinese characters take 30 bytes, so any
            // suffix of 3 or more bytes pushes the name past the limit.
            String name = GlobalData.macroFullInfo.mName + context.getString(R.string.scene_copy);
            if (name.getBytes(StandardCharsets.UTF_8).length > 32) {
                name = GlobalData.macroFullInfo.mName;
            }
            // The new macro reuses every field of the current scene except the name and the id and
            // the value passed as 0. It is sent as an INSERT so the controller stores it as a
            // separate scene.
            MacroFullInfo modifyMacro = new MacroFullInfo(0, name, GlobalData.macroFullInfo.mIcon, GlobalData.macroFullInfo.mAutoOn, GlobalData.macroFullInfo.mPushOn, GlobalData.macroFullInfo.mMembers, GlobalData.macroFullInfo.mTriggers, GlobalData.macroFullInfo.mAdditions, GlobalData.macroFullInfo.mActions, 0, GlobalData.macroFullInfo.mSecurityType);
            GlobalData.soLib.macroHandle.macroSetReq(GlobalData.currentHome.mHomeId, ActionFullType.INSERT, modifyMacro);
            SimpleHUD.showLoadingMessage(context, context.getString(R.string.text_operating), true);
        } else {
            if (null == GlobalData.macroFullInfo) {
                return;
            }
            // Navigation depends on the scene layout. An automatic scene with triggers has groups
            // 0 (trigger conditions), 1 (extra conditions) and 2 (actions). An automatic scene
            // without triggers has groups 0 (trigger conditions) and 1 (actions). A manual scene
            // has only actions.
            if (GlobalData.macroFullInfo.mAutoOn) {
                if (null != GlobalData.macroFullInfo.mTriggers && !GlobalData.macroFullInfo.mTriggers.isEmpty()) {
                    switch (groupPosition) {
                        case 0:
                            startConditionList(context, true);
                            break;
                        case 1:
                            // isTrigger false opens the condition list for the additional
                            // conditions rather than the triggers.
                            startConditionList(context, false);
                            break;
                        case 2:
                            Intent actionIntent = new Intent(context, SceneActionListActivity.class);
                            context.startActivityForResult(actionIntent, 10);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (groupPosition == 0) {
                        startConditionList(context, true);
                    } else if (groupPosition == 1) {
                        Intent actionIntent = new Intent(context, SceneActionListActivity.class);
                        context.startActivityForResult(actionIntent, 10);
                    }
                }
            } else {
                // Manual scenes always open the action list whatever the group position is, and
                // they pass isEdit on.
                Intent actionIntent = new Intent(context, SceneActionListActivity.class);
                actionIntent.putExtra("isEdit", isEdit);
                context.startActivityForResult(actionIntent, 10);
            }
        }
    }

    public void update(ActionConditionData data, int position, int delPosition, int copyPosition) {
        Log.e(TAG, "update: position = " + position + " ; delPosition = " + delPosition + " ; copyPosition = " + copyPosition);

        // The delete row takes priority over the copy row. For example, if delPosition and
        // copyPosition are both 3, position 3 is shown as delete.
        if (position == delPosition) {
            if (isAdmin) {
                tip.setVisibility(View.GONE);
                titleType.setVisibility(View.GONE);
                delBtn.setVisibility(View.VISIBLE);
                copyBtn.setVisibility(View.GONE);
                isDel = true;
                // The theme_line_bg background marks delete and copy rows apart from the white
                // title rows.
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.theme_line_bg));

            } else {
                tip.setVisibility(View.GONE);
                titleType.setVisibility(View.GONE);
                delBtn.setVisibility(View.GONE);
                copyBtn.setVisibility(View.GONE);
                isDel = false;
                // Non-admins cannot delete or copy, so the whole row is hidden.
                itemView.setVisibility(View.GONE);
            }
        } else if (position == copyPosition) {
            if (isAdmin) {
                tip.setVisibility(View.GONE);
                titleType.setVisibility(View.GONE);
                delBtn.setVisibility(View.GONE);
                copyBtn.setVisibility(View.VISIBLE);
                isCopy = true;
                isDel = false;
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.theme_line_bg));

            } else {
                tip.setVisibility(View.GONE);
                titleType.setVisibility(View.GONE);
                delBtn.setVisibility(View.GONE);
                copyBtn.setVisibility(View.GONE);
                isCopy = false;
                itemView.setVisibility(View.GONE);
            }
        } else {
            // Title rows clear both flags and restore visibility, because a recycled holder may
            // have been a delete or copy row before.
            isDel = false;
            isCopy = false;
            itemView.setVisibility(View.VISIBLE);
            tip.setVisibility(View.VISIBLE);
            titleType.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.GONE);
            copyBtn.setVisibility(View.GONE);
            titleType.setText(data.titleName);
            tip.setText(data.tip);
            // groupPosition is the adapter position passed in, so the onClick switch assumes
            // titles sit at positions 0, 1 and 2.
            groupPosition = position;
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
        }

    }


}
