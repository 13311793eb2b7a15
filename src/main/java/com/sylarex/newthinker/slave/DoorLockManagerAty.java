/*
 * Shows a door lock's open or closed state and battery level, a button to open it, and a
 * two-column grid of four functions: three password types and a history entry. On start it draws
 * the state read through GlobalData for the current home and edited device, then asks the lock to
 * verify the app password. The broadcast replies set appPwdSet, which decides whether the open
 * button and the password grid items go ahead or show the set-password prompt. The grid position
 * an admin taps is kept in selectedFun, so a later verify-ok reply opens the member list for that
 * type, and a successful return from that list sends a fresh verify.
 */
package com.sylarex.newthinker.slave;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.GridSpacingDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.slave.doorlock.DoorLockHistoryAty;
import com.sylarex.newthinker.slave.doorlock.DoorLockMemeberListAty;
import com.sylarex.newthinker.slave.doorlock.OpenDoorDialogAty;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.FastDoubleClickUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.BatteryView;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class DoorLockManagerAty extends BaseActivity {

    /**
     * Starts false and is changed only by the verify replies, so until one arrives every open or
     * password-grid tap shows the set-password prompt.
     */
    private boolean appPwdSet = false;// 是否设置门锁开锁密码
    private Button operateButton;// 操作锁的按钮
    private ImageView doorStateImage;
    private TextView doorStateText;
    private BatteryView batteryView;
    /**
     * Indexed by adapter position alongside funIcons, so both must keep the same order and length;
     * position 3 is the history entry, which the click listener handles on its own.
     */
    private int[] funTitleIds = new int[]{R.string.text_app_password, R.string.text_accredit_password, R.string.text_physice_password, R.string.socket_history};
    private List<Integer> funIcons;
    private CommonToolbar toolbar;
    /**
     * Holds the grid position (0 to 2) of the last admin tap and stays 0 until one happens; it is
     * sent as passType when a verify-ok reply arrives.
     */
    private int selectedFun;// 门锁的功能选择

    /**
     * 验证门锁应用密码
     */
    private void requestAppPasswordVerify() {
        // The loading HUD is dismissed in the NoSet and Error reply branches of onMyReceive.
        SimpleHUD.showLoadingMessage(context, context.getString(R.string.text_requesting), true);
        GlobalData.soLib.deviceHandle.toDeviceDoorLockAppPwdVer(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, "");
    }

    /**
     * Reads the lock state held locally rather than asking the lock, so it shows whatever the last
     * state update left; it runs at start and on each thinkerSubStateOk broadcast.
     */
    private void refreshDoorState() {
        SlaveStateInfo stateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // Zero means closed, which enables the button to open the lock; any other value shows it
        // open, with a gray, disabled button labelled for closing by hand.
        if (stateInfo.mDoorLockV2State == 0) {
            doorStateText.setText(R.string.text_new_door_close);
            doorStateImage.setImageResource(R.drawable.door_lock_close);
            operateButton.setText(R.string.text_open_door_lock);
            operateButton.setBackgroundResource(R.drawable.circle_rect_light_orange_btn);
            operateButton.setEnabled(true);
        } else {
            doorStateText.setText(R.string.text_new_door_open);
            doorStateImage.setImageResource(R.drawable.door_lock_open);
            operateButton.setText(R.string.text_close_door_lock_manually);
            operateButton.setBackgroundResource(R.drawable.circle_rect_light_gray_btn);
            operateButton.setEnabled(false);
        }
        batteryView.setPower(stateInfo.mDoorLockV2Battery);
    }

    /**
     * Admins get a dialog whose confirm button opens the member list for the app password type;
     * other members get a notice whose anonymous listener overrides nothing.
     */
    private void promptSetPassword() {
        String message;
        if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
            message = context.getString(R.string.text_please_set_doorlock_psw_first);
            DialogUtils.showTipDialog(context, message, new OnDialogBtnClickListenerImp() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    super.onClick(dialog, which);
                    openMemberList(0);//默认设置开门密码
                }
            }, null, true, R.string.text_go_setting, R.string.text_cancel);
        } else {
            message = context.getString(R.string.text_please_ask_admin_set_doorlock_psw_first);
            DialogUtils.showTipDialog(context, message, new OnDialogBtnClickListenerImp() {
            }, null, false, R.string.text_confirm, R.string.text_cancel);
        }
    }

    /**
     * passType picks which password list the member screen shows and matches the grid position;
     * request code 1101 is checked in onActivityResult.
     */
    private void openMemberList(int passType) {
        Intent intent = new Intent(context, DoorLockMemeberListAty.class);
        intent.putExtra("passType", passType);
        startActivityForResult(intent, 1101);//设置密码完成后会通知更新
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        operateButton = findViewById(R.id.btn_operate_door);
        RecyclerView gridView = findViewById(R.id.gridview);
        TextView powerText = findViewById(R.id.text_power);
        doorStateImage = findViewById(R.id.door_state_img);
        doorStateText = findViewById(R.id.text_door_state);
        batteryView = findViewById(R.id.horizontalBattery);

        toolbar.setMainTitle(GlobalData.editHost.mName);
        // These actions are passed to onMyReceive; they are registered before the verify request
        // at the end of this method so its reply can be handled.
        IntentFilter it = new IntentFilter();
        it.addAction("thinkerSubStateOk");
        it.addAction("deviceInfoChange");
        it.addAction("deviceDoorLockAppPwdVerOk");
        it.addAction("deviceDoorLockAppPwdVerNoSet");
        it.addAction("deviceDoorLockAppPwdVerError");
        setBroadcastRegister(it);

        funIcons = new ArrayList<>();
        funIcons.add(R.drawable.app_password_img);
        funIcons.add(R.drawable.accredit_password_img);
        funIcons.add(R.drawable.physics_password_img);
        funIcons.add(R.drawable.socket_lishi);

        // Each cell takes its icon from funIcons and its title from funTitleIds at the same
        // position.
        CommonAdapter adapter = new CommonAdapter<Integer>(context, R.layout.item_doorlock_fun_layout, funIcons) {
            @Override
            public void convert(ViewHolder holder, Integer data, int position) {
                holder.setBackgroundRes(R.id.item_icon, data);
                holder.setText(R.id.text_item_name, getResources().getString(funTitleIds[position]));
            }
        };
        gridView.setLayoutManager(new GridLayoutManager(context, 2));
        gridView.addItemDecoration(new GridSpacingDecoration(2, 10, true));
        gridView.setAdapter(adapter);

        gridView.addOnItemTouchListener(new RecyclerItemTouchListener(context, gridView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, final int position) {
                // Positions 0 to 2 are password functions open only to the home admin; position 3
                // opens the history screen for any member.
                if (position != 3) {
                    if (GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId)) {
                        selectedFun = position;
                        // With a password set, this opens the open-door dialog with ctrType 2
                        // rather than the member list; the position saved above is used when the
                        // verify-ok reply comes.
                        if (appPwdSet) {
                            Intent intent = new Intent(context, OpenDoorDialogAty.class);
                            intent.putExtra("ctrType", (byte) 2);
                            startActivity(intent);
                        } else {
                            promptSetPassword();
                        }
                    } else {
                        ToastUtils.showToastResId(context, R.string.text_no_authority);
                    }
                } else {
                    startActivity(new Intent(context, DoorLockHistoryAty.class));
                }
            }
        }));

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                startActivity(new Intent(context, GLSlaveDetail.class));
            }
        });
        operateButton.setOnClickListener(this);
        initTitleBar(toolbar);

        // The state is drawn first from local data, and the verify request then runs
        // asynchronously, with its result coming back through onMyReceive.
        refreshDoorState();//刷新门锁状态
        requestAppPasswordVerify();//发起门锁的应用密码验证
    }

    @Override
    public void onMyReceive(Intent intent) {
        Log.e("DoorLockManagerAty", "onMyReceive: "+intent.getAction());
        switch (intent.getAction()) {
            case "thinkerSubStateOk":
                refreshDoorState();//刷新门锁状态
                break;
            // Opens the member list for the stored selectedFun, for example 1 for the accredit
            // password list; this reply leaves appPwdSet unchanged.
            case "deviceDoorLockAppPwdVerOk":
                openMemberList(selectedFun);
                break;
            case "deviceDoorLockAppPwdVerNoSet":
                SimpleHUD.dismiss();
                // Clearing the flag makes later button and grid taps show the prompt instead of
                // the open dialog.
                appPwdSet = false;
                promptSetPassword();
                break;
            case "deviceDoorLockAppPwdVerError":
                SimpleHUD.dismiss();//不论门锁返回什么错误都视为密码已经设置好了
                appPwdSet = true;
                break;
            case "deviceInfoChange":
                // A deleted device closes this screen; otherwise only the title is refreshed from
                // the edited host's name.
                if (intent.getBooleanExtra("isDevDel", false)) {
                    finish();
                } else {
                    toolbar.setMainTitle(GlobalData.editHost.mName);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the member list sends a new verify, so a newly set
        // password can update appPwdSet through the reply broadcasts; a cancelled return leaves
        // the flag as it was.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            requestAppPasswordVerify();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_operate_door:
                if (FastDoubleClickUtils.isFastDoubleClick())
                    return;//防止快速重复点击
                // Unlike the grid path, this opens the dialog with no ctrType extra and no admin
                // check.
                if (appPwdSet) {
                    startActivity(new Intent(context, OpenDoorDialogAty.class));
                } else {
                    promptSetPassword();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_manager_layout);
        // initView looks up views and sends the verify request, so it must run after
        // setContentView has inflated the layout.
        initView();
    }
}
