package com.sylarex.newthinker.utils;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.camera.AdvancedSettingActivity;
import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.camera.EventListActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;
import com.videogo.openapi.EZConstants;
import com.videogo.ui.util.YingShiCameraUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    // Request code used when opening the advanced camera settings screen
    private static int advancedSettingRequestCode = 1101;

    /**
     * 摄像头设置下拉框
     */
    public static void showCameraMenu(final AppCompatActivity context, final CameraInfo cameraInfo) {
        // Item order matters: the click handler reads only the tapped position, so each subtype's
        // list order must match the position cases below.
        List<String> strListChild = new ArrayList<>();
        // Subtype 0 gets three items, subtype 1 gets six, and every other value gets the six
        // recording and quality items.
        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0:
                strListChild.add(context.getResources().getString(R.string.ctxReconnect));
                strListChild.add(context.getResources().getString(R.string.ctxEditCamera));
                strListChild.add(context.getResources().getString(R.string.ctxViewEvent));
                break;
            case 1:
                strListChild.add(context.getResources().getString(R.string.quality_hd));
                strListChild.add(context.getResources().getString(R.string.quality_balanced));
                strListChild.add(context.getResources().getString(R.string.quality_flunet));
                strListChild.add(context.getResources().getString(R.string.dialog_Playback));
                strListChild.add(context.getResources().getString(R.string.text_yingshi_mesg));
                strListChild.add(context.getResources().getString(R.string.text_setting));
                break;
            default:
                strListChild.add(context.getResources().getString(R.string.record));
                strListChild.add(context.getResources().getString(R.string.text_stop_record_video));
                strListChild.add(context.getResources().getString(R.string.local_records_name));
                strListChild.add(context.getResources().getString(R.string.text_cloud_records));
                strListChild.add(context.getResources().getString(R.string.quality_hd));
                strListChild.add(context.getResources().getString(R.string.quality_flunet));
                break;
        }
        // Each row reuses the home edit list layout, with its selection mark always hidden,
        // because this menu has no selected state.
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.home_edit_list_item, strListChild) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.item_name, s);
                holder.getView(R.id.item_slected).setVisibility(View.GONE);
            }
        };
        // The same position runs a different action depending on GlobalData.editHost.mSubType. A
        // position with no matching case does nothing.
        new CustomItemDialog.Builder().create(context, adapter, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        // Subtypes other than 0 and 1 have no handler at any position, so a tap
                        // only closes the menu through the dialog.
                        switch (GlobalData.editHost.mSubType) {
                            case 0:
                                // The old connection is dropped before connectCamera runs again on
                                // the same CameraInfo, so a tap forces a fresh connection.
                                cameraInfo.disconnect();
                                CameraUtils.getInstance(context.getApplication()).connectCamera(cameraInfo);
                                break;
                            case 1:
                                // HD is set only when getQulitySize() returns more than 2. With 2
                                // or fewer, the tap does nothing.
                                if (YingShiCameraUtils.getInstance(context.getApplication()).getQulitySize() > 2) {
                                    YingShiCameraUtils.getInstance(context.getApplication()).
                                            setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (GlobalData.editHost.mSubType) {
                            case 0:
                                Intent intent = new Intent();
                                intent.setClass(context, AdvancedSettingActivity.class);
                                // The result comes back to this activity's onActivityResult with
                                // request code 1101.
                                context.startActivityForResult(intent, advancedSettingRequestCode);
                                break;
                            case 1:
                                YingShiCameraUtils.getInstance(context.getApplication()).
                                        setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (GlobalData.editHost.mSubType) {
                            case 0:
                                Log.e("DeviceUtils", " isConnect:" + cameraInfo.isChannelConnected(0) + " uid:" + cameraInfo.getUid());
                                Intent intent = new Intent(context, EventListActivity.class);
                                context.startActivity(intent);
                                break;
                            case 1:
                                YingShiCameraUtils.getInstance(context.getApplication()).
                                        setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                                break;
                            default:
                                break;
                        }
                        break;
                    // Positions 3 to 5 act only for subtype 1. For any other subtype, these taps
                    // do nothing.
                    case 3:
                        if (GlobalData.editHost.mSubType == 1) {
                            YingShiCameraUtils.getInstance(context.getApplication()).
                                    playBack(context);
                        }
                        break;
                    case 4:
                        if (GlobalData.editHost.mSubType == 1) {
                            YingShiCameraUtils.getInstance(context.getApplication()).
                                    showMessage(context);
                        }
                        break;
                    case 5:
                        if (GlobalData.editHost.mSubType == 1) {
                            YingShiCameraUtils.getInstance(context.getApplication()).
                                    showSetting(context);
                        }
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }


    /**
     * Maps the on/off flags of a switch to its home-page icon. Subtypes 1, 2 and 3 read A, A–B and
     * A–C. Every other value, including 0, reads all four flags A–D. Flags beyond the subtype's
     * count are ignored.
     */
    public static int getSwitchStateIcon(SlaveStateInfo stateInfo, int subType) {
        int icon;
        switch (subType) {
            case 1:
                // One switch has two icons: on or off.
                if (stateInfo.mSwitchA) {
                    icon = R.drawable.homepage_fb2_a_normal;
                } else {
                    icon = R.drawable.homepage_fb2_a_off_normal;
                }
                break;
            case 2:
                // Two switches cover four combinations. The final else is reached only when both
                // are on.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_ab_off_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_ab_a_on_icon_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_ab_b_normal;
                } else {
                    icon = R.drawable.homepage_fb2_ab_normal;
                }
                break;
            case 3:
                // Three switches cover eight combinations, in no bit order. Each branch tests
                // every flag, so the order of the branches does not change the result.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_off_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_bc_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_ac_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_ab_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_c_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_a_normal;
                } else {
                    // Reached only when A is off, B is on and C is off, the one combination not
                    // tested above.
                    icon = R.drawable.homepage_fb2_abc_b_normal;
                }
                break;
            default:
                // Four flags give sixteen combinations. The icon suffix lists the switches that
                // are on. For example, A on, B off, C on, D off selects homepage_io_13_normal.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_1234_off_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_1_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_2_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_3_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_4_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_12_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_13_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_14_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_23_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_24_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_34_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_123_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_124_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_134_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_234_normal;
                } else {
                    // Reached only when all four flags are on. The other fifteen combinations are
                    // tested above.
                    icon = R.drawable.homepage_io_1234_normal;
                }
                break;
        }
        return icon;
    }

    /**
     * Same sixteen-way mapping as the four-switch branch of getSwitchStateIcon, but with the
     * wifi_io icon set. It always reads all four flags.
     */
    public static int getWifiIoStateIcon(SlaveStateInfo stateInfo) {
        int icon;
        if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_1234_off_normal;
        } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_1_normal;
        } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_2_normal;
        } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_3_normal;
        } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_4_normal;
        } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_12_normal;
        } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_13_normal;
        } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_14_normal;
        } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_23_normal;
        } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_24_normal;
        } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_34_normal;
        } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_123_normal;
        } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_124_normal;
        } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_134_normal;
        } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_234_normal;
        } else {
            // Reached only when A, B, C and D are all on.
            icon = R.drawable.homepage_wifi_io_1234_normal;
        }
        return icon;
    }

    /**
     * Scene-switch version of the icon lookup. Subtypes 1 and 2 read one and two flags. Every
     * other value, including 0 and 4 or more, falls to the three-switch icons.
     */
    public static int getSceneSwitchIcon(SlaveStateInfo stateInfo, int subType) {
        int icon;
        switch (subType) {
            case 1:
                if (stateInfo.mSwitchA) {
                    icon = R.drawable.homepage_fb1_scene_switch_a_normal;
                } else {
                    icon = R.drawable.homepage_fb1_scene_switch_a_off_normal;
                }
                break;
            case 2:
                // The final else of this chain covers A and B both on.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_scene_switch_ab_off_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_scene_switch_a_on_icon_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_scene_switch_b_normal;
                } else {
                    icon = R.drawable.homepage_fb2_scene_switch_ab_normal;
                }
                break;
            default:
                // Eight combinations of A, B and C. The suffix names the switches that are on. For
                // example, A off, B on, C on selects homepage_fb3_scene_switch_bc_normal.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_abc_off_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_abc_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_bc_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_ac_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_ab_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_c_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_a_normal;
                } else {
                    // Reached only when A is off, B is on and C is off.
                    icon = R.drawable.homepage_fb3_scene_switch_b_normal;
                }
                break;
        }
        // The result is always assigned, because every branch ends in an else or a default.
        return icon;
    }
}
