/*
 * Lets the user pick one road (A to D) of the feedback switch being edited and whether it should
 * be on or off, then returns that choice to the calling screen as an encoded condition value.
 * initView hides the rows for roads the device lacks, judged from GlobalData.editHost's main and
 * sub type. It also fills in the road names from the device handle and routes every row, open
 * button and close button to onClick. onClick keeps the eight boolean fields, the label colours
 * and the icons in step, leaving at most one road selected. The toolbar's right action reads those
 * fields, builds a SwitchCtrlInfo and returns the string from getFBSConditionValue under
 * CONDITION_VALUE with result code 11.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DeviceMainType;
import com.gl.SlaveType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

public class SwitchNotifyRoadSetActivity extends BaseActivity {

  /**
   * Which road is chosen. All start false, which the toolbar check treats as no choice yet; each
   * row click sets its own flag true and clears the other three, so after any click only one is
   * true.
   */
  private boolean roadASelected, roadBSelected, roadCSelected, roadDSelected;
  /**
   * Wanted on/off state per road. Only the selected road's flag can be true, because a row click
   * sets its own flag true and the other three false, and the open and close buttons act only on
   * the selected road.
   */
  private boolean roadAOn, roadBOn, roadCOn, roadDOn;
  private CommonToolbar toolbar;
  /**
   * Road names read once in initView from the device handle, with road indexes 1 to 4 standing for
   * A to D.
   */
  private String noteA, noteB, noteC, noteD;
  /**
   * Containers hidden in initView when the switch has fewer than two, three or four roads; this
   * code never hides road A.
   */
  private LinearLayout rowB, rowC, rowD;
  private RelativeLayout roadARow, roadBRow, roadCRow, roadDRow;
  private ImageView iconA, iconB, iconC, iconD;
  private TextView nameA, nameB, nameC, nameD, openBtnA, openBtnB, openBtnC, openBtnD, closeBtnA, closeBtnB, closeBtnC, closeBtnD;
  /**
   * Separators that are hidden together with the matching row, so no stray divider is left behind.
   */
  private View lineB,lineC,lineD;

  /**
   * Needs the content view already set, which onCreate does first, because every findViewById here
   * reads from that layout.
   */
  @Override
  public void initView() {
    toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
    Button delBtn = findViewById(R.id.bnt_del);
    rowB = findViewById(R.id.ll_b);
    rowC = findViewById(R.id.ll_c);
    rowD = findViewById(R.id.ll_d);

    roadARow = findViewById(R.id.rl_a);
    roadBRow = findViewById(R.id.rl_b);
    roadCRow = findViewById(R.id.rl_c);
    roadDRow = findViewById(R.id.rl_d);
    lineB=findViewById(R.id.line_b);
    lineC=findViewById(R.id.line_c);
    lineD=findViewById(R.id.line_d);

    nameA = findViewById(R.id.name_a);
    nameB = findViewById(R.id.name_b);
    nameC = findViewById(R.id.name_c);
    nameD = findViewById(R.id.name_d);

    iconA = findViewById(R.id.icon_a);
    iconB = findViewById(R.id.icon_b);
    iconC = findViewById(R.id.icon_c);
    iconD = findViewById(R.id.icon_d);

    openBtnA = findViewById(R.id.open_btn_a);
    openBtnB = findViewById(R.id.open_btn_b);
    openBtnC = findViewById(R.id.open_btn_c);
    openBtnD = findViewById(R.id.open_btn_d);

    closeBtnA = findViewById(R.id.close_btn_a);
    closeBtnB = findViewById(R.id.close_btn_b);
    closeBtnC = findViewById(R.id.close_btn_c);
    closeBtnD = findViewById(R.id.close_btn_d);

    // Hide the rows of roads the switch does not have
    if (GlobalData.editHost.mMainType == DeviceMainType.SYLAREX) {
      // For SYLAREX devices the sub type is mapped through DeviceUtils.indexToDevType. A one-road
      // switch hides B to D, a two-road switch hides C and D, a three-road switch hides D, and any
      // other type keeps all four rows.
      switch (DeviceUtils.indexToDevType(GlobalData.editHost.mSubType)) {
        case FEEDBACK_SWITCH_1:
          rowB.setVisibility(View.GONE);
          rowC.setVisibility(View.GONE);
          rowD.setVisibility(View.GONE);
          lineB .setVisibility(View.GONE);
          lineC .setVisibility(View.GONE);
          lineD .setVisibility(View.GONE);
          break;
        case FEEDBACK_SWITCH_2:
          rowC.setVisibility(View.GONE);
          rowD.setVisibility(View.GONE);
          lineC .setVisibility(View.GONE);
          lineD .setVisibility(View.GONE);
          break;
        case FEEDBACK_SWITCH_3:
          rowD.setVisibility(View.GONE);
          lineD .setVisibility(View.GONE);
        default:
          break;
      }

    } else {
      // Other main types ask slaveUtil for the slave type and test the road count with its
      // predicates; if none of the three matches, all four rows stay visible.
      SlaveType subType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
      if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(subType)) {
        rowB.setVisibility(View.GONE);
        rowC.setVisibility(View.GONE);
        rowD.setVisibility(View.GONE);
        lineB .setVisibility(View.GONE);
        lineC .setVisibility(View.GONE);
        lineD .setVisibility(View.GONE);
      } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(subType)) {
        rowC.setVisibility(View.GONE);
        rowD.setVisibility(View.GONE);
        lineC .setVisibility(View.GONE);
        lineD .setVisibility(View.GONE);
      }else if(GlobalData.slaveUtil.isThreeGangFeedbackSwitch(subType)){
        rowD.setVisibility(View.GONE);
        lineD .setVisibility(View.GONE);
      }
    }

    // Names are looked up by the current home and the edited device, index 1 for road A through
    // index 4 for road D, and are fetched even for roads whose rows were hidden above.
    noteA = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
    noteB = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
    noteC = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3);
    noteD = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 4);

    // Each road's row and both of its buttons all go to onClick below, which tells them apart by
    // view id.
    roadARow.setOnClickListener(this);
    roadBRow.setOnClickListener(this);
    roadCRow.setOnClickListener(this);
    roadDRow.setOnClickListener(this);
    openBtnA.setOnClickListener(this);
    openBtnB.setOnClickListener(this);
    openBtnC.setOnClickListener(this);
    openBtnD.setOnClickListener(this);
    closeBtnA.setOnClickListener(this);
    closeBtnB.setOnClickListener(this);
    closeBtnC.setOnClickListener(this);
    closeBtnD.setOnClickListener(this);
    toolbar.setRightClick(new CommonToolbar.RightListener() {
      @Override
      public void rightClick() {
        // Nothing is returned until a road is picked; since the flags start false, confirming
        // right after the screen opens only shows the toast.
        if (!roadASelected && !roadBSelected && !roadCSelected && !roadDSelected) {
          ToastUtils.showToastResId(context, R.string.text_need_choose_one_road);
          return;
        }
        // The first argument is passed as false, then the four selection flags and the four on/off
        // flags in road order A to D; conditionUtil turns them into the condition string.
        SwitchCtrlInfo conditionInfo = new SwitchCtrlInfo(false, roadASelected, roadBSelected, roadCSelected, roadDSelected, roadAOn, roadBOn, roadCOn, roadDOn);
        String startValue = GlobalData.soLib.conditionUtil.getFBSConditionValue(conditionInfo);
        Intent intent = new Intent();
        intent.putExtra("CONDITION_VALUE", startValue);
        // Result code 11 with the CONDITION_VALUE extra is what the caller receives before this
        // screen closes.
        setResult(11, intent);
        finish();
      }
    });


    // All four names are set, including those of hidden rows.
    nameA.setText(noteA);
    nameB.setText(noteB);
    nameC.setText(noteC);
    nameD.setText(noteD);

  }

  /**
   * Handles two kinds of tap: a row click selects that road alone and defaults it to on, while the
   * open and close buttons change only the on/off flag of the road already selected.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.rl_a:
        // Re-tapping the row that is already selected does nothing, so a road switched to off
        // stays off instead of being forced back on.
        if (!roadASelected) {
          roadASelected = true;
          roadBSelected = false;
          roadCSelected = false;
          roadDSelected = false;
          roadBOn=false;
          roadCOn=false;
          roadDOn=false;
          // A new selection defaults to on, so its open label is highlighted and every other label
          // greyed. For example, tapping row A after road B was set off leaves roadAOn true,
          // roadBSelected false and roadBOn false.
          roadAOn=true;
          openBtnA.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
          closeBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
          Log.e("SwitchConditionSet"," isAon:"+roadAOn);
          openBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
          closeBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
          openBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
          closeBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
          openBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
          closeBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
          // Only the chosen road gets its selected icon; the other three are reset to their plain
          // icons.
          iconA.setBackgroundResource(R.drawable.scene_tiaojian_a_select);
          iconB.setBackgroundResource(R.drawable.scene_b);
          iconC.setBackgroundResource(R.drawable.scene_c);
          iconD.setBackgroundResource(R.drawable.scene_d);

        }
        break;
      case R.id.rl_b:
        // Same steps as road A, with road B as the one selected.
        if (!roadBSelected) {
          roadBSelected = true;
          roadASelected = false;
          roadCSelected = false;
          roadDSelected = false;
          roadAOn=false;
          roadCOn=false;
          roadDOn=false;
          roadBOn=true;

          openBtnB.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
          closeBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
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
      case R.id.rl_c:
        if (!roadCSelected) {
          roadCSelected = true;
          roadASelected = false;
          roadBSelected = false;
          roadDSelected = false;
          roadAOn=false;
          roadBOn=false;
          roadDOn=false;
          roadCOn=true;
          openBtnC.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
          closeBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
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
      case R.id.rl_d:
        if (!roadDSelected) {
          roadDSelected = true;
          roadASelected = false;
          roadBSelected = false;
          roadCSelected = false;
          roadAOn=false;
          roadBOn=false;
          roadCOn=false;
          roadDOn=true;

          openBtnD.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
          closeBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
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
      case R.id.open_btn_a:
        // Open and close taps on a road that is not selected are ignored, so the on/off flag of an
        // unselected road stays false.
        if (roadASelected) {
          roadAOn = true;
          openBtnA.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
          closeBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
        }
        break;
      case R.id.open_btn_b:
        if (roadBSelected) {
          roadBOn = true;
          openBtnB.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
          closeBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
        }
        break;
      case R.id.open_btn_c:
        if (roadCSelected) {
          roadCOn = true;
          openBtnC.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
          closeBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
        }
        break;
      case R.id.open_btn_d:
        if (roadDSelected) {
          roadDOn = true;
          openBtnD.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
          closeBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
        }
        break;

      case R.id.close_btn_a:
        if (roadASelected) {
          // Close sets the flag to false and moves the highlight to the close label; the road
          // stays selected, so confirming then asks for road A off.
          roadAOn = false;
          openBtnA.setTextColor(getResources().getColor(R.color.color_line_gray));
          closeBtnA.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
        }
        break;
      case R.id.close_btn_b:
        if (roadBSelected) {
          roadBOn = false;
          openBtnB.setTextColor(getResources().getColor(R.color.color_line_gray));
          closeBtnB.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
        }
        break;
      case R.id.close_btn_c:
        if (roadCSelected) {
          roadCOn = false;
          openBtnC.setTextColor(getResources().getColor(R.color.color_line_gray));
          closeBtnC.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
        }
        break;
      case R.id.close_btn_d:
        if (roadDSelected) {
          roadDOn = false;
          openBtnD.setTextColor(getResources().getColor(R.color.color_line_gray));
          closeBtnD.setTextColor(getResources().getColor(R.color.tab_text_color_sel));
        }
        break;
      default:
        break;
    }
  }


  /**
   * Sets the layout before initView, whose findViewById calls need it.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.switch_nitify_road_set_layout);
    initView();
  }


}
