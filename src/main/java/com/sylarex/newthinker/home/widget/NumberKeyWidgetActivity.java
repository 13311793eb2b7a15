/*
 * Shows a number pad, 0 to 9, for a TV or set top box remote taken from GlobalData.editHost; the
 * isCustom and type extras of the launching intent choose the mode. Custom remotes send learned
 * keys through a RemoteKeyHelper made on first use, with a key list refreshed from broadcasts.
 * They also offer an edit toggle that shakes the digit buttons and passes the edit flag to the
 * helper on each press. Other remotes send a TV or STB database key ordinal to
 * LibRcCodeUtil.controlTVSTB with a cached RcStateInfo. On close the screen reports, by result and
 * by broadcast, whether any key was learned.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DatabaseType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class NumberKeyWidgetActivity extends BaseActivity {

    private ImageView num1Btn, num2Btn, num3Btn, num4Btn, num5Btn, num6Btn, num7Btn, num8Btn,num9Btn,num0Btn, backBtn;

    private TextView backText, editText;
    private Animation shakeAnim;

    /**
     * 0 selects TV key ordinals; any other value selects set top box ordinals.
     */
    private int deviceType = 0;
    private boolean isCustom = false;
    /**
     * Set on any study response and reported as isChanged when the screen closes.
     */
    private boolean keysChanged = false;
    private List<KeyInfo> keyList = new ArrayList<>();
    /**
     * Read on the first database key press and kept for the rest of this screen.
     */
    private RcStateInfo rcState;

    /**
     * The digit buttons in 1 to 0 order; filled only for custom remotes, so shaking moves nothing
     * otherwise.
     */
    private List<View> numberViews = new ArrayList<>();


    private RemoteKeyHelper keyHelper;
    /**
     * Toggled by the edit text and handed to the helper before every custom key press.
     */
    private boolean isEditMode = false;

    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
        // The same intent serves as the activity result, with code 10, and as a broadcast, so both
        // a caller waiting for a result and a receiver of this action get isChanged.
        Intent intent = new Intent("isNumKeyOrCustomLearning");
        intent.putExtra("isNumKeyOrCustomLearning", false);
        intent.putExtra("isChanged", keysChanged);
        setResult(10, intent);
        sendBroadcast(intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_tv_num_key);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerKeyGetOk");
        filter.addAction("thinkerSubStateOk");
        filter.addAction("thinkerKeySetOk");
        filter.addAction("onThinkerStudyResponse");
        setBroadcastRegister(filter);
        Intent intent = getIntent();
        // Both extras are read before initView, which branches on isCustom.
        isCustom = intent.getBooleanExtra("isCustom", false);
        deviceType = intent.getIntExtra("type", 0);
        initView();
    }

    @Override
    public void initView() {
        num1Btn = (ImageView) findViewById(R.id.num1);
        num2Btn = (ImageView) findViewById(R.id.num2);
        num3Btn = (ImageView) findViewById(R.id.num3);
        num4Btn = (ImageView) findViewById(R.id.num4);
        num5Btn = (ImageView) findViewById(R.id.num5);
        num6Btn = (ImageView) findViewById(R.id.num6);
        num7Btn = (ImageView) findViewById(R.id.num7);
        num8Btn = (ImageView) findViewById(R.id.num8);
        num9Btn = (ImageView) findViewById(R.id.num9);
        num0Btn = (ImageView) findViewById(R.id.num0);
        backBtn = (ImageView) findViewById(R.id.back);

        backText = (TextView)findViewById(R.id.back_tv);
        editText = (TextView)findViewById(R.id.edit_tv);

        num1Btn.setOnClickListener(this);
        num2Btn.setOnClickListener(this);
        num3Btn.setOnClickListener(this);
        num4Btn.setOnClickListener(this);
        num5Btn.setOnClickListener(this);
        num6Btn.setOnClickListener(this);
        num7Btn.setOnClickListener(this);
        num8Btn.setOnClickListener(this);
        num9Btn.setOnClickListener(this);
        num0Btn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        backText.setOnClickListener(this);
        editText.setOnClickListener(this);

        if(isCustom) {
            // The answer arrives later as thinkerKeyGetOk; until then the list is whatever is
            // cached.
            GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId , GlobalData.editHost.mDeviceId);
            // The edit toggle is made visible only on this branch, where numberViews is filled and
            // key presses go to the helper.
            editText.setVisibility(View.VISIBLE);
            numberViews.add(num1Btn);
            numberViews.add(num2Btn);
            numberViews.add(num3Btn);
            numberViews.add(num4Btn);
            numberViews.add(num5Btn);
            numberViews.add(num6Btn);
            numberViews.add(num7Btn);
            numberViews.add(num8Btn);
            numberViews.add(num9Btn);
            numberViews.add(num0Btn);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.num1:
                if(isCustom){
                    sendControlKey(KeyType.CTL_1);
                } else {
                    // Example: with deviceType 0 the 1 button sends the ordinal of
                    // DbTvKeyType.TV_1 cast to a byte; with any other type it sends the ordinal of
                    // DbStbKeyType.STB_1.
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_1.ordinal() : (byte) DbStbKeyType.STB_1.ordinal());
                }
                break;
            case R.id.num2:
                if(isCustom){
                    sendControlKey(KeyType.CTL_2);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_2.ordinal() : (byte) DbStbKeyType.STB_2.ordinal());
                }
                break;
            case R.id.num3:
                if(isCustom){
                    sendControlKey(KeyType.CTL_3);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_3.ordinal() : (byte) DbStbKeyType.STB_3.ordinal());
                }
                break;
            case R.id.num4:
                if(isCustom){
                    sendControlKey(KeyType.CTL_4);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_4.ordinal() : (byte) DbStbKeyType.STB_4.ordinal());
                }
                break;
            case R.id.num5:
                if(isCustom){
                    sendControlKey(KeyType.CTL_5);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_5.ordinal() : (byte) DbStbKeyType.STB_5.ordinal());
                }
                break;
            case R.id.num6:
                if(isCustom){
                    sendControlKey(KeyType.CTL_6);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_6.ordinal() : (byte) DbStbKeyType.STB_6.ordinal());
                }
                break;
            case R.id.num7:
                if(isCustom){
                    sendControlKey(KeyType.CTL_7);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_7.ordinal() : (byte) DbStbKeyType.STB_7.ordinal());
                }
                break;
            case R.id.num8:
                if(isCustom){
                    sendControlKey(KeyType.CTL_8);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_8.ordinal() : (byte) DbStbKeyType.STB_8.ordinal());
                }
                break;

            case R.id.num9:
                if(isCustom){
                    sendControlKey(KeyType.CTL_9);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_9.ordinal() : (byte) DbStbKeyType.STB_9.ordinal());
                }
                break;

            case R.id.num0:
                if(isCustom){
                    sendControlKey(KeyType.CTL_0);
                } else {
                    sendNumberKey(deviceType == 0 ? (byte) DbTvKeyType.TV_0.ordinal() : (byte) DbStbKeyType.STB_0.ordinal());
                }
                break;
            case R.id.back:
            // Both the back image and the back text close through the overridden finish, so the
            // result and broadcast are sent either way.
            case R.id.back_tv:
                finish();
                break;
            case R.id.edit_tv:
                // Turning edit mode off restores the edit label and clears the shake; turning it
                // on shows the complete label and starts it. The flag only reaches the helper on
                // the next custom key press.
                if(isEditMode) {
                    editText.setText(R.string.edit_txt);
                    stopShake();
                    isEditMode = false;
                } else {
                    editText.setText(R.string.complete_txt);
                    startShake();
                    isEditMode = true;
                }
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Log.e("NumberKeyWidgetActivity", "onMyReceive: "+intent.getAction() );
        switch (intent.getAction()){
            case "thinkerKeyGetOk":
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId , GlobalData.editHost.mDeviceId);
                break;

            case "thinkerKeySetOk":
                // The helper is null until the first custom press, so a set answer before that
                // only refreshes the list.
                if(keyHelper != null) {
                    keyHelper.onKeySetResponse();
                }
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;

            case "onThinkerStudyResponse":
                // Marked as changed even when no helper exists yet to handle the answer.
                keysChanged = true;
                if(keyHelper != null) {
                    keyHelper.onStudyResponse(intent);
                }
                break;
        }

    }

    private void sendControlKey(KeyType keyType) {
        if (keyHelper == null) {
            keyHelper = new RemoteKeyHelper(context, handler);
            keyHelper.setHost(GlobalData.editHost);
        }
        // The helper's edit mode is synced on every press, because isEditMode can change between
        // presses.
        keyHelper.setEditMode(isEditMode);
        keyHelper.onKeyClick(keyList, keyType,false);
    }

    private void sendNumberKey(byte key){
        Log.e("NumberKeyWidgetAty", " key:" + (int) key);
        // Cached: later presses reuse this state, so a change made while this screen is open is
        // not seen.
        if(rcState == null) {
            rcState = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId , GlobalData.editHost.mDeviceId);
        }
        // Refuses to send and shows a toast when the file id is 0, unless the host's subtype maps
        // to DatabaseType.TV. For example, file id 0 with a non-TV subtype stops here, while file
        // id 0 with a TV subtype goes on.
        if (rcState.mFileId == 0 && (DatabaseType.values()[GlobalData.editHost.mSubType] != DatabaseType.TV)) {
            ToastUtils.showToastResId(context, R.string.text_ctr_fail_need_updata);
            return;
        }
        LibRcCodeUtil.controlTVSTB(context,key, GlobalData.editHost, GlobalData.currentHome.mHomeId, rcState);
    }

    private void startShake() {
        // The animation is loaded once and shared by all digit views; fill after keeps its end
        // state until clearAnimation.
        if(shakeAnim == null) {
            shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
            shakeAnim.reset();
            shakeAnim.setFillAfter(true);
        }
        for (View view : numberViews){
            view.startAnimation(shakeAnim);
        }
    }

    private void stopShake() {
        // Nothing to clear if startShake never ran, because only startShake loads the animation.
        if(shakeAnim != null) {
            for (View view : numberViews) {
                view.clearAnimation();
            }
        }
    }
}
