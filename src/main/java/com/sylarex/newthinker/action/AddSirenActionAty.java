/*
 * Lets the user pick how many seconds a siren should sound and saves that as a device action.
 * onCreate reads the target list and edit position from the intent and fills the 300 wheel labels.
 * initView then wires the wheel, which maps item index i to i + 1 seconds. In edit mode the stored
 * action value is decoded back to seconds to preset the wheel. Both the OK button and the
 * toolbar's right button call saveSirenAction, which encodes the seconds, writes the action to
 * GlobalData and closes with result code 12.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionInfo;
import com.gl.MacroActionType;
import com.npzhijialianhe.thksmart.R;
import com.wx.wheelview.socket.widget.OnWheelChangedListener;
import com.wx.wheelview.socket.widget.WheelView;
import com.wx.wheelview.socket.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;

public class AddSirenActionAty extends BaseActivity {

    private CommonToolbar toolbar;

    private Button okButton;
    private TextView durationText;
    private WheelView secondWheel;

    // 报警声音时长，默认1秒
    private short sirenSecond = 1;

    /**
     * A value of 0 saves into GlobalData.editActions; any other value saves into
     * macroFullInfo.mActions, and 1 is used when the extra is missing.
     */
    private byte fromType;
    private boolean isEdit;
    private int editPosition;
    /**
     * Holds the wheel labels "1" to "300". onCreate fills them before initView builds the adapter
     * from this array.
     */
    private String[] secondValues = new String[300];


    /**
     * Converts sirenSecond to the library's value string and stores it as the action's value. With
     * isEdit it replaces the entry at editPosition; otherwise it appends. Result code 12 is set
     * before finish so the caller receives it.
     */
    private void saveSirenAction() {

        String val = GlobalData.soLib.actionUtil.getSirenValueString(sirenSecond);
        ActionInfo actionInfo = new ActionInfo(GlobalData.addActionDev.mMd5, GlobalData.addActionDev.mSubId, val, 0, MacroActionType.DEVICE, "", "", "", "", new ArrayList<Integer>(), 0);
        if (fromType == 0) {
            if (isEdit) {
                GlobalData.editActions.set(editPosition, actionInfo);
            } else {
                GlobalData.editActions.add(actionInfo);
            }
        } else {
            if (isEdit) {
                GlobalData.macroFullInfo.mActions.set(editPosition, actionInfo);
            } else {
                GlobalData.macroFullInfo.mActions.add(actionInfo);
            }
        }
        setResult(12);
        finish();
    }

    private void applyWheelStyle(WheelView wv) {
        wv.setWheelBackground(R.drawable.socket_wheel_bg);
        wv.setWheelForeground(R.drawable.socket_wheel_val);
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(com.wx.wheelview.R.id.title);
        okButton = (Button) findViewById(R.id.ok_btn);
        durationText = (TextView) findViewById(R.id.text_alarm_duration);
        secondWheel = (WheelView) findViewById(R.id.wheel_sec);

        toolbar.setMainTitle(AddDevUtils.getDeviceName(context, GlobalData.addActionDev));
        okButton.setOnClickListener(this);

        applyWheelStyle(secondWheel);
        secondWheel.setCyclic(true);
        secondWheel.setVisibleItems(5);
        secondWheel.setViewAdapter(new ArrayWheelAdapter<>(context, secondValues));
        secondWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Maps index to seconds: item 0 is 1 second and item 299 is 300, so the value
                // stays within 1 to 300.
                sirenSecond = (short) (newValue + 1);
                Log.e("AddSirenActionAty", "onChanged: newValue =" + newValue + "  ; oldValue = " + oldValue);
                durationText.setText(String.valueOf(sirenSecond));
            }
        });
        // Starts the wheel at the default 1 second, index 0; edit mode moves it again below.
        secondWheel.setCurrentItem(sirenSecond - 1);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                saveSirenAction();
            }
        });

        //如果是编辑状态、那么需要回显功能页面状态信息。
        if (isEdit) {
            // Reads the saved value from the same list saveSirenAction writes to, so an edit
            // round-trips through getSirenSecond and getSirenValueString.
            String va;
            if (fromType == 0) {
                va = GlobalData.editActions.get(editPosition).mValue;
            } else {
                va = GlobalData.macroFullInfo.mActions.get(editPosition).mValue;
            }
            sirenSecond = (short) GlobalData.soLib.actionUtil.getSirenSecond(va);
            // The index is seconds minus one, matching the listener's newValue + 1.
            secondWheel.setCurrentItem(sirenSecond - 1);
            durationText.setText(String.valueOf(sirenSecond));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok_btn:
                saveSirenAction();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_siren_action_layout);
        Intent intent = getIntent();
        // These extras are read before initView, which needs isEdit, fromType and editPosition to
        // load the saved value.
        fromType = intent.getByteExtra("fromType", (byte) 1);
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            editPosition = intent.getIntExtra("edPosition", 0);
        }
        for (int i = 0; i < 300; i++) {
            secondValues[i] = String.valueOf(i + 1);
        }
        initView();
    }

}
