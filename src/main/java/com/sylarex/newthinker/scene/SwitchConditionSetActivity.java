/*
 * Lets the user pick one channel (A to D) of a feedback wall switch and an On or Off state as a
 * scene trigger or an additional condition, optionally with a hold duration, and writes the result
 * into shared GlobalData scene state. onCreate reads the intent extras, then initView hides unused
 * channel rows by gang count, wires every click to this activity, restores an edited condition,
 * and applies the already-added restrictions from SceneUtils.buildFeedbackConditionDetail through
 * updateSwitchStates. Setup drives the same onClick paths a user would, by calling performClick,
 * so listeners and addDetial must exist before those calls. onClick keeps at most one channel
 * selected and its On/Off flag; applyTabState picks the first state for a newly selected channel.
 * Saving encodes the flags, then either updates GlobalData.editConInfo or appends to the macro's
 * triggers or additions and finishes with result 11; delete finishes with 12 after confirmation.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.been.Fb1ConditionAddDetial;
import com.sylarex.newthinker.listener.OnDeviceCommandListener;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomTimeWheelDialog;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.DeviceMainType;
import com.gl.SecurityModeType;
import com.gl.SlaveType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * One instance handles one device's switch condition; it receives every row and button click
 * through onClick and the time wheel's answer through onDeviceChosen, so all state changes pass
 * through those two methods.
 */
public class SwitchConditionSetActivity extends BaseActivity implements OnDeviceCommandListener {

    //是否是编辑联动条件
    private boolean isEdit;

    //文本显示
    private void updateSwitchStates(boolean aLimit, boolean bLimit, boolean cLimit, boolean dLimit) {
        // Labels are reset to the plain note names first so each call starts from unsuffixed text,
        // and the blocks below append the can-not-add or has-added suffixes. The four flags mean
        // the channel already appears in the other condition list: initView passes the limit flags
        // when building a trigger and the trigger flags when building a limit.
        nameViewA.setText(noteNameA);
        nameViewB.setText(noteNameB);
        nameViewC.setText(noteNameC);
        nameViewD.setText(noteNameD);


        // Adding an additional condition on a channel already used as an additional condition is
        // refused here: only the name is marked, no row or button is clicked, and onClick would
        // also reject a click on this row.
        if (!isTrigger && addDetial.isALimitAdd) {
            nameViewA.setText(noteNameA + getString(R.string.text_can_not_add));
        } else {
            // Channel already used in the other list: the state recorded there decides which
            // single button stays usable and which one is marked as not addable.
            if (aLimit) {
                // In add mode the first channel that still has a free state is auto-selected.
                // Channel A has no autoSelecting check because it is tested first; B to D test the
                // flag so only one row click happens. The row click is never rejected here,
                // because both cases that make onClick return early for a row are excluded by the
                // surrounding conditions.
                if (!isEdit && (!addDetial.aOn || !addDetial.aOff)) {
                    autoSelecting = true;
                    rowA.performClick();
                }
                // Clicking the open or close button only takes effect if this channel's row is
                // selected, since onClick ignores buttons of unselected rows; the label suffix is
                // applied either way. Example: aOn true and aOff false, row A selected just above,
                // so On is chosen and Off carries the can-not-add suffix.
                if (addDetial.aOn && !addDetial.aOff) {
                    openBtnA.performClick();
                    openBtnA.setText(getString(R.string.text_on));
                    closeBtnA.setText(getString(R.string.text_off) + getString(R.string.text_can_not_add));
                } else if (addDetial.aOff && !addDetial.aOn) {
                    closeBtnA.performClick();
                    closeBtnA.setText(getString(R.string.text_off));
                    openBtnA.setText(getString(R.string.text_on) + getString(R.string.text_can_not_add));
                } else {
                    // Both states or neither state recorded for a channel that the other list
                    // uses: the whole channel name is marked as not addable.
                    nameViewA.setText(noteNameA + getString(R.string.text_can_not_add));
                }
            } else {
                // Same auto-selection rule as the branch above: only in add mode, and only while
                // at least one of the two states is still free.
                if (!isEdit && (!addDetial.aOn || !addDetial.aOff)) {
                    autoSelecting = true;
                    rowA.performClick();
                }
                // Not used in the other list: a state already added here is taken, so the opposite
                // button is clicked and the recorded one gets the has-added suffix. When aOn and
                // aOff are both true, both buttons are suffixed but neither click has effect,
                // because onClick refuses to select a row with both states recorded.
                if (addDetial.aOn) {
                    closeBtnA.performClick();
                    openBtnA.setText(getString(R.string.text_on) + getString(R.string.text_has_add1));
                }
                if (addDetial.aOff) {
                    openBtnA.performClick();
                    closeBtnA.setText(getString(R.string.text_off) + getString(R.string.text_has_add1));
                }
            }
        }

        // Channel B follows the same rules as channel A, using the B flags and names.
        if (!isTrigger && addDetial.isBLimitAdd) {
            nameViewB.setText(noteNameB + getString(R.string.text_can_not_add));
        } else {
            if (bLimit) {
                // The autoSelecting test keeps an earlier channel's auto-selection; without it a
                // later row click would move the selection away, since each row click clears the
                // other three channels.
                if (!isEdit && (!addDetial.bOn || !addDetial.bOff) && !autoSelecting) {
                    autoSelecting = true;
                    rowB.performClick();
                }
                if (addDetial.bOn && !addDetial.bOff) {
                    openBtnB.performClick();
                    openBtnB.setText(getString(R.string.text_on));
                    closeBtnB.setText(getString(R.string.text_off) + getString(R.string.text_can_not_add));
                } else if (addDetial.bOff && !addDetial.bOn) {
                    closeBtnB.performClick();
                    closeBtnB.setText(getString(R.string.text_off));
                    openBtnB.setText(getString(R.string.text_on) + getString(R.string.text_can_not_add));
                } else {
                    nameViewB.setText(noteNameB + getString(R.string.text_can_not_add));
                }
            } else {
                if (!isEdit && (!addDetial.bOn || !addDetial.bOff) && !autoSelecting) {
                    autoSelecting = true;
                    rowB.performClick();
                }
                if (addDetial.bOn) {
                    closeBtnB.performClick();
                    openBtnB.setText(getString(R.string.text_on) + getString(R.string.text_has_add1));
                }
                if (addDetial.bOff) {
                    openBtnB.performClick();
                    closeBtnB.setText(getString(R.string.text_off) + getString(R.string.text_has_add1));
                }
            }
        }


        // Channel C follows the same rules as channel A, using the C flags and names.
        if (!isTrigger && addDetial.isCLimitAdd) {
            nameViewC.setText(noteNameC + getString(R.string.text_can_not_add));
        } else {
            if (cLimit) {
                if (!isEdit && (!addDetial.cOn || !addDetial.cOff) && !autoSelecting) {
                    autoSelecting = true;
                    rowC.performClick();
                }
                if (addDetial.cOn && !addDetial.cOff) {
                    openBtnC.performClick();
                    openBtnC.setText(getString(R.string.text_on));
                    closeBtnC.setText(getString(R.string.text_off) + getString(R.string.text_can_not_add));
                } else if (addDetial.cOff && !addDetial.cOn) {
                    closeBtnC.performClick();
                    closeBtnC.setText(getString(R.string.text_off));
                    openBtnC.setText(getString(R.string.text_on) + getString(R.string.text_can_not_add));
                } else {
                    nameViewC.setText(noteNameC + getString(R.string.text_can_not_add));
                }
            } else {
                if (!isEdit && (!addDetial.cOn || !addDetial.cOff) && !autoSelecting) {
                    autoSelecting = true;
                    rowC.performClick();
                }
                if (addDetial.cOn) {
                    closeBtnC.performClick();
                    openBtnC.setText(getString(R.string.text_on) + getString(R.string.text_has_add1));
                }
                if (addDetial.cOff) {
                    openBtnC.performClick();
                    closeBtnC.setText(getString(R.string.text_off) + getString(R.string.text_has_add1));
                }
            }
        }

        // Channel D is tested last, so it is auto-selected only when none of A to C was
        // auto-selected before it.
        if (!isTrigger && addDetial.isDLimitAdd) {
            nameViewD.setText(noteNameD + getString(R.string.text_can_not_add));
        } else {
            if (dLimit) {
                if (!isEdit && (!addDetial.dOn || !addDetial.dOff) && !autoSelecting) {
                    autoSelecting = true;
                    rowD.performClick();
                }
                if (addDetial.dOn && !addDetial.dOff) {
                    openBtnD.performClick();
                    openBtnD.setText(getString(R.string.text_on));
                    closeBtnD.setText(getString(R.string.text_off) + getString(R.string.text_can_not_add));
                } else if (addDetial.dOff && !addDetial.dOn) {
                    closeBtnD.performClick();
                    closeBtnD.setText(getString(R.string.text_off));
                    openBtnD.setText(getString(R.string.text_on) + getString(R.string.text_can_not_add));
                } else {

                    nameViewD.setText(noteNameD + getString(R.string.text_can_not_add));
                }
            } else {
                if (!isEdit && (!addDetial.dOn || !addDetial.dOff) && !autoSelecting) {
                    autoSelecting = true;
                    rowD.performClick();
                }
                if (addDetial.dOn) {
                    closeBtnD.performClick();
                    openBtnD.setText(getString(R.string.text_on) + getString(R.string.text_has_add1));
                }
                if (addDetial.dOff) {
                    openBtnD.performClick();
                    closeBtnD.setText(getString(R.string.text_off) + getString(R.string.text_has_add1));
                }
            }
        }
    }

    /**
     * Shown only in edit mode; its click asks for confirmation and then finishes with result 12.
     */
    private Button deleteButton;

    /**
     * Containers for channels B to D, hidden in initView for one-, two- and three-gang switches;
     * channel A is never hidden.
     */
    private LinearLayout layoutB;

    private LinearLayout layoutC;

    private LinearLayout layoutD;

    /**
     * Separator views hidden together with the matching channel containers, so no stray line
     * remains when a row is gone.
     */
    private View lineB;

    private View lineC;

    private View lineD;


    /**
     * Clickable rows that select a channel; clicks land in onClick and are also fired
     * programmatically by performClick during setup.
     */
    private RelativeLayout rowA;
    private RelativeLayout rowB;
    private RelativeLayout rowC;
    private RelativeLayout rowD;

    /**
     * Channel icons: the selected channel gets its select drawable, and a row click reverts the
     * other three to their plain drawables.
     */
    private ImageView iconA;
    private ImageView iconB;
    private ImageView iconC;
    private ImageView iconD;

    private TextView nameViewA;
    private TextView nameViewB;
    private TextView nameViewC;
    private TextView nameViewD;

    /**
     * On and Off choices per channel; their text color marks the chosen state and their text
     * carries the suffixes set in updateSwitchStates.
     */
    private TextView openBtnA;
    private TextView openBtnB;
    private TextView openBtnC;
    private TextView openBtnD;

    private TextView closeBtnA;
    private TextView closeBtnB;
    private TextView closeBtnC;
    private TextView closeBtnD;

    /**
     * Which channel is selected; each row click sets its own flag and clears the other three, so
     * at most one is true. These are saved as the control flags of SwitchCtrlInfo, and if nothing
     * was selected all four go out false.
     */
    private boolean aSelected;
    private boolean bSelected;
    private boolean cSelected;
    private boolean dSelected;



    /**
     * Per-channel note names for channels 1 to 4; they are the base text that every suffix is
     * appended to.
     */
    private String noteNameA;
    private String noteNameB;
    private String noteNameC;
    private String noteNameD;

    private ConditionDevInfo conditionDevInfo;
    private CommonToolbar toolbar;

    /**
     * Hold duration from the time wheel or from the edited condition; in add mode it stays 0 until
     * the user picks one, and it is saved unchanged into ConditionInfo or editConInfo.
     */
    private int duration;

    /**
     * Only bound when isTrigger is true, because it is looked up after the duration stub is
     * inflated; in limit mode it stays null.
     */
    private TextView timeText;

    /**
     * True when building a trigger, false for an additional condition; it decides which macro list
     * the new ConditionInfo joins and which added flags count as the other list.
     */
    private boolean isTrigger;

    //addDetial 是否已经被添加过的
    private Fb1ConditionAddDetial addDetial;
    //是否已自动选中过某一路
    private boolean autoSelecting;

    //编辑联动条件时所点击的条件
    private int editPosition;

    /**
     * On/Off choice per channel, true meaning On. A row click clears the other three, so only the
     * selected channel's flag can be true when saving.
     */
    private boolean aChecked;

    private boolean bChecked;

    private boolean cChecked;

    private boolean dChecked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_con_set_layout);
        // initView dereferences conditionDevInfo at once, so the conDev extra is required.
        conditionDevInfo = getIntent().getParcelableExtra("conDev");
        isTrigger = getIntent().getBooleanExtra("trigger", true);
        // Both trigger and isEdit default to true when absent, so an add flow must pass isEdit as
        // false; edit mode also needs GlobalData.editConInfo set, since initView reads its value
        // and duration.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        // Only used as an argument to SceneUtils.buildFeedbackConditionDetail.
        editPosition = getIntent().getIntExtra("editPosition", 0);
        initView();
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title);

        deleteButton = (Button) findViewById(R.id.bnt_del);

        layoutB = (LinearLayout) findViewById(R.id.ll_b);
        layoutC = (LinearLayout) findViewById(R.id.ll_c);
        layoutD = (LinearLayout) findViewById(R.id.ll_d);

        rowA = (RelativeLayout) findViewById(R.id.rl_a);
        rowB = (RelativeLayout) findViewById(R.id.rl_b);
        rowC = (RelativeLayout) findViewById(R.id.rl_c);
        rowD = (RelativeLayout) findViewById(R.id.rl_d);

        lineB = (View) findViewById(R.id.line_b);
        lineC = (View) findViewById(R.id.line_c);
        lineD = (View) findViewById(R.id.line_d);

        nameViewA = (TextView) findViewById(R.id.name_a);
        nameViewB = (TextView) findViewById(R.id.name_b);
        nameViewC = (TextView) findViewById(R.id.name_c);
        nameViewD = (TextView) findViewById(R.id.name_d);

        iconA = (ImageView) findViewById(R.id.icon_a);
        iconB = (ImageView) findViewById(R.id.icon_b);
        iconC = (ImageView) findViewById(R.id.icon_c);
        iconD = (ImageView) findViewById(R.id.icon_d);

        openBtnA = (TextView) findViewById(R.id.open_btn_a);
        openBtnB = (TextView) findViewById(R.id.open_btn_b);
        openBtnC = (TextView) findViewById(R.id.open_btn_c);
        openBtnD = (TextView) findViewById(R.id.open_btn_d);

        closeBtnA = (TextView) findViewById(R.id.close_btn_a);
        closeBtnB = (TextView) findViewById(R.id.close_btn_b);
        closeBtnC = (TextView) findViewById(R.id.close_btn_c);
        closeBtnD = (TextView) findViewById(R.id.close_btn_d);

        // Gang count decides which rows stay visible: built-in device types are mapped through
        // DeviceUtils.indexToDevType, other main types through slaveUtil's checks. A type matching
        // none of the cases keeps all four channels visible.
        if (conditionDevInfo.mMainType == DeviceMainType.SYLAREX) {
            switch (DeviceUtils.indexToDevType(conditionDevInfo.subType)) {
                case FEEDBACK_SWITCH_1:
                    layoutB.setVisibility(View.GONE);
                    layoutC.setVisibility(View.GONE);
                    layoutD.setVisibility(View.GONE);
                    lineB.setVisibility(View.GONE);
                    lineC.setVisibility(View.GONE);
                    lineD.setVisibility(View.GONE);
                    break;
                case FEEDBACK_SWITCH_2:
                    layoutC.setVisibility(View.GONE);
                    layoutD.setVisibility(View.GONE);
                    lineC.setVisibility(View.GONE);
                    lineD.setVisibility(View.GONE);
                    break;
                case FEEDBACK_SWITCH_3:
                    layoutD.setVisibility(View.GONE);
                    lineD.setVisibility(View.GONE);
                    break;
            }
        } else {
            SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(conditionDevInfo.subType);
            if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(slaveType)) {
                layoutB.setVisibility(View.GONE);
                layoutC.setVisibility(View.GONE);
                layoutD.setVisibility(View.GONE);
                lineB.setVisibility(View.GONE);
                lineC.setVisibility(View.GONE);
                lineD.setVisibility(View.GONE);
            } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(slaveType)) {
                layoutC.setVisibility(View.GONE);
                layoutD.setVisibility(View.GONE);
                lineC.setVisibility(View.GONE);
                lineD.setVisibility(View.GONE);
            } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(slaveType)) {
                layoutD.setVisibility(View.GONE);
                lineD.setVisibility(View.GONE);
            }
        }
        // Channel indexes passed here are 1-based: 1 for A up to 4 for D.
        noteNameA = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, conditionDevInfo.devId, 1);
        noteNameB = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, conditionDevInfo.devId, 2);
        noteNameC = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, conditionDevInfo.devId, 3);
        noteNameD = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, conditionDevInfo.devId, 4);

        // Listeners must be registered before the performClick calls further down, because those
        // restore state by running the same onClick paths; without a listener those calls would
        // change nothing.
        rowA.setOnClickListener(this);
        rowB.setOnClickListener(this);
        rowC.setOnClickListener(this);
        rowD.setOnClickListener(this);

        openBtnA.setOnClickListener(this);
        openBtnB.setOnClickListener(this);
        openBtnC.setOnClickListener(this);
        openBtnD.setOnClickListener(this);

        closeBtnA.setOnClickListener(this);
        closeBtnB.setOnClickListener(this);
        closeBtnC.setOnClickListener(this);
        closeBtnD.setOnClickListener(this);

        deleteButton.setOnClickListener(this);


        toolbar.setMainTitle(conditionDevInfo.title);

        // The duration controls exist only for triggers: the stub is inflated before text_time and
        // ll_continue_time are looked up, and the row listener is attached only here, so
        // onDeviceChosen, which writes timeText, is reached only in trigger mode.
        if (isTrigger) {
            findViewById(R.id.text_continue_tip).setVisibility(View.VISIBLE);
            ((ViewStub) findViewById(R.id.vs_continue_time)).inflate();
            timeText = (TextView) findViewById(R.id.text_time);
            ((LinearLayout) findViewById(R.id.ll_continue_time)).setOnClickListener(this);

            // Editing shows the stored duration through TimeUtils.formatDuration; adding shows a
            // zero-minute label, matching duration still being 0.
            if (isEdit) {
                duration = GlobalData.editConInfo.mDuration;
                timeText.setText(TimeUtils.formatDuration(context, duration));
            } else {
                timeText.setText("0" + getResources().getString(R.string.text_min_after));
            }
        }

        // Save: the selected and checked flags of all four channels are packed into SwitchCtrlInfo
        // and encoded by conditionUtil into the condition value string.
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                SwitchCtrlInfo info = new SwitchCtrlInfo(false,
                        aSelected, bSelected, cSelected, dSelected,
                        aChecked, bChecked, cChecked, dChecked);
                String value = GlobalData.soLib.conditionUtil.getFBSConditionValue(info);

                // Editing changes the shared GlobalData.editConInfo in place; adding builds a new
                // DEVICE condition from the device md5 and sub id with the chosen duration and
                // appends it to the macro's trigger or addition list depending on isTrigger.
                if (isEdit) {
                    GlobalData.editConInfo.mDuration = duration;
                    GlobalData.editConInfo.mValue = value;
                } else {
                    ConditionInfo conditionInfo = new ConditionInfo(ConditionType.DEVICE, conditionDevInfo.md5,
                            conditionDevInfo.mSubId, value, 0, 0, 0, 0, duration, 0, SecurityModeType.NONE);
                    if (isTrigger) {
                        GlobalData.macroFullInfo.mTriggers.add(conditionInfo);
                    } else {
                        GlobalData.macroFullInfo.mAdditions.add(conditionInfo);
                    }
                }

                // Result 11 reports a saved condition to the caller; the delete path reports 12
                // instead.
                SwitchConditionSetActivity.this.setResult(11);
                finish();
            }
        });

        // addDetial must exist before the edit restore below, because those performClick calls go
        // through onClick, which reads it. When it is null, onClick applies no restriction and a
        // newly selected channel starts at On.
        addDetial = SceneUtils.buildFeedbackConditionDetail(conditionDevInfo, isEdit, isTrigger, editPosition);


        // Restore the edited condition: the stored value is decoded and the controlled channel and
        // its state are clicked again. If none of A to C is marked as controlled, channel D is
        // taken.
        if (isEdit) {
            deleteButton.setVisibility(View.VISIBLE);
            SwitchCtrlInfo info = GlobalData.soLib.conditionUtil.getFBSConditionInfo(GlobalData.editConInfo.mValue);
            if (info.mACtrl) {
                rowA.performClick();
                if (info.mAOn) {
                    openBtnA.performClick();
                } else {
                    closeBtnA.performClick();
                }
            } else if (info.mBCtrl) {
                rowB.performClick();
                if (info.mBOn) {
                    openBtnB.performClick();
                } else {
                    closeBtnB.performClick();
                }
            } else if (info.mCCtrl) {
                rowC.performClick();
                if (info.mCOn) {
                    openBtnC.performClick();
                } else {
                    closeBtnC.performClick();
                }
            } else {
                rowD.performClick();
                if (info.mDOn) {
                    openBtnD.performClick();
                } else {
                    closeBtnD.performClick();
                }
            }
        }
        // Plain names are set here so the null-addDetial path, where updateSwitchStates is not
        // called, still shows every channel's name.
        nameViewA.setText(noteNameA);
        nameViewB.setText(noteNameB);
        nameViewC.setText(noteNameC);
        nameViewD.setText(noteNameD);
        if (addDetial != null) {
            // Trigger mode passes the limit flags and limit mode passes the trigger flags, so
            // updateSwitchStates always receives whether each channel is already in the other
            // list.
            if (isTrigger) {
                updateSwitchStates(addDetial.isALimitAdd, addDetial.isBLimitAdd, addDetial.isCLimitAdd, addDetial.isDLimitAdd);
            } else {
                updateSwitchStates(addDetial.isATriggerAdd, addDetial.isBTriggerAdd, addDetial.isCTriggerAdd, addDetial.isDTriggerAdd);
            }
        } else if (!isEdit) {
            rowA.performClick();
            openBtnA.performClick();
        }
    }

    /**
     * @param isAdd    已作为触发条件添加过
     * @param isOn     已作为限制条件添加过
     * @param aFlag    该路的"开"状态是否已被添加
     * @param openBtn  开按钮
     * @param closeBtn 关按钮
     *
     * 作用：控制开关按钮的被点击效果，返回是否选中"开"
     */
    private boolean applyTabState(boolean isAdd, boolean isOn, boolean aFlag, TextView openBtn, TextView closeBtn, int AddDetial) {
        //已在另一界面作为条件添加过
        if ((isTrigger && isOn) || (!isTrigger && isAdd)) {
            //"开"未被添加时选中"关"
            if (!aFlag) {
                // Channel already in the other list: the new condition follows the recorded state.
                // Example: isTrigger true, limit already added on A, aFlag false, so Off is
                // highlighted and false is returned.
                closeBtn.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                openBtn.setTextColor(getResources().getColor(R.color.color_line_gray));
                return false;
            } else { //"开"已被添加时选中"开"
                closeBtn.setTextColor(getResources().getColor(R.color.color_line_gray));
                openBtn.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                return true;
            }
        } else {
            // "开"已被添加时选中"关"
            if (aFlag) {
                // Channel not in the other list: the opposite of an already added On is offered.
                // Example: adding a trigger with no limit on A and aFlag true, so Off is
                // highlighted and false is returned.
                closeBtn.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                openBtn.setTextColor(getResources().getColor(R.color.color_line_gray));
                return false;
            } else {  //否则选中"开"

                // With nothing recorded for On, On is highlighted; the returned value becomes the
                // channel's checked flag in onClick.
                closeBtn.setTextColor(getResources().getColor(R.color.color_line_gray));
                openBtn.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                return true;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Row cases select a channel; button cases change the On/Off choice of the selected
        // channel only and return early when the choice is not allowed.
        switch (v.getId()) {
            case R.id.rl_a: {
                // A row is refused when a limit is being added to a channel already used as a
                // limit, or when both On and Off are recorded, because the button rules below
                // would then refuse both choices.
                if (addDetial != null) {
                    if ((!isTrigger && addDetial.isALimitAdd) || (addDetial.aOn && addDetial.aOff)) {
                        return;
                    }
                }
                // Clicking the row that is already selected does nothing, so the current On/Off
                // choice survives repeated clicks. Otherwise the other channels' selected and
                // checked flags are cleared and their buttons greyed.
                if (!aSelected) {
                    aSelected = true;
                    bSelected = false;
                    cSelected = false;
                    dSelected = false;
                    bChecked = false;
                    cChecked = false;
                    dChecked = false;
                    if (addDetial != null) {
                        aChecked = applyTabState(addDetial.isATriggerAdd, addDetial.isALimitAdd, addDetial.aOn, openBtnA, closeBtnA, 0);
                        Log.e("SwitchConditionSet", " addDetial.aOn:" + addDetial.aOn);
                    } else {
                        // Without a detail object a newly selected channel starts at On.
                        aChecked = true;
                        openBtnA.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                        closeBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
                    }
                    Log.e("SwitchConditionSet", " isAon:" + aChecked);
                    openBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                    openBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                    openBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));

                    iconA.setBackgroundResource(R.drawable.scene_tiaojian_a_select);
                    iconB.setBackgroundResource(R.drawable.scene_b);
                    iconC.setBackgroundResource(R.drawable.scene_c);
                    iconD.setBackgroundResource(R.drawable.scene_d);
                }
                break;
            }
            case R.id.rl_b: {
                if (addDetial != null) {
                    if ((!isTrigger && addDetial.isBLimitAdd) || (addDetial.bOn && addDetial.bOff)) {
                        return;
                    }
                }
                // Same selection steps as channel A, with B's flags, buttons and icon.
                if (!bSelected) {
                    bSelected = true;
                    aSelected = false;
                    cSelected = false;
                    dSelected = false;
                    aChecked = false;
                    cChecked = false;
                    dChecked = false;
                    if (addDetial != null) {
                        bChecked = applyTabState(addDetial.isBTriggerAdd, addDetial.isBLimitAdd, addDetial.bOn, openBtnB, closeBtnB, 1);
                    } else {
                        bChecked = true;
                        openBtnB.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                        closeBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                    }
                    openBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
                    openBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                    openBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));

                    iconA.setBackgroundResource(R.drawable.scene_a);
                    iconB.setBackgroundResource(R.drawable.scene_tiaojian_b_select);
                    iconC.setBackgroundResource(R.drawable.scene_c);
                    iconD.setBackgroundResource(R.drawable.scene_d);

                }
                break;
            }
            case R.id.rl_c: {
                if (addDetial != null) {
                    if ((!isTrigger && addDetial.isCLimitAdd) || (addDetial.cOn && addDetial.cOff)) {
                        return;
                    }
                }

                // Same selection steps as channel A, with C's flags, buttons and icon.
                if (!cSelected) {
                    cSelected = true;
                    aSelected = false;
                    bSelected = false;
                    dSelected = false;
                    aChecked = false;
                    bChecked = false;
                    dChecked = false;
                    if (addDetial != null) {
                        cChecked = applyTabState(addDetial.isCTriggerAdd, addDetial.isCLimitAdd, addDetial.cOn, openBtnC, closeBtnC, 2);
                    } else {
                        cChecked = true;
                        openBtnC.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                        closeBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                    }
                    openBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                    openBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
                    openBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));

                    iconA.setBackgroundResource(R.drawable.scene_a);
                    iconB.setBackgroundResource(R.drawable.scene_b);
                    iconC.setBackgroundResource(R.drawable.scene_tiaojian_c_select);
                    iconD.setBackgroundResource(R.drawable.scene_d);
                }
                break;
            }
            case R.id.rl_d: {
                if (addDetial != null) {
                    if ((!isTrigger && addDetial.isDLimitAdd) || (addDetial.dOn && addDetial.dOff)) {
                        return;
                    }
                }
                // Same selection steps as channel A, with D's flags, buttons and icon.
                if (!dSelected) {
                    dSelected = true;
                    aSelected = false;
                    bSelected = false;
                    cSelected = false;
                    aChecked = false;
                    bChecked = false;
                    cChecked = false;
                    if (addDetial != null) {
                        dChecked = applyTabState(addDetial.isDTriggerAdd, addDetial.isDLimitAdd, addDetial.dOn, openBtnD, closeBtnD, 3);
                    } else {
                        dChecked = true;
                        openBtnD.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                        closeBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
                    }
                    openBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                    openBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                    openBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));

                    iconA.setBackgroundResource(R.drawable.scene_a);
                    iconB.setBackgroundResource(R.drawable.scene_b);
                    iconC.setBackgroundResource(R.drawable.scene_c);
                    iconD.setBackgroundResource(R.drawable.scene_tiaojian_d_select);
                }
                break;
            }
            case R.id.open_btn_a:
                // On is accepted only for the selected row. When the channel is in the other list,
                // On is refused if Off was recorded there; otherwise it is refused if On was
                // already added. Example: adding a trigger, no limit on A, aOn true, so clicking
                // On returns without change.
                if (aSelected) {
                    if (addDetial != null) {
                        if ((isTrigger && addDetial.isALimitAdd) || (!isTrigger && addDetial.isATriggerAdd)) {
                            if (addDetial.aOff) {
                                return;
                            }
                        } else {
                            if (addDetial.aOn) {
                                return;
                            }
                        }
                    }
                    aChecked = true;
                    openBtnA.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                    closeBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
                }
                break;
            case R.id.open_btn_b:
                // Same On rule as channel A, using B's flags.
                if (bSelected) {
                    if (addDetial != null) {
                        if ((isTrigger && addDetial.isBLimitAdd) || (!isTrigger && addDetial.isBTriggerAdd)) {
                            if (addDetial.bOff) {
                                return;
                            }
                        } else {
                            if (addDetial.bOn) {
                                return;
                            }
                        }
                    }
                    bChecked = true;
                    openBtnB.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                    closeBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                }
                break;
            case R.id.open_btn_c:
                // Same On rule as channel A, using C's flags.
                if (cSelected) {
                    if (addDetial != null) {
                        if ((isTrigger && addDetial.isCLimitAdd) || (!isTrigger && addDetial.isCTriggerAdd)) {
                            if (addDetial.cOff) {
                                return;
                            }
                        } else {
                            if (addDetial.cOn) {
                                return;
                            }
                        }
                    }
                    cChecked = true;
                    openBtnC.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                    closeBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                }
                break;
            case R.id.open_btn_d:
                // Same On rule as channel A, using D's flags.
                if (dSelected) {
                    if (addDetial != null) {
                        if ((isTrigger && addDetial.isDLimitAdd) || (!isTrigger && addDetial.isDTriggerAdd)) {
                            if (addDetial.dOff) {
                                return;
                            }
                        } else {
                            if (addDetial.dOn) {
                                return;
                            }
                        }
                    }
                    dChecked = true;
                    openBtnD.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                    closeBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
                }
                break;
            case R.id.close_btn_a:
                // Off mirrors the On rule: refused when the other list recorded On, or when Off
                // was already added to this list.
                if (aSelected) {
                    if (addDetial != null) {
                        if ((isTrigger && addDetial.isALimitAdd) || (!isTrigger && addDetial.isATriggerAdd)) {
                            if (addDetial.aOn) {
                                return;
                            }
                        } else {
                            if (addDetial.aOff) {
                                return;
                            }
                        }
                    }
                    aChecked = false;
                    openBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnA.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                }
                break;
            case R.id.close_btn_b:
                // Same Off rule as channel A, using B's flags.
                if (bSelected) {
                    if (addDetial != null) {
                        if ((isTrigger && addDetial.isBLimitAdd) || (!isTrigger && addDetial.isBTriggerAdd)) {
                            if (addDetial.bOn) {
                                return;
                            }
                        } else {
                            if (addDetial.bOff) {
                                return;
                            }
                        }
                    }
                    bChecked = false;
                    openBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnB.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                }
                break;
            case R.id.close_btn_c:
                // Same Off rule as channel A, using C's flags.
                if (cSelected) {
                    if (addDetial != null) {
                        if ((isTrigger && addDetial.isCLimitAdd) || (!isTrigger && addDetial.isCTriggerAdd)) {
                            if (addDetial.cOn) {
                                return;
                            }
                        } else {
                            if (addDetial.cOff) {
                                return;
                            }
                        }
                    }
                    cChecked = false;
                    openBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnC.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                }
                break;
            case R.id.close_btn_d:
                // Same Off rule as channel A, using D's flags.
                if (dSelected) {
                    if (addDetial != null) {
                        if ((isTrigger && addDetial.isDLimitAdd) || (!isTrigger && addDetial.isDTriggerAdd)) {
                            if (addDetial.dOn) {
                                return;
                            }
                        } else {
                            if (addDetial.dOff) {
                                return;
                            }
                        }
                    }
                    dChecked = false;
                    openBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
                    closeBtnD.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
                }
                break;
            case R.id.bnt_del:
                // Nothing in GlobalData is changed here; after confirmation only result 12 is
                // reported and the screen closes.
                DialogUtils.showTypedDialog(context, R.string.text_confirm_del_con, DialogType.Common, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        super.onClick(dialog, id);
                        SwitchConditionSetActivity.this.setResult(12);
                        finish();
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.ll_continue_time:
                // The time wheel reports back through onDeviceChosen on this activity; when
                // editing it opens at the stored duration.
                CustomTimeWheelDialog.Builder builder = new CustomTimeWheelDialog.Builder();
                builder.create(context, this);
                if (isEdit) {
                    builder.setTime2(duration);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDeviceChosen(String id, String type, String supportPanelInfo) {
        //联动开关条件：持续时间
        int time = Integer.valueOf(type);
        // type carries the chosen duration as decimal text; Integer.valueOf throws
        // NumberFormatException for anything else.
        duration = time;

        StringBuilder sb = new StringBuilder();

        // Example: type "5" gives duration 5 and a label made of 5, the minute text and the after
        // text; for 0 nothing is appended to the label.
        if (time != 0) {
            sb.append(time);
            sb.append(getResources().getString(R.string.text_minute));
        }
        if (time != 0) {
            sb.append(getResources().getString(R.string.text_after));
        }
        timeText.setText(sb.toString());
    }

    @Override
    public void onDeviceDetailChosen(String msg, String id, String ctrl, String supportPanelInfo) {

    }
}
