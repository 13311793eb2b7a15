/*
 * Shows and edits one scene (macro) through the shared objects in GlobalData. initView fills the
 * header from the summary GlobalData.macroInfo, builds a grouped RecyclerView over dataList, and
 * sends a detail request guarded by a 3-second timeout task. When the "macroDetailOk" broadcast
 * arrives, onMyReceive enables the switches and calls refreshMacroInfo, which rebuilds the groups
 * from GlobalData.macroFullInfo. Each edit (name, icon, members, security mode, auto and push
 * switches) is written straight into macroFullInfo and sets hasChanged. The toolbar's right action
 * sends the whole macroFullInfo as an UPDATE with a 5-second timeout, and finish clears both
 * global macro objects.
 */
package com.sylarex.newthinker.scene;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.holder.ActionConditionTitleHolder;
import com.sylarex.newthinker.adapter.holder.SceneActionConditionHolder;
import com.sylarex.newthinker.appwidget.service.SceneCtrlService;
import com.sylarex.newthinker.authority.AuthorityUserChooseActivity;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ActionConditionData;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.githang.groundrecycleradapter.GroupItemDecoration;
import com.githang.groundrecycleradapter.GroupRecyclerAdapter;
import com.gl.ActionFullType;
import com.gl.DevConnectState;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SceneInfoDetailAty extends BaseActivity {
    /**
     * Member id string taken from macroFullInfo.mMembers; it is handed to
     * AuthorityUserChooseActivity, replaced by that screen's result, and turned into label text by
     * SceneUtils.describeMemberCount.
     */
    private String memberIds = "";
    /**
     * Mirrors macroFullInfo.mSecurityType; its ordinal is sent to and read back from
     * SwitchSecurityChooseAty, so both sides depend on the same enum order.
     */
    private SecurityModeType securityMode = SecurityModeType.NONE;
    private TextView sceneNameTv;
    private RelativeLayout pushMessageLayout;
    private ImageView scenePic;
    private TextView allowedMemberTv;
    private TextView securityModeTv;
    private Switch autoSwitch, messageSwitch;
    /**
     * hasChanged is set by every activity result and switch tap and cleared when fresh detail
     * arrives; it only decides whether leaving asks for confirmation. isDataLoaded stays false
     * until the first detail reply and gates onClick and saving. isAdmin is computed in onCreate
     * before initView uses it.
     */
    private boolean hasChanged, isAdmin, isDataLoaded;
    /**
     * Kept as a field so the dialog's confirm callback can read the edited text back from the
     * builder.
     */
    private CustomAlertDialog.Builder nameDialogBuilder;
    /**
     * Posted after each request and removed at the start of onMyReceive for any of the four
     * registered actions, so any reply cancels the pending timeout.
     */
    private RequestTimeoutTask requestTimeoutTask;

    //联动界面内的数据相关
    private GroupRecyclerAdapter<ActionConditionData, ActionConditionTitleHolder, SceneActionConditionHolder> adapter;
    /**
     * One entry per list group; the adapter holds this same list, so refreshMacroInfo refills it
     * in place instead of replacing it.
     */
    private List<ActionConditionData> dataList;
    //联动block块数量
    private int groupCount;
    //最后一个position
    private int lastPosition;
    //联动信息block标题
    private int[] titleResIds = new int[]{R.string.text_start_con, R.string.text_limit_con, R.string.text_execute_task};
    //联动信息block缺省提示语
    private int[] tipResIds = new int[]{R.string.text_main_con_tip, R.string.text_second_con_tip, R.string.text_action_tip};
    /**
     * Indexed like titleResIds and tipResIds (0 start conditions, 1 limit conditions, 2 tasks);
     * used in place of the normal tip when that group has no entries.
     */
    private int[] emptyTipResIds = new int[]{R.string.text_main_con_empty_tip, R.string.text_second_con_empty_tip, R.string.text_action_empty_tip};

    /**
     * Indexed by the scene's mIcon value, e.g. mIcon 3 selects scene_sleep; the 29 entries end
     * with the custom icon, which initView also uses when mIcon is 29 or more.
     */
    private int[] sceneIconResIds = new int[]{R.drawable.scene_gohome, R.drawable.scene_leavehome, R.drawable.scene_getup,
            R.drawable.scene_sleep, R.drawable.scene_eat, R.drawable.scene_work, R.drawable.scene_sports,
            R.drawable.scene_film, R.drawable.scene_music, R.drawable.scene_visitor, R.drawable.scene_reading,
            R.drawable.scene_meeting, R.drawable.scene_relax, R.drawable.scene_recreation, R.drawable.scene_shading,
            R.drawable.scene_purift, R.drawable.scene_arefaction, R.drawable.scene_humidification, R.drawable.scene_cool,
            R.drawable.scene_heat, R.drawable.scene_wind, R.drawable.scene_clean, R.drawable.scene_lightoff,
            R.drawable.scene_lighton, R.drawable.scene_kaimenkaideng_nor, R.drawable.scene_renlaikaideng_nor,
            R.drawable.scene_renzouguandeng_nor, R.drawable.scene_kaimenkaikongtiao_nor, R.drawable.scene_zidingyi_nor};


    /**
     * A value outside these five cases leaves the label text as it was, because the switch has no
     * default branch.
     */
    private void setSecurityModeText(SecurityModeType mode) {
        switch (mode) {
            case LEAVE:
                securityModeTv.setText(R.string.text_go_out_alarm);
                break;
            case HOME:
                securityModeTv.setText(R.string.text_at_home_alarm);
                break;
            case NIGHT:
                securityModeTv.setText(R.string.text_night_alarm);
                break;
            case DISARM:
                securityModeTv.setText(R.string.text_disarm);
                break;
            case NONE:
                securityModeTv.setText(R.string.text_no_switch);
                break;
        }
    }

    /**
     * Returns without touching the list while macroFullInfo is null, as before the detail reply or
     * after finish. Otherwise it builds one of three layouts. With auto on and triggers present,
     * it builds five rows of types 0 to 4 across three titled groups. With auto on and no
     * triggers, it builds four rows of types 0, 2, 3 and 4, leaving out the limit-condition group.
     * With auto off, it builds three rows of types 2, 3 and 4, holding only the task group.
     */
    private void refreshMacroInfo() {
        if (GlobalData.macroFullInfo == null) {
            return;
        }
        // 刷新布尔量
        autoSwitch.setChecked(GlobalData.macroFullInfo.mAutoOn);
        // Clearing the list instead of making a new one keeps the adapter bound to it.
        dataList.clear();
        if (GlobalData.macroFullInfo.mAutoOn) {
            if (GlobalData.macroFullInfo.mTriggers != null && !GlobalData.macroFullInfo.mTriggers.isEmpty()) {
                // The first three rows get a title and tip; rows 3 and 4 only receive their type.
                for (int i = 0; i < 5; i++) {
                    ActionConditionData data = new ActionConditionData();
                    if (i < 3) {
                        // 条件和任务title
                        if (i == 0) {
                            data.titleName = getResources().getString(titleResIds[0]);
                            data.tip = getResources().getString(tipResIds[0]);
                        }
                        if (i == 1) {
                            data.titleName = getResources().getString(titleResIds[1]);
                            if (GlobalData.macroFullInfo.mAdditions != null && !GlobalData.macroFullInfo.mAdditions.isEmpty()) {
                                data.tip = getResources().getString(tipResIds[1]);
                            } else {
                                data.tip = getResources().getString(emptyTipResIds[1]);
                            }
                        }
                        if (i == 2) {
                            data.titleName = getResources().getString(titleResIds[2]);
                            if (GlobalData.macroFullInfo.mActions != null && !GlobalData.macroFullInfo.mActions.isEmpty()) {
                                data.tip = getResources().getString(tipResIds[2]);
                            } else {
                                data.tip = getResources().getString(emptyTipResIds[2]);
                            }
                        }
                    }
                    //类型
                    data.type = i;
                    dataList.add(data);
                }
                // groupCount counts the titled groups and lastPosition is the index of the final
                // row; both are read by each title holder at bind time.
                groupCount = 3;
                lastPosition = 4;
                // No null check is needed here, because this branch is entered only when mTriggers
                // is non-null and non-empty.
                dataList.get(0).conditionInfos = GlobalData.macroFullInfo.mTriggers;
                // A detail without additions keeps the group's own empty list.
                if (GlobalData.macroFullInfo.mAdditions != null) {
                    dataList.get(1).conditionInfos = GlobalData.macroFullInfo.mAdditions;
                }
                // Actions are converted by GatherUtil.toMarcoActionInfos in every layout, so the
                // task group always gets a freshly built list.
                dataList.get(2).actionInfos = GatherUtil.toMarcoActionInfos(GlobalData.macroFullInfo.mActions);
            } else {
                // With auto on but no triggers, the start group shows its empty-condition tip, and
                // the task row keeps type 2 so getChildCount reads its actionInfos.
                for (int i = 0; i < 4; i++) {
                    ActionConditionData data = new ActionConditionData();
                    if (i == 0) {
                        data.titleName = getResources().getString(titleResIds[0]);
                        data.tip = getResources().getString(emptyTipResIds[0]);
                        data.type = 0;
                    }
                    if (i == 1) {
                        data.titleName = getResources().getString(titleResIds[2]);
                        if (GlobalData.macroFullInfo.mActions != null && !GlobalData.macroFullInfo.mActions.isEmpty()) {
                            data.tip = getResources().getString(tipResIds[2]);
                        } else {
                            data.tip = getResources().getString(emptyTipResIds[2]);
                        }
                        data.type = 2;
                    }

                    if (i == 2) {
                        data.type = 3;
                    }
                    if (i == 3) {
                        data.type = 4;
                    }
                    dataList.add(data);
                }
                // Two titled groups (start conditions and tasks), with the last of the four rows
                // at index 3.
                groupCount = 2;
                lastPosition = 3;
                // A detail without triggers keeps the group's own empty list.
                if (GlobalData.macroFullInfo.mTriggers != null) {
                    dataList.get(0).conditionInfos = GlobalData.macroFullInfo.mTriggers;
                }
                dataList.get(1).actionInfos = GatherUtil.toMarcoActionInfos(GlobalData.macroFullInfo.mActions);
            }
        } else {
            // Row 0 becomes the task group (type 0 + 2 = 2); rows 1 and 2 get types 3 and 4
            // without a title.
            for (int i = 0; i < 3; i++) {
                ActionConditionData data = new ActionConditionData();
                if (i < 1) {
                    //任务
                    data.titleName = getResources().getString(titleResIds[2]);
                    data.tip = getResources().getString(tipResIds[2]);
                }
                data.type = i + 2;
                dataList.add(data);
            }
            groupCount = 1;
            lastPosition = 2;
            dataList.get(0).actionInfos = GatherUtil.toMarcoActionInfos(GlobalData.macroFullInfo.mActions);
            //自动选项关闭后，推送信息的开关与按钮也不显示了
            pushMessageLayout.setVisibility(View.GONE);
        }

        //人员相关数据
        memberIds = GlobalData.macroFullInfo.mMembers;
        // Member and security edits are written into macroFullInfo before any refresh, so reading
        // them back here keeps those edits.
        allowedMemberTv.setText(SceneUtils.describeMemberCount(context, memberIds));

        //家庭模式
        securityMode = GlobalData.macroFullInfo.mSecurityType;
        setSecurityModeText(securityMode);
        // Called only after dataList, groupCount and lastPosition are all set, so the groups bind
        // with matching values.
        adapter.updataData();
    }

    /**
     * Clearing the globals here means any later callback that reaches refreshMacroInfo finds null
     * and returns; other screens must not expect these objects after this one closes.
     */
    @Override
    public void finish() {
        GlobalData.macroInfo = null;
        GlobalData.macroFullInfo = null;
        super.finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // The header is filled from the summary macroInfo, because the full detail has not arrived
        // yet; GlobalData.macroInfo must be set before this screen starts.
        CommonToolbar topBar = findViewById(R.id.title);
        sceneNameTv = findViewById(R.id.text_scene_name);
        TextView sceneIdTv = findViewById(R.id.text_scene_id);
        scenePic = findViewById(R.id.scene_pic);
        messageSwitch = findViewById(R.id.message_switch);
        autoSwitch = findViewById(R.id.auto_switch);
        RecyclerView infoListView = findViewById(R.id.info_list);
        pushMessageLayout = findViewById(R.id.rl_push_message);
        RelativeLayout allowedMemberLayout = findViewById(R.id.rl_room_authority);
        allowedMemberTv = findViewById(R.id.allowed_member_tv);
        RelativeLayout securityLayout = findViewById(R.id.rl_security);
        securityModeTv = findViewById(R.id.security_mode);
        allowedMemberLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);

        //初始化界面中的布尔量
        autoSwitch.setChecked(GlobalData.macroInfo.mAutoOn);
        messageSwitch.setChecked(GlobalData.macroInfo.mPushOn);
        sceneNameTv.setText(GlobalData.macroInfo.mName);
        sceneIdTv.setText("ID:" + GlobalData.macroInfo.mMacroId);
        // Checks the bounds so an icon value past the table falls back to the custom icon instead
        // of throwing.
        if (GlobalData.macroInfo.mIcon < sceneIconResIds.length) {
            scenePic.setBackgroundResource(sceneIconResIds[GlobalData.macroInfo.mIcon]);
        } else {
            scenePic.setBackgroundResource(R.drawable.scene_zidingyi_nor);
        }

        //初始化列表布局
        dataList = new ArrayList<>();
        // Captured by the anonymous adapter below to inflate group and child rows.
        LayoutInflater inflater = LayoutInflater.from(this);
        // isAdmin is passed to the adapter and to every holder, so it must be known before
        // initView runs; onCreate sets it first.
        adapter = new GroupRecyclerAdapter<ActionConditionData, ActionConditionTitleHolder, SceneActionConditionHolder>(dataList, isAdmin) {

            @Override
            protected int getChildCount(ActionConditionData data) {
                // Types 0 and 1 hold conditions; every other type (2, 3, 4) is counted from
                // actionInfos.
                if (data.type == 0 || data.type == 1) {
                    return data.conditionInfos.size();
                } else {
                    return data.actionInfos.size();
                }
            }

            @Override
            protected void onBindGroupViewHolder(ActionConditionTitleHolder holder, int position) {
                // lastPosition and groupCount are read from the fields at bind time, so they
                // reflect the latest refresh.
                holder.update(dataList.get(position), position, lastPosition, groupCount);
            }

            @Override
            protected ActionConditionTitleHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new ActionConditionTitleHolder(inflater.inflate(R.layout.scene_condition_action_list_title, parent, false), true,isAdmin);
            }

            @Override
            protected SceneActionConditionHolder onCreateChildViewHolder(ViewGroup parent) {
                return new SceneActionConditionHolder(inflater.inflate(R.layout.action_and_condition_item, parent, false),isAdmin);
            }

            @Override
            protected void onBindChildViewHolder(SceneActionConditionHolder holder, int groupPosition, int childPosition) {
                holder.update(dataList.get(groupPosition), childPosition);
            }
        };
        infoListView.setLayoutManager(new LinearLayoutManager(context));
        infoListView.setAdapter(adapter);
        // Sets three divider kinds: one between groups, one below each title and one between child
        // rows.
        GroupItemDecoration groupItemDecoration = new GroupItemDecoration(adapter);
        groupItemDecoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_16_dp, null));
        groupItemDecoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_1_px, null));
        groupItemDecoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        infoListView.addItemDecoration(groupItemDecoration);
        infoListView.scrollToPosition(0);

        if (isAdmin) {
            topBar.setRightTextVisible(true);
            topBar.setLeftClick(() -> {
                // With unsaved edits, confirming the dialog closes the screen without sending
                // them; cancelling stays on the screen.
                if (hasChanged) {
                    DialogUtils.showTypedDialog(context, R.string.text_cancel_edit_scene, DialogType.Common, new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            super.onClick(dialog, position);
                            finish();
                        }
                    }, null, true, R.string.text_confirm, R.string.text_cancel);
                } else {
                    finish();
                }
            });
            topBar.setRightClick(new CommonToolbar.RightListener() {
                @Override
                public void rightClick() {
                    // Saving before the detail arrives is ignored, since macroFullInfo has not
                    // been loaded yet.
                    if (!isDataLoaded) {
                        return;
                    }
                    // 首先检查主控是否存在
                    if (GlobalData.currentHome.mCtrlCenter == null) {
                        ToastUtils.showToastResId(context, R.string.text_need_control_center);
                        return;
                    }
                    // 然后检查主控在线状态
                    if (GlobalData.controlCenter != null) {
                        // The online check runs only when the control-center object is known; a
                        // null GlobalData.controlCenter skips it and the save proceeds.
                        if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(
                                GlobalData.currentHome.mHomeId, GlobalData.controlCenter.mDeviceId).mState == DevConnectState.OFFLINE) {
                            ToastUtils.showToastResId(context, R.string.text_control_center_offline);
                            return;
                        }
                    }
                    // Sends the whole edited macroFullInfo; the outcome comes back as a
                    // macroSetOk, macroSetFail or macroSetFull broadcast.
                    GlobalData.soLib.macroHandle.macroSetReq(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.macroFullInfo);
                    // Allows 5000 ms for the save reply, against 3000 ms for the detail request.
                    handler.postDelayed(requestTimeoutTask, 5000);
                    SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_requesting), true);
                }
            });

            findViewById(R.id.rl_name_manager).setOnClickListener(this);
            autoSwitch.setOnClickListener(this);
            messageSwitch.setOnClickListener(this);
            //详情加载完成前开关不可操作
            autoSwitch.setEnabled(false);
            // Both switches start disabled; the first macroDetailOk enables them for admins.
            messageSwitch.setEnabled(false);
            allowedMemberLayout.setVisibility(View.VISIBLE);
        } else {
            // For non-admins the switches stay disabled, and taps on their rows only show a
            // no-authority toast once data has loaded.
            autoSwitch.setEnabled(false);
            messageSwitch.setEnabled(false);
            findViewById(R.id.rl_auto).setOnClickListener(this);
            findViewById(R.id.rl_push_message).setOnClickListener(this);
            allowedMemberLayout.setVisibility(View.GONE);
        }
        // The photo row listens for everyone, but onClick rejects non-admins with a toast.
        findViewById(R.id.rl_scene_photo).setOnClickListener(this);

        // 获取联动详情
        requestTimeoutTask = new RequestTimeoutTask(context);
        // requestTimeoutTask is created just before this request so that the receiver always has a
        // task to remove; the reply arrives as macroDetailOk.
        GlobalData.soLib.macroHandle.macroDetailReq(GlobalData.currentHome.mHomeId, GlobalData.macroInfo.mMacroId);
        handler.postDelayed(requestTimeoutTask, 3000);
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_load_scene), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned type value is stored in macroFullInfo and used directly as the index into
        // sceneIconResIds.
        if (requestCode == 1 && resultCode == 2) {   //(重要)表示从SceneTypeChooseActivity返回之后更改具体场景样式
            GlobalData.macroFullInfo.mIcon = data.getIntExtra("sceneType", 0);
            scenePic.setBackgroundResource(sceneIconResIds[GlobalData.macroFullInfo.mIcon]);
        } else if (requestCode == 1102 && resultCode == RESULT_OK) {
            // The chooser's member string replaces both the local copy and macroFullInfo.mMembers,
            // then the label is recomputed.
            memberIds = data.getStringExtra("AUTHORITY_MEMBERS");
            GlobalData.macroFullInfo.mMembers = memberIds;
            allowedMemberTv.setText(SceneUtils.describeMemberCount(context, memberIds));
        } else if (requestCode == 1103 && resultCode == RESULT_OK) { //安防模式
            // Turns the returned ordinal back into the enum, e.g. 0 gives
            // SecurityModeType.values()[0]; a missing extra falls back to NONE's ordinal.
            securityMode = SecurityModeType.values()[data.getIntExtra("SECURITY_TYPE", SecurityModeType.NONE.ordinal())];
            GlobalData.macroFullInfo.mSecurityType = securityMode;
            setSecurityModeText(securityMode);
        } else if (requestCode == 10 && resultCode == 12) {
            // This result pair and every unmatched result both rebuild the list from
            // macroFullInfo.
            refreshMacroInfo();
        } else {
            refreshMacroInfo();
        }
        // Set after every result, including unmatched ones, so leaving afterwards always asks for
        // confirmation.
        hasChanged = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every row and switch tap is ignored until the first detail reply has arrived.
        if (!isDataLoaded)
            return;
        switch (v.getId()) {
            case R.id.rl_name_manager:
                nameDialogBuilder = DialogUtils.createInputDialog(context, R.string.text_please_input_name, sceneNameTv.getText().toString(), new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        super.onClick(dialog, position);
                        // Rejects an empty name, and any name over 32 bytes in the default charset
                        // (UTF-8 on Android); for example 10 Chinese characters (30 bytes) pass
                        // and 11 (33 bytes) fail. An accepted name is kept only in the label and
                        // macroFullInfo until saved.
                        String name = nameDialogBuilder.getEditString();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                        } else if (name.getBytes().length > 32) {
                            ToastUtils.showToastResId(context, R.string.text_outof_limit);
                        } else {
                            sceneNameTv.setText(name);
                            GlobalData.macroFullInfo.mName = name;
                        }
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.rl_scene_photo:
                if (!isAdmin) {
                    ToastUtils.showToastResId(context, R.string.text_no_authority);
                    return;
                }
                Intent choseTypeIntent = new Intent(context, SceneTypeChooseActivity.class);
                choseTypeIntent.putExtra("sceneType", GlobalData.macroFullInfo.mIcon);
                startActivityForResult(choseTypeIntent, 1);
                break;
            case R.id.rl_room_authority:
                // editHome is pointed at the current home before the chooser opens, and the
                // current member string is passed as its starting selection.
                GlobalData.editHome = GlobalData.currentHome;
                Intent intent1 = new Intent(context, AuthorityUserChooseActivity.class);
                intent1.putExtra("AUTHORITY_TYPE", 0);
                intent1.putExtra("AUTHORITY_MEMBERS", memberIds);
                intent1.putExtra("isAdd", false);
                startActivityForResult(intent1, 1102);
                break;
            case R.id.rl_security:
                GlobalData.editHome = GlobalData.currentHome;
                Intent intent2 = new Intent(context, SwitchSecurityChooseAty.class);
                // The current mode goes out as its ordinal; the matching result is handled under
                // request code 1103.
                intent2.putExtra("SECURITY_TYPE", securityMode.ordinal());
                Log.e("SceneInfoDetailAty", "onClick: SwitchSecurityChooseAty" + securityMode.name());
                intent2.putExtra("isAdd", false);
                startActivityForResult(intent2, 1103);
                break;
            case R.id.rl_auto:
            case R.id.rl_push_message:
                ToastUtils.showToastResId(context, R.string.text_no_authority);
                break;
            // The Switch has already toggled when the click arrives, so isChecked is the new
            // state; it is copied to both the summary and full macro before the list is rebuilt
            // for that state.
            case R.id.auto_switch:
                // 改变自动的开关
                GlobalData.macroInfo.mAutoOn = autoSwitch.isChecked();
                if (GlobalData.macroFullInfo != null)
                    GlobalData.macroFullInfo.mAutoOn = GlobalData.macroInfo.mAutoOn;
                if (GlobalData.macroInfo.mAutoOn) {
                    pushMessageLayout.setVisibility(View.VISIBLE);
                    messageSwitch.setChecked(GlobalData.macroInfo.mPushOn);
                } else {
                    pushMessageLayout.setVisibility(View.GONE);
                }
                hasChanged = true;
                refreshMacroInfo();
                break;
            case R.id.message_switch:
                // 改变推送的开关
                GlobalData.macroInfo.mPushOn = messageSwitch.isChecked();
                if (GlobalData.macroFullInfo != null)
                    GlobalData.macroFullInfo.mPushOn = GlobalData.macroInfo.mPushOn;
                hasChanged = true;
                break;
            default:
                break;
        }
    }

    /**
     * Broadcast actions are registered before initView sends the detail request, and isAdmin is
     * computed before initView builds the adapter and listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_info_detail_layout);
        IntentFilter filter = new IntentFilter();
        filter.addAction("macroDetailOk");
        filter.addAction("macroSetOk");
        filter.addAction("macroSetFail");
        filter.addAction("macroSetFull");
        setBroadcastRegister(filter);
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        initView();
        GlobalData.isAddScene = false;
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Any of the four registered replies cancels the pending timeout and hides the loading
        // message before the action is handled.
        handler.removeCallbacks(requestTimeoutTask);
        SimpleHUD.dismiss();
        switch (Objects.requireNonNull(intent.getAction())) {
            case "macroDetailOk":
                // Only the first detail reply enables the switches; later replies just refresh.
                if (!isDataLoaded) {
                    isDataLoaded = true;
                    autoSwitch.setEnabled(isAdmin);
                    messageSwitch.setEnabled(isAdmin);
                }
                // Fresh detail replaces local state, so earlier edits no longer count as unsaved.
                hasChanged = false;
                // 刷新联动详情
                refreshMacroInfo();
                break;
            case "macroSetOk":
                //场景有改变时 立即更新widget中的scene信息
                if (SharePrefUtil.getBoolean(context, "WIDGET_SCENE_AVIRABLE", false)) {
                    Intent service = new Intent(context, SceneCtrlService.class);
                    context.startService(service);
                }
                // finish also clears the global macro objects.
                finish();
                break;
            // On failure or a full scene list, the screen stays open and the edits remain in
            // macroFullInfo, so the user can save again.
            case "macroSetFail":
                ToastUtils.showToastResId(context, R.string.text_change_scene_fail);
                break;
            case "macroSetFull":
                ToastUtils.showToastResId(context, R.string.text_scene_full);
                break;
        }
    }
}
