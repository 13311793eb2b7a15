/*
 * Lets the user set a curtain position from 0 to 100 and save it as a device action for a macro.
 * On confirm, the native action util turns the position into a value string. The code wraps it in
 * an ActionInfo for GlobalData.addActionDev and adds or replaces it in one of two shared lists. In
 * edit mode it decodes the stored value back onto the seek bar.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.os.Bundle;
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
import com.gl.MacroActionType;
import com.wx.wheelview.R;

import java.util.ArrayList;

public class AddFbCurtianActionAty extends BaseActivity {

    private CommonToolbar toolbar;
    private SeekBar progressBar;
    private TextView valueText;
    private ImageButton closeButton;
    private ImageButton openButton;

    private boolean isEdit;
    private byte fromType;
    /**
     * Mirrors the seek bar through the listener. It stays 0 if the bar never changes.
     */
    private int progress;
    private int editPosition;
    @Override
    public void initView() {

        toolbar = findViewById(R.id.title);
        progressBar = findViewById(com.npzhijialianhe.thksmart.R.id.curtain_progress);
        openButton = findViewById(com.npzhijialianhe.thksmart.R.id.btn_open);
        closeButton = findViewById(com.npzhijialianhe.thksmart.R.id.btn_close);
        valueText = findViewById(com.npzhijialianhe.thksmart.R.id.text_value);

        toolbar.setMainTitle(AddDevUtils.getDeviceTitle(context,GlobalData.addActionDev));

        progressBar.setOnSeekBarChangeListener(new SeekBarListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The parameter shadows the field, so the field is written through the outer-class
                // reference.
                AddFbCurtianActionAty.this.progress = progress;
                valueText.setText(AddFbCurtianActionAty.this.progress + "%");
            }
        });

        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Positions 0–100 fit in a byte without wrapping.
                String value = GlobalData.soLib.actionUtil.getCurtainValueString((byte) progress);
                ActionInfo actionInfo = new ActionInfo(GlobalData.addActionDev.mMd5,GlobalData.addActionDev.mSubId,value,0, MacroActionType.DEVICE,"","","","",new ArrayList<>(),0);

                // fromType 0 targets GlobalData.editActions, and any other value targets the
                // macro's own action list. A missing extra reads as 1, so it goes to the macro
                // list.
                if (fromType == 0){
                    if (isEdit){
                        // Replacing needs editPosition to already exist in the chosen list, or set
                        // throws.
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
                // Result code 12 tells the caller a list was changed.
                setResult(12);
                finish();
            }
        });

        if (isEdit){
            byte state;
            if (fromType == 0){
                state = GlobalData.soLib.actionUtil.getCurtainState(GlobalData.editActions.get(editPosition).mValue);
            }else {
                state = GlobalData.soLib.actionUtil.getCurtainState(GlobalData.macroFullInfo.mActions.get(editPosition).mValue);
            }
            // setProgress fires the listener, which fills both the progress field and the
            // percentage label.
            progressBar.setProgress(state);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.npzhijialianhe.thksmart.R.id.btn_open:
                // btn_open moves the bar to 0 and btn_close to 100.
                progressBar.setProgress(0);
                break;
            case com.npzhijialianhe.thksmart.R.id.btn_close:
                progressBar.setProgress(100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.add_fb_curtain_action_layout);

        Intent intent = getIntent();
        fromType = intent.getByteExtra("fromType", (byte) 1);

        isEdit = intent.getBooleanExtra("isEdit",false);
        if (isEdit){
            editPosition = intent.getIntExtra("edPosition",0);
        }
        // Runs after setContentView, so the views exist. It also runs after the extras are read,
        // because it branches on isEdit and fromType.
        initView();
    }
}
