/*
 * Lets the user set a light's switch state and brightness as a macro device action using one 0–100
 * slider. 0 means switch off, 100 means switch on, and values in between set brightness without
 * switching. On confirm, the position becomes a LightSwitchState, the native util encodes it, and
 * the ActionInfo is added to or replaces an entry in the list chosen by fromType. In edit mode the
 * stored value is decoded back into a slider position.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.SeekBarListenerImpl;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionInfo;
import com.gl.LightSwitchState;
import com.gl.MacroActionType;
import com.wx.wheelview.R;

import java.util.ArrayList;

public class AddLightSwitchActionAty extends BaseActivity {

    private CommonToolbar toolbar;
    private SeekBar progressBar;
    private TextView valueText;
    private ImageButton closeButton;
    private ImageButton openButton;

    private boolean isEdit;
    private byte fromType;
    private int progress;
    private int editPosition;
    @Override
    public void initView() {

        toolbar = findViewById(R.id.title);
        progressBar = findViewById(com.npzhijialianhe.thksmart.R.id.curtain_progress);
        openButton = findViewById(com.npzhijialianhe.thksmart.R.id.btn_open);
        closeButton = findViewById(com.npzhijialianhe.thksmart.R.id.btn_close);
        valueText = findViewById(com.npzhijialianhe.thksmart.R.id.text_value);
        TextView openText = findViewById(com.npzhijialianhe.thksmart.R.id.open_tv);
        TextView closeText = findViewById(com.npzhijialianhe.thksmart.R.id.close_tv);

        toolbar.setMainTitle(AddDevUtils.getDeviceTitle(context,GlobalData.addActionDev));

        progressBar.setOnSeekBarChangeListener(new SeekBarListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AddLightSwitchActionAty.this.progress = progress;
                // The label shows "off" at 0, "on" at 100, and a percentage otherwise, matching
                // the three states saved on confirm.
                if(AddLightSwitchActionAty.this.progress == 0){
                    valueText.setText(com.npzhijialianhe.thksmart.R.string.text_turn_off);
                }else if(AddLightSwitchActionAty.this.progress == 100){
                    valueText.setText(com.npzhijialianhe.thksmart.R.string.text_turn_on);
                }else {
                    valueText.setText(AddLightSwitchActionAty.this.progress + "%");
                }
            }
        });

        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                LightSwitchState state;
                // Example mappings: 0 becomes (control switch, off, 0) and 100 becomes (control
                // switch, on, 100). 40 becomes (switch not controlled, on, 40), so only brightness
                // 40 is sent.
                if(progress == 0){
                    //关
                    state = new LightSwitchState(true,false,progress);
                }else if(progress == 100){
                    //开
                    state = new LightSwitchState(true,true,progress);
                }else {
                    //不控制开关
                    state = new LightSwitchState(false,true,progress);
                }

                // The native util owns the encoded string format. This screen only stores and
                // later decodes it.
                String value = GlobalData.soLib.actionUtil.getLightSwitchActionValue(state);

                Log.e("AddLightSwitchActionAty", "rightClick: value = " + value );
                ActionInfo actionInfo = new ActionInfo(GlobalData.addActionDev.mMd5,GlobalData.addActionDev.mSubId,value,0, MacroActionType.DEVICE,"","","","",new ArrayList<>(),0);

                if (fromType == 0){
                    if (isEdit){
                        GlobalData.editActions.set(editPosition,actionInfo);
                    }else {
                        GlobalData.editActions.add(actionInfo);
                    }
                }else {
                    if (isEdit){
                        GlobalData.macroFullInfo.mActions.set(editPosition,actionInfo);
                    }else {
                        GlobalData.macroFullInfo.mActions.add(actionInfo);
                    }
                }
                setResult(12);
                finish();
            }
        });

        if (isEdit){
            LightSwitchState state;
            String value;
            if (fromType == 0){
                value = GlobalData.editActions.get(editPosition).mValue;
            }else {
                value = GlobalData.macroFullInfo.mActions.get(editPosition).mValue;
            }
            state = GlobalData.soLib.actionUtil.getLightSwitchActionInfo(value);
            // This local shadows the field. The field is updated when setProgress fires the
            // listener.
            int progress = 0;

            // Reverses the save mapping. A controlled switch that is on gives 100, and one that is
            // off gives 0 whatever mLight holds. An uncontrolled switch gives mLight, so (false,
            // true, 40) returns to 40.
            if(state.mCtrlOnOff){
                if (state.mOnOff){
                    progress = 100;
                }
            }else{
                progress = state.mLight;
            }
            progressBar.setProgress(progress);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // btn_open moves the slider to 100 (on) and btn_close to 0 (off).
        if (id == com.npzhijialianhe.thksmart.R.id.btn_open) {
            progressBar.setProgress(100);
        } else if (id == com.npzhijialianhe.thksmart.R.id.btn_close) {
            progressBar.setProgress(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.add_light_switch_action_layout);

        Intent intent = getIntent();
        // A missing extra means 1, so saving targets the macro's action list.
        fromType = intent.getByteExtra("fromType", (byte) 1);

        isEdit = intent.getBooleanExtra("isEdit",false);
        if (isEdit){
            editPosition = intent.getIntExtra("edPosition",0);
        }
        // Called last, because it needs the layout inflated and isEdit, fromType and editPosition
        // already read.
        initView();
    }
}
