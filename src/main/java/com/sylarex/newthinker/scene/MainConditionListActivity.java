/*
 * Lists and edits one side of the scene being built: the trigger conditions or the limiting
 * conditions, chosen by the "isTrigger" extra. The list shown is the same object as
 * GlobalData.macroFullInfo.mTriggers or mAdditions, so each add or removal changes the scene
 * directly. Tapping a row stores the row index in editPosition and the condition in
 * GlobalData.editConInfo, then opens an editor picked by condition type or device type. Every
 * editor and the add screen use request code 10. onActivityResult then redraws for result 11, or
 * removes the row at editPosition for result 12. The footer row opens the add screen while the
 * count limits allow it.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.ConditionAdapter;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.DeviceInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class MainConditionListActivity extends BaseActivity {

    private CommonToolbar titleBar;
    private RecyclerView conditionList;
    private List<ConditionInfo> conditions;
    private ConditionAdapter conditionAdapter;
    private HeaderAndFooterWrapper footerWrapper;
    /**
     * Index of the row last opened for editing; onActivityResult and the GAS_GUARD dialog remove
     * this index, so it must be set before any editor is launched.
     */
    private int editPosition;
    /**
     * True when this screen edits trigger conditions and false for limiting conditions; it picks
     * the list, the titles, the footer text and the extras passed on.
     */
    private boolean trigger;
    /**
     * Device list cached by resolveConditionDev; devicesForLocation records which source filled
     * it, location parts or all home devices.
     */
    private List<DeviceInfo> devices;
    private boolean devicesForLocation;
    private TextView addText;
    private View footerView;

    /**
     * For a trigger condition the user first picks between two editors: item 0 opens
     * SwitchConditionSetActivity and any other item opens ConditonSetActivity. A limiting
     * condition always opens SwitchConditionSetActivity.
     */
    private void openSwitchPanelChoice(SuperBaseActivity activity, ConditionDevInfo info) {
        if (trigger) {
            List<String> list = new ArrayList<>();
            list.add(activity.getString(R.string.text_fackback_fb));
            list.add(activity.getString(R.string.text_scene_pannel));
            DialogUtils.showItemListDialog(activity, list, new OnItemClickListenerImp() {
                @Override
                public void onItemClick(View view, int position) {
                    super.onItemClick(view, position);
                    if (position == 0) {
                        startConditionSet(new Intent(activity, SwitchConditionSetActivity.class), info);
                    } else {
                        startConditionSet(new Intent(activity, ConditonSetActivity.class), info);
                    }
                }
            });
        } else {
            startConditionSet(new Intent(activity, SwitchConditionSetActivity.class), info);
        }
    }

    /**
     * Finds the device a condition refers to by matching both sub id and MD5. The device list is
     * loaded on the first call and reused until a condition of the other kind needs a new list.
     */
    private ConditionDevInfo resolveConditionDev(ConditionInfo info) {
        boolean isLocation = info.mType == ConditionType.LOCATION;
        // Reload only on the first call or when the condition kind changes. For example, a
        // LOCATION lookup after a device lookup replaces the cached list with the location parts.
        if (devices == null || devicesForLocation != isLocation) {
            devicesForLocation = isLocation;
            if (isLocation) {
                devices = GlobalData.soLib.homeHandle.getLocationPartList(GlobalData.currentHome.mHomeId);
            } else {
                devices = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
            }
        }
        DeviceInfo findDev = null;
        for (DeviceInfo devInfo : devices) {
            if (devInfo.mSubId == info.mSubId && devInfo.mMd5.equals(info.mMd5)) {
                findDev = devInfo;
                break;
            }
        }
        // findDev stays null when no device matches. Callers treat a null result as a missing
        // device and offer to delete the condition.
        return SceneUtils.createConditionDevInfo(context, findDev, trigger, true);
    }

    /**
     * On confirm, removes the row at position from the shared scene list and redraws through the
     * wrapper, so the footer row is redrawn too. Cancel leaves the list unchanged.
     */
    private void showDeleteConditionDialog(int resId, final int position) {
        DialogUtils.showTypedDialog(context, resId, DialogType.Common, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                conditions.remove(position);
                footerWrapper.notifyDataSetChanged();
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    /**
     * Every device editor receives the same four extras and uses request code 10. This lets
     * onActivityResult handle every editor the same way, and editPosition tells the editor which
     * entry it is changing.
     */
    private void startConditionSet(Intent intent, ConditionDevInfo info) {
        intent.putExtra("conDev", info);
        intent.putExtra("trigger", trigger);
        intent.putExtra("isEdit", true);
        intent.putExtra("editPosition", editPosition);
        startActivityForResult(intent, 10);
    }

    @Override
    public void initView() {
        titleBar = (CommonToolbar) findViewById(R.id.security_title);
        conditionList = (RecyclerView) findViewById(R.id.list_view);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setRightTextVisible(false);
        if (trigger) {
            titleBar.setMainTitle(R.string.text_start_con);
            // No copy is made: removals here and in the editors act on the scene held in
            // GlobalData.
            conditions = GlobalData.macroFullInfo.mTriggers;
        } else {
            titleBar.setMainTitle(R.string.text_limit_con);
            conditions = GlobalData.macroFullInfo.mAdditions;
        }

        conditionAdapter = new ConditionAdapter(context, trigger, conditions);
        // The wrapper owns the footer row, so refreshes go through footerWrapper, not
        // conditionAdapter.
        footerWrapper = new HeaderAndFooterWrapper<>(conditionAdapter);
        conditionList.setLayoutManager(new LinearLayoutManager(context));
        conditionList.setAdapter(footerWrapper);

        footerView = LayoutInflater.from(context).inflate(R.layout.add_footer_with_img_layout, conditionList, false);
        addText = footerView.findViewById(R.id.add_text);

        // The footer reads "add more" once at least one condition exists, and "add" when the list
        // is empty. onActivityResult repeats this choice after each return.
        if (trigger) {
            if (conditions.size() > 0) {
                addText.setText(R.string.text_add_more_main_con);
            } else {
                addText.setText(R.string.text_add_main_con);
            }
        } else {
            if (conditions.size() > 0) {
                addText.setText(R.string.text_add_more_limit_con);
            } else {
                addText.setText(R.string.text_add_limit_con);
            }
        }

        footerWrapper.addFootView(footerView);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(12);
        conditionList.addItemDecoration(spaceItemDecoration);
        // onClick acts only when the tapped view's id is ll_footer_add, so the footer layout must
        // carry that id for adding to work.
        footerView.setOnClickListener(this);
        conditionList.addOnItemTouchListener(new RecyclerItemTouchListener(context, conditionList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, final int position) {
                // Positions at or past the list size belong to the footer row, which is handled by
                // onClick, not here.
                if (position >= conditions.size()) {
                    return;
                }
                editPosition = position;
                // Editors read the condition being edited from GlobalData.editConInfo, so it is
                // set before any screen is opened.
                GlobalData.editConInfo = conditions.get(position);
                Log.e("conditionList", "onItemClick: " + GlobalData.editConInfo.mType.name());
                switch (GlobalData.editConInfo.mType) {
                    case TIMER:
                    case VALID_TIME:
                        Intent intent = new Intent(context, TimeConditionSetActivity.class);
                        intent.putExtra("isAddNew", false);
                        startActivityForResult(intent, 10);
                        break;
                    case SECURITY_MODE:
                        Intent intent1 = new Intent(context, SecurityModeConditionSetActivity.class);
                        intent1.putExtra("isAddNew", false);
                        startActivityForResult(intent1, 10);
                        break;
                    case LOCATION:
                        // The location type from the condition value decides how the condition is
                        // checked. Type 2 needs its own device to still exist. Any other type only
                        // needs the home to have at least one location part.
                        byte type = GlobalData.soLib.conditionUtil.getLocationType(GlobalData.editConInfo.mValue);

                        if (type == 2) {
                            ConditionDevInfo info1 = resolveConditionDev(GlobalData.editConInfo);
                            if (info1 == null) {
                                //通过判断地理围栏的类型
                                showDeleteConditionDialog(R.string.text_need_del_con_tip, position);
                                return;
                            }

                        } else {
                            List<DeviceInfo> linkPartds = GlobalData.soLib.homeHandle.getLocationPartList(GlobalData.currentHome.mHomeId);
                            if (linkPartds.size() == 0) {
                                showDeleteConditionDialog(R.string.text_need_del_con_tip, position);
                                return;
                            }
                        }
                        boolean isEnter = GlobalData.soLib.conditionUtil.getLocationEvent(GlobalData.editConInfo.mValue);

                        Intent intent2 = new Intent(context, LinkPartConditionDev.class);
                        intent2.putExtra("trigger", trigger);
                        intent2.putExtra("isEdit", true);
                        intent2.putExtra("event", isEnter);
                        // The byte type is widened to int, so the receiver must read this extra as
                        // an int.
                        intent2.putExtra("type", (int) type);
                        startActivityForResult(intent2, 10);
                        break;

                    default:
                        // Conditions of any other type are matched to a device, and the device's
                        // type picks the editor. When no device is found, the user is only offered
                        // deletion.
                        ConditionDevInfo info = resolveConditionDev(GlobalData.editConInfo);
                        if (info != null) {
                            switch (info.type) {
                                case GAS_GUARD:
                                    DialogUtils.showTypedDialog(context,
                                            R.string.text_confirm_del_con, DialogType.Common,
                                            new OnDialogBtnClickListenerImp() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    super.onClick(dialog, which);
                                                    // editPosition equals position here, since it was
                                                    // set at the start of this click.
                                                    conditions.remove(editPosition);
                                                    footerWrapper.notifyDataSetChanged();
                                                }
                                            }, null, true, R.string.text_confirm, R.string.text_cancel);
                                    break;
                                case DOOR_LOCK_V2:
                                    startConditionSet(new Intent(context, DoorLockConditionSetAty.class), info);
                                    break;
                                case RF315:
                                    showDeleteConditionDialog(R.string.text_need_del_con_tip, position);
                                    break;
                                case SHAKE_SENSOR:
                                    showDeleteConditionDialog(R.string.text_confirm_del_con, position);
                                    break;
                                case SWITCH_PANNEL:
                                    openSwitchPanelChoice(context, info);
                                    break;
                                case SWITCH:
                                    startConditionSet(new Intent(context, SwitchConditionSetActivity.class), info);
                                    break;
                                case THI_SENSOR:
                                    startConditionSet(new Intent(context, ThiConditionSetAty.class), info);
                                    break;
                                case CONNECT_MODILE:
                                    startConditionSet(new Intent(context, ConnectModuleConditionSetAty.class), info);
                                    break;
                                default:
                                    startConditionSet(new Intent(context, ConditonSetActivity.class), info);
                                    break;
                            }
                        } else {
                            showDeleteConditionDialog(R.string.text_need_del_con_tip, position);
                        }
                }


            }
        }));
        // When building a new scene with no conditions yet, the add screen opens at once and the
        // empty list is skipped.
        if (conditions.size() == 0 && GlobalData.isAddScene) {
            Intent intent = new Intent(context, ConitionDevListActivity.class);
            intent.putExtra("trigger", trigger);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 11 means the editor changed the shared list in place, so only a redraw is needed.
        // Result 12 asks to delete the edited row.
        if ((requestCode == 10) && (resultCode == 11)) {
            footerWrapper.notifyDataSetChanged();
        } else if ((requestCode == 10) && (resultCode == 12)) {
            conditions.remove(editPosition);
            footerWrapper.notifyDataSetChanged();
        }

        // Runs after every result, including cancel, so the footer text matches the new count.
        if (trigger) {
            if (conditions.size() > 0) {
                addText.setText(R.string.text_add_more_main_con);
            } else {
                addText.setText(R.string.text_add_main_con);
            }
        } else {
            if (conditions.size() > 0) {
                addText.setText(R.string.text_add_more_limit_con);
            } else {
                addText.setText(R.string.text_add_limit_con);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_footer_add) {
            // With a control center of sub type 1 the limit is 4, so a fifth add is refused.
            // Otherwise adding stops when the list holds 20.
            if (GlobalData.controlCenter != null && GlobalData.controlCenter.mSubType == 1
                    && conditions.size() >= 4) {
                ToastUtils.showToastResId(context, R.string.text_con_limit_four);
                return;
            }
            if (conditions.size() == 20) {
                ToastUtils.showToastResId(context, R.string.text_conditions_max_count);
                return;
            }
            Intent intent = new Intent(context, ConitionDevListActivity.class);
            intent.putExtra("trigger", trigger);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slave_action_choose_layout);
        IntentFilter filter = new IntentFilter();
        filter.addAction("macroConditionGetOk");
        filter.addAction("macroConditionSetOk");
        filter.addAction("macroConditionSetFail");
        setBroadcastRegister(filter);
        // trigger must be read before initView, which branches on it everywhere. A missing extra
        // means trigger conditions.
        trigger = getIntent().getBooleanExtra("isTrigger", true);
        initView();
    }
}
