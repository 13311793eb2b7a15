/*
 * Shows a grid of remote-control device types for the host held in GlobalData.editHost and sends
 * each tap to the right add flow. onCreate registers three broadcast actions and reads
 * PI_MINI_FIRST_ADD. It then builds the view and, in first-add mode, replaces editHost with the
 * device found by PI_MINI_MD5. A tap on an item checks that the host is online, then opens
 * BindDevice2ComUseActivity for custom types or AddRemoteControlActivity for the others, and
 * closes this screen. Broadcasts dismiss the progress HUD, or close the screen when a device is
 * deleted.
 */
package com.sylarex.newthinker.ykbmini;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.activity.BindDevice2ComUseActivity;
import com.sylarex.newthinker.adapter.SectionAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.interfaceimp.GestureForwardListener;
import com.sylarex.newthinker.remotecontrol.AddRemoteControlActivity;
import com.sylarex.newthinker.sectionrecyclerview.SectionGridSpanSizeLookup;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.CarrierType;
import com.gl.CustomType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

public class AddYKBControlDevActivity extends BaseActivity {
    private CommonToolbar toolbar;
    private LinearLayout successLayout;
    private RecyclerView recyclerView;
    private RelativeLayout delayLayout;

    private List<List<AddDevType>> devTypeSections;
    private String[] sectionTitles;
    private SectionAdapter sectionAdapter;

    private boolean firstAdd = false;
    private GlDevStateInfo devStateInfo;

    private RequestTimeoutTask timeoutTask;

    /**
     * Scans every device in the current home and returns the first whose mMd5 matches;
     * TextUtils.equals treats two nulls as equal. Returns null when nothing matches.
     */
    private DeviceInfo findDeviceByMd5(String md5) {
        List<DeviceInfo> deviceInfoList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo info : deviceInfoList) {
            if (TextUtils.equals(info.mMd5, md5)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The enums are sent as ordinals, so the receiving screen must map them back through the same
     * enum order.
     */
    private void startBindDevice(DeviceMainType mainTypeEnum, int subType, int fileId, CarrierType carrierType, String devName) {
        Intent intent = new Intent(context, BindDevice2ComUseActivity.class);
        intent.putExtra("DEV_MAIN_TYPE", mainTypeEnum.ordinal());
        intent.putExtra("SUB_TYPE", subType);
        intent.putExtra("FILE_ID", fileId);
        intent.putExtra("CARRIER_TYPE", carrierType.ordinal());
        intent.putExtra("DEV_NAME", devName);
        startActivity(intent);
    }

    @Override
    public void initView() {
        toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        successLayout = findViewById(R.id.ll_success);
        delayLayout = findViewById(R.id.rl_delay);

        // In first-add mode the success banner and the delay row are shown; tapping the delay row
        // only closes the screen (see onClick).
        if (firstAdd) {
            toolbar.setMainTitle(R.string.text_adding_extension_ok);
            successLayout.setVisibility(View.VISIBLE);
            delayLayout.setVisibility(View.VISIBLE);
        } else {
            toolbar.setMainTitle(R.string.text_add_control_dev);
            successLayout.setVisibility(View.GONE);
            delayLayout.setVisibility(View.GONE);
        }

        delayLayout.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerview);

        // the remote types only: the last section of the add-device grid
        devTypeSections = OemUtils.getDevTypeSections(context).subList(4, 5);
        // The title index must stay in step with the subList bounds above, so that the one section
        // gets its own title.
        sectionTitles = new String[]{OemUtils.getSectionTitles(context)[4]};
        sectionAdapter = new SectionAdapter(context, 1, devTypeSections, sectionTitles);
        recyclerView.setAdapter(sectionAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new SectionGridSpanSizeLookup(sectionAdapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new GestureForwardListener(new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap outside any child gives null; the tap is still consumed because the method
                // returns true.
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    int pos = recyclerView.getChildAdapterPosition(view);
                    if (!sectionAdapter.isSectionHeaderPosition(pos)) {
                        // The host state is fetched fresh on each tap, so a host that went offline
                        // after the screen opened is caught here.
                        devStateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                                GlobalData.editHost.mDeviceId);

                        if (devStateInfo.mState == DevConnectState.OFFLINE) {
                            ToastUtils.showToastResId(context, R.string.text_offline_can_not_add);
                            return true;
                        }

                        // res[0] selects the section and res[1] the item within it, matching the
                        // nested list from OemUtils.getDevTypeSections.
                        int[] res = sectionAdapter.getSectionAndIndex(pos);
                        // Because devTypeSections holds one section, only res[0] == 0 is valid
                        // here; res[1] is the item's place within the remote types.
                        int devType = devTypeSections.get(res[0]).get(res[1]).ordinal();
                        Log.e("AddYKBControlDevActivit", "onSingleTapUp: devType1 = " + AddDevType.values()[devType].name());
                        // Both globals are set to the same host object before either add screen
                        // starts.
                        GlobalData.addDevThinker = GlobalData.addSlaveHost = GlobalData.editHost;
                        // Types listed after IPTV are added as custom devices
                        if (devType > AddDevType.IPTV.ordinal()) {
                            int subType;
                            // Every custom type added from this grid uses file id 0.
                            int fileId = 0;
                            String devName;
                            switch (AddDevType.values()[devType]) {
                                case AC_FAN:
                                    subType = CustomType.AC_FAN.ordinal();
                                    devName = context.getString(R.string.text_ac_fan);
                                    break;
                                case Light:
                                    subType = CustomType.RC_LIGHT.ordinal();
                                    devName = context.getString(R.string.text_rc_light);
                                    break;
                                case ONE_KEY:
                                    subType = CustomType.ONE_KEY.ordinal();
                                    devName = context.getString(R.string.text_one_key);
                                    break;
                                case Curtain:
                                    subType = CustomType.CURTAIN.ordinal();
                                    devName = context.getString(R.string.text_curtain);
                                    break;
                                case Fan:
                                    subType = CustomType.FAN.ordinal();
                                    devName = context.getString(R.string.text_fan);
                                    break;
                                case SoundBox:
                                    subType = CustomType.SOUNDBOX.ordinal();
                                    devName = context.getString(R.string.text_sound_box);
                                    break;
                                case PROJECTOR:
                                    subType = CustomType.PROJECTOR.ordinal();
                                    devName = context.getString(R.string.text_projector);
                                    break;
                                case AIR_PURIFIER:
                                    subType = CustomType.AIR_PURIFIER.ordinal();
                                    devName = context.getString(R.string.text_air_purifier);
                                    break;
                                // Any type after IPTV that is not listed falls back to the generic
                                // custom subtype and name.
                                default:
                                    subType = CustomType.CUSTOM.ordinal();
                                    devName = context.getString(R.string.text_custom);
                                    break;
                            }
                            // All custom types from this path use the CARRIER_38 carrier type.
                            startBindDevice(DeviceMainType.CUSTOM, subType, fileId, CarrierType.CARRIER_38, devName);
                        } else {
                            Intent intent = new Intent(context, AddRemoteControlActivity.class);
                            // The type is sent as its AddDevType ordinal, which the next screen
                            // has to decode in the same order.
                            intent.putExtra("devType", devType);
                            context.startActivity(intent);
                        }

                        // The grid closes after either screen is launched, so pressing back from
                        // that screen skips this one.
                        AddYKBControlDevActivity.this.finish();
                    }
                }
                return true;
            }
        })));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_delay) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ykb_control_dev);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSubSetOk");
        intentFilter.addAction("deviceInfoChange");
        intentFilter.addAction("thinkerSubSetFull");

        // These three actions are the ones onMyReceive switches on.
        setBroadcastRegister(intentFilter);

        Intent intent = getIntent();
        firstAdd = intent.getBooleanExtra("PI_MINI_FIRST_ADD", false);

        initView();

        // initView does not read editHost; only the tap handler does, at tap time, so setting it
        // after initView still takes effect.
        if (firstAdd) {
            String md5 = intent.getStringExtra("PI_MINI_MD5");
            GlobalData.editHost = findDeviceByMd5(md5);
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "thinkerSubSetOk":
                // On success, the HUD is dismissed and the pending timeout removed only when a
                // timeout task exists; the full case does both unconditionally and also shows a
                // toast.
                if (timeoutTask != null) {
                    SimpleHUD.dismiss();
                    handler.removeCallbacks(timeoutTask);
                }
                break;
            case "thinkerSubSetFull":
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutTask);
                ToastUtils.showToastResId(context, R.string.text_device_full);
                break;
            case "deviceInfoChange":
                // Only a deletion (isDevDel true) closes the screen; other device changes are
                // ignored.
                boolean isDevDel = intent.getBooleanExtra("isDevDel", false);
                if (isDevDel) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
