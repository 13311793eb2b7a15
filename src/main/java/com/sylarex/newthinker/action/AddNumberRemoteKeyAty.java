/*
 * Screen of ten digit keys that adds or edits an action pressing one digit on a remote-controlled
 * device. Custom remotes (isCustom) fetch their key list through thinkerHandle and let a
 * RemoteKeyHelper accept the pressed key before it is saved with empty IR data. Other remotes pick
 * a TV or STB key by remoteType and get IR data either locally from LibRcCodeUtil or, for file ids
 * of 10000 and above, asynchronously through IrDataRequester. saveAction stores a
 * SmartPiTimerAction for fromType 2, or an ActionInfo in editActions (0) or macroFullInfo.mActions
 * (other values). It replaces editPosition when editing and finishes with result 12.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.sylarex.newthinker.utils.IrDataRequester;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionInfo;
import com.gl.DatabaseType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.MacroActionType;
import com.gl.RcStateInfo;
import com.gl.SmartPiTimerAction;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class AddNumberRemoteKeyAty extends BaseActivity {

    private CommonToolbar toolbar;
    private ImageView num1View;
    private ImageView num2View;
    private ImageView num3View;
    private ImageView num4View;
    private ImageView num5View;
    private ImageView num6View;
    private ImageView num7View;
    private ImageView num8View;
    private ImageView num9View;
    private ImageView num0View;
    private ImageView backView;

    /**
     * 0 selects TV key codes, and any other value selects set-top-box key codes.
     */
    private int remoteType = 0;
    /**
     * True for remotes whose keys come from the thinkerHandle key list instead of the code
     * database.
     */
    private boolean isCustom = false;
    private boolean isEdit;//是否为编辑状态
    private int editPosition;
    /**
     * 2 targets the timer action list, 0 targets editActions, and any other value targets the
     * macro's actions. A missing extra defaults to 1.
     */
    private byte fromType;
    /**
     * Starts empty and is filled only for custom remotes. It is read at init and re-read on key
     * broadcasts, then passed to the helper on each key press.
     */
    private List<KeyInfo> keyList = new ArrayList<>();
    /**
     * Created lazily on the first custom key press, so the broadcast handlers check it for null
     * before forwarding.
     */
    private RemoteKeyHelper keyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_num_key);
        Intent intent = getIntent();
        isCustom = intent.getBooleanExtra("isCustom", false);
        remoteType = intent.getIntExtra("type", 0);
        fromType = intent.getByteExtra("fromType", (byte) 1);
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            editPosition = intent.getIntExtra("edPosition", 0);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerKeyGetOk");
        filter.addAction("thinkerSubStateOk");
        filter.addAction("thinkerKeySetOk");
        filter.addAction("onThinkerStudyResponse");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        toolbar.setMainTitle(R.string.text_num_key);
        num1View = findViewById(R.id.num1);
        num2View = findViewById(R.id.num2);
        num3View = findViewById(R.id.num3);
        num4View = findViewById(R.id.num4);
        num5View = findViewById(R.id.num5);
        num6View = findViewById(R.id.num6);
        num7View = findViewById(R.id.num7);
        num8View = findViewById(R.id.num8);
        num9View = findViewById(R.id.num9);
        num0View = findViewById(R.id.num0);
        backView = findViewById(R.id.back);
        num1View.setOnClickListener(this);
        num2View.setOnClickListener(this);
        num3View.setOnClickListener(this);
        num4View.setOnClickListener(this);
        num5View.setOnClickListener(this);
        num6View.setOnClickListener(this);
        num7View.setOnClickListener(this);
        num8View.setOnClickListener(this);
        num9View.setOnClickListener(this);
        num0View.setOnClickListener(this);
        backView.setOnClickListener(this);
        if (isCustom) {
            // Asks for a key list refresh, then immediately reads whatever list is already
            // available. The "thinkerKeyGetOk" broadcast later replaces it.
            GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mDeviceId);
            keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mDeviceId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The initial 0 is never saved, because every case that does not assign a key returns
        // first.
        byte keyValue = 0;
        switch (v.getId()) {
            case R.id.num1:
                if (isCustom) {
                    // If the helper does not accept the key, nothing is saved and the screen stays
                    // open.
                    if (!prepareKey(KeyType.CTL_1)) {
                        return;
                    }
                    // Custom key codes are one-based, the KeyType ordinal plus 1, while database
                    // keys below use the enum ordinal directly.
                    keyValue = (byte) (KeyType.CTL_1.ordinal() + 1);
                } else {
                    // The TV or STB enum is chosen by remoteType, and its ordinal becomes the key
                    // code.
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_1.ordinal() : DbStbKeyType.STB_1.ordinal());
                }
                break;
            case R.id.num2:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_2)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_2.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_2.ordinal() : DbStbKeyType.STB_2.ordinal());
                }
                break;
            case R.id.num3:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_3)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_3.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_3.ordinal() : DbStbKeyType.STB_3.ordinal());
                }
                break;
            case R.id.num4:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_4)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_4.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_4.ordinal() : DbStbKeyType.STB_4.ordinal());
                }
                break;
            case R.id.num5:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_5)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_5.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_5.ordinal() : DbStbKeyType.STB_5.ordinal());
                }
                break;
            case R.id.num6:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_6)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_6.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_6.ordinal() : DbStbKeyType.STB_6.ordinal());
                }
                break;
            case R.id.num7:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_7)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_7.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_7.ordinal() : DbStbKeyType.STB_7.ordinal());
                }
                break;
            case R.id.num8:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_8)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_8.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_8.ordinal() : DbStbKeyType.STB_8.ordinal());
                }
                break;
            case R.id.num9:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_9)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_9.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_9.ordinal() : DbStbKeyType.STB_9.ordinal());
                }
                break;
            case R.id.num0:
                if (isCustom) {
                    if (!prepareKey(KeyType.CTL_0)) {
                        return;
                    }
                    keyValue = (byte) (KeyType.CTL_0.ordinal() + 1);
                } else {
                    keyValue = (byte) (remoteType == 0 ? DbTvKeyType.TV_0.ordinal() : DbStbKeyType.STB_0.ordinal());
                }
                break;
            // Closes without setting a result, so nothing is added.
            case R.id.back:
                finish();
                return;
            default:
                return;
        }
        // Encodes the numeric key code into the value string stored in the action. Both the custom
        // and database paths save this same string.
        final String tempKey = GlobalData.soLib.actionUtil.getRCValueString(keyValue);
        Log.e("AddNumberRemoteKeyAty", "onClick:isCustom =  " + isCustom);

        // Custom remotes are saved with empty IR data; saveAction sets the result and finishes the
        // screen.
        if (isCustom) {
            saveAction(tempKey, "");
        } else {
            // The remote's stored state supplies the code file id that decides where the IR data
            // comes from.
            final RcStateInfo rcStateInfo = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mDeviceId);
            int fileId = rcStateInfo.mFileId;
            // Codes for these file ids are requested asynchronously instead of read from the local library
            if (fileId >= 10000) {
                // The loading HUD stays up until the requester calls back.
                SimpleHUD.showLoadingMessage(context, context.getString(R.string.text_requesting), true);
                final byte finalKeyValue = keyValue;

                new IrDataRequester(context, finalKeyValue, GlobalData.addActionDev, rcStateInfo, new IrDataRequester.IrDataCallback() {
                    @Override
                    public void onIrDataReceived(String irData, byte[] keyValue) {
                        // Saves with the received IR data. saveAction itself already sets result
                        // 12 and finishes the screen.
                        SimpleHUD.dismiss();
                        Log.e("AddNumberRemoteKeyAty", "saveAction: irdata1 = " + irData);
                        saveAction(tempKey, irData);
                        setResult(12);
                        finish();
                    }

                    @Override
                    public void onIrDataFailed(String errorMsg) {
                        // On failure no action is stored and the screen stays open, so the user
                        // can press the key again.
                        SimpleHUD.dismiss();
                        ToastUtils.showToastResId(context, R.string.text_request_fail);
                    }
                }).start();

            } else {
                // The device's mSubType is used as an index into DatabaseType.values(); a subtype
                // outside that range throws ArrayIndexOutOfBoundsException.
                String irData = LibRcCodeUtil.getTVSTBIrData(context, fileId, keyValue, DatabaseType.values()[GlobalData.addActionDev.mSubType]);
                Log.e("AddNumberRemoteKeyAty", "saveAction: irdata2 = " + irData);
                saveAction(tempKey, irData);
                setResult(12);
                finish();
            }
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Log.e("AddNumberRemoteKeyAty", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "thinkerKeyGetOk":
                // Replaces the cached list with the reply to the request sent in initView.
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mDeviceId);
                break;
            case "thinkerKeySetOk":
                if (keyManager != null) {
                    // The helper is told first, then the list is re-read so later presses see the
                    // key that was just set.
                    keyManager.onKeySetOk();
                }
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mDeviceId);
                break;
            case "onThinkerStudyResponse":
                if (keyManager != null) {
                    // Study replies are passed through unchanged; only the helper interprets them.
                    keyManager.onStudyResponse(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates and binds the helper once per screen, with auto refresh off, then returns its
     * verdict for this key against the current keyList.
     */
    private boolean prepareKey(KeyType key) {
        if (keyManager == null) {
            keyManager = new RemoteKeyHelper(context, handler);
            keyManager.setAutoRefresh(false);
            keyManager.bindDevice(GlobalData.addActionDev);
        }
        return keyManager.handleKey(keyList, key, true);
    }

    private void saveAction(String tempKey, String irdata) {

        Log.e("AddNumberRemoteKeyAty", "saveAction: ");
        // Timer actions keep the sub-device id, key string and IR data in a SmartPiTimerAction
        // instead of an ActionInfo.
        if (fromType == 2) {
            SmartPiTimerAction action = new SmartPiTimerAction(
                    GlobalData.addActionDev.mSubId, tempKey, 0, irdata);
            if (isEdit) {
                GlobalData.smartPiTimerFull.mActionList.set(editPosition, action);
            } else {
                GlobalData.smartPiTimerFull.mActionList.add(action);
            }
        } else {
            // A DEVICE-type macro action carrying the device md5, sub id, key string and IR data.
            ActionInfo info = new ActionInfo(
                    GlobalData.addActionDev.mMd5,
                    GlobalData.addActionDev.mSubId,
                    tempKey,
                    0,
                    MacroActionType.DEVICE,
                    "",
                    "",
                    "",
                    irdata,
                    new ArrayList<>(),
                    0
            );
            // Same routing as the road-switch screen: 0 goes to editActions, anything else to
            // macroFullInfo.mActions. editPosition must be a valid index when editing.
            if (fromType == 0) {
                if (isEdit) {
                    GlobalData.editActions.set(editPosition, info);
                } else {
                    GlobalData.editActions.add(info);
                }
            } else {
                if (isEdit) {
                    GlobalData.macroFullInfo.mActions.set(editPosition, info);
                } else {
                    GlobalData.macroFullInfo.mActions.add(info);
                }
            }
        }
        // Every save ends here with result 12, which tells the launching screen an action was
        // stored.
        setResult(12);
        finish();
    }

}
