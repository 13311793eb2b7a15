/*
 * Shows and edits the home held in GlobalData.editHome: its name, the user's role, the control
 * center device and the background picture. onCreate registers for the home broadcasts and works
 * out isAdmin from the home handle. It then calls initView, which binds the views and calls
 * refreshView. Every edit (rename, new background, delete) goes to
 * GlobalData.soLib.homeHandle.homeSetReq, and the outcome comes back as a broadcast to
 * onMyReceive. The background bitmap is loaded by Glide on a worker thread and handed to the UI
 * thread through handler message 100, which messageDeal handles.
 */
package com.sylarex.newthinker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.home.HomeDefaultBgAty;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.RoundAngleImageView;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.HomeInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.concurrent.ExecutionException;

public class HomeInfoActivity extends BaseActivity {
    private CommonToolbar toolbar;
    private TextView homeNameText, authorityText, centerText;
    private RoundAngleImageView photoView;
    private RelativeLayout familyMemberLayout;

    /**
     * One-based number appended to the drawable name home_defualt_bg_. refreshView sets it from
     * editHome.mImgId, and onActivityResult sets it from the picker's choice.
     */
    private int bgIndex = 1;
    /**
     * Set once in onCreate, before initView. refreshView reads it to pick the role text and
     * toolbar label, and onClick reads it to guard the admin-only rows.
     */
    private boolean isAdmin = false;
    /**
     * Kept in a field so the confirm callback of the rename dialog can read the typed text through
     * getEditString.
     */
    private CustomAlertDialog.Builder dialogBuilder;

    /**
     * Written by the worker thread in loadBackground and read on the UI thread in messageDeal
     * after message 100 arrives.
     */
    private Bitmap backgroundBitmap;

    private void loadBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String packageName = context.getPackageName();
                    int index = bgIndex;
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                    requestBuilder.load("android.resource://" + packageName + "/drawable/home_defualt_bg_" + index);
                    // The target size is the view's current size, so photoView must already be
                    // laid out; refreshView ensures this by posting the call. centerCrop fills
                    // that size.
                    backgroundBitmap = requestBuilder.centerCrop()
                            .submit(photoView.getWidth(), photoView.getHeight())
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // The message is sent even when the load failed. backgroundBitmap then keeps its
                // previous value, which is null on the first load, and messageDeal shows that
                // value.
                handler.sendEmptyMessage(100);
            }
        }).start();
    }

    /**
     * Called from initView and again on each homeGetOk. It rebinds the texts, the role-dependent
     * UI, the toolbar action and the background from the current editHome.
     */
    private void refreshView() {
        homeNameText.setText(GlobalData.editHome.mName);
        DeviceInfo info = DeviceUtils.findCtrlCenterDevice(GlobalData.editHome);
        // If the home has no control center device, centerText keeps whatever it showed before.
        if (info != null) {
            centerText.setText(info.mName);
        }

        if (isAdmin) {
            authorityText.setText(R.string.text_admin_account);
            toolbar.setRightText(context.getString(R.string.text_delete));
            // Only the admin branch attaches a listener to the authority row. onClick still checks
            // isAdmin before acting on that row.
            findViewById(R.id.rl_authority).setOnClickListener(this);
            findViewById(R.id.text_authority_arrow).setVisibility(View.VISIBLE);
        } else {
            authorityText.setText(R.string.text_ordinary_account);
            findViewById(R.id.text_authority_arrow).setVisibility(View.GONE);
            toolbar.setRightText(context.getString(R.string.text_exit));
        }
        bgIndex = GlobalData.editHome.mImgId;
        // Posting defers the load until photoView has been measured, so getWidth and getHeight are
        // not still zero.
        photoView.post(new Runnable() {
            @Override
            public void run() {
                loadBackground();
            }
        });
        // The right toolbar button, labelled either delete or exit, opens a warning dialog. On
        // confirm it sends a DELETE request for editHome and shows a HUD that cannot be cancelled.
        // The reply arrives as homeSetOk, which finishes the activity, or as homeSetFail.
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                DialogUtils.showTypedDialog(context, R.string.text_del_family_tip, DialogType.WarningDialog, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        GlobalData.soLib.homeHandle.homeSetReq(ActionFullType.DELETE, GlobalData.editHome);
                        SimpleHUD.showLoadingMessage(context, context.getResources().getString(R.string.text_requesting), false, false);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
            }
        });
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(com.wx.wheelview.R.id.title);
        homeNameText = (TextView) findViewById(R.id.text_home_name);
        authorityText = (TextView) findViewById(R.id.text_authority);
        centerText = (TextView) findViewById(R.id.text_center);
        photoView = (RoundAngleImageView) findViewById(R.id.photo);
        familyMemberLayout = (RelativeLayout) findViewById(R.id.rl_family_member);

        findViewById(R.id.rl_name_manager).setOnClickListener(this);
        findViewById(R.id.rl_background_manager).setOnClickListener(this);
        findViewById(R.id.rl_room_manager).setOnClickListener(this);
        findViewById(R.id.rl_control_center).setOnClickListener(this);
        familyMemberLayout.setOnClickListener(this);

        // refreshView uses every view field assigned above, so it must run last.
        refreshView();
    }

    @Override
    public void messageDeal(Message msg) {
        // 100 is the only message that loadBackground sends.
        if (msg.what == 100) {
            // The bitmap is dropped if the activity is already closing when the load finishes.
            if (!isFinishing()) {
                photoView.setImageBitmap(backgroundBitmap);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10 is the request code sent to HomeDefaultBgAty and 11 the result that carries a choice.
        // The picker index is zero-based, so 0 maps to home_defualt_bg_1. The home is saved with
        // the new picture.
        if (requestCode == 10 && resultCode == 11) {
            bgIndex = data.getIntExtra("defualtPic", 0) + 1;
            // The new picture is shown locally before the server confirms it. The UPDATE request
            // copies every other field from editHome unchanged.
            loadBackground();
            GlobalData.soLib.homeHandle.homeSetReq(ActionFullType.UPDATE, new HomeInfo(GlobalData.editHome.mHomeId,
                    GlobalData.editHome.mName, bgIndex, GlobalData.editHome.mAdmin, GlobalData.editHome.mCtrlCenter));
        }
    }

    @Override
    public void onClick(View v) {
        // The name, background and control center rows are admin-only and show a no-authority
        // toast otherwise. The room and family-member rows open for every user.
        switch (v.getId()) {
            case R.id.rl_name_manager:
                if (!isAdmin) {
                    ToastUtils.showToastResId(context, R.string.text_no_authority);
                    return;
                }

                // The input dialog is prefilled with the current name. An empty entry is rejected
                // with a toast. Otherwise an UPDATE request is sent with only the name replaced.
                dialogBuilder = DialogUtils.createInputDialog(context, R.string.text_input_name, homeNameText.getText().toString(), new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        String name = dialogBuilder.getEditString();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToastResId(context, R.string.text_input_blank);
                            return;
                        }
                        HomeInfo home = new HomeInfo(GlobalData.editHome.mHomeId, name,
                                                                  GlobalData
                                                                          .editHome.mImgId,
                                                                  GlobalData.editHome.mAdmin,
                                                                  GlobalData.editHome.mCtrlCenter);
                        GlobalData.soLib.homeHandle.homeSetReq(ActionFullType.UPDATE, home);
                        SimpleHUD.showLoadingMessage(context, context.getResources().getString(R.string.text_requesting), false, false);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);


                break;
            case R.id.rl_background_manager:
                if (!isAdmin) {
                    ToastUtils.showToastResId(context, R.string.text_no_authority);
                    return;
                }
                Intent intent = new Intent(context, HomeDefaultBgAty.class);
                intent.putExtra("isEdit", true);
                // Request code 10 is the code that onActivityResult checks for.
                startActivityForResult(intent, 10);
                break;
            case R.id.rl_authority:
                if (isAdmin) {
                    startActivity(new Intent(context, NewAdminChooseActivity.class));
                }
                break;
            case R.id.rl_room_manager:
                startActivity(new Intent(context, RoomManagerActivity.class));
                break;
            case R.id.rl_control_center:
                if (!isAdmin) {
                    ToastUtils.showToastResId(context, R.string.text_no_authority);
                    return;
                }
                // The control center screen opens only if the home has at least one thinker
                // device.
                if(DeviceUtils.getThinkerDeviceList(GlobalData.editHome.mHomeId).size() == 0){
                    ToastUtils.showToastResId(context, R.string.text_no_thinker_tip);
                    return;
                }
                startActivity(new Intent(context, HomeControlSetActivity.class));
                break;
            case R.id.rl_family_member:
                startActivity(new Intent(context, FamilyMemberManagerActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_info_layout);

        IntentFilter filter = new IntentFilter();
        filter.addAction("homeSetOk");
        filter.addAction("homeSetFail");
        filter.addAction("homeGetOk");
        filter.addAction("homeInfoChange");
        // onMyReceive handles the actions added to this filter.
        setBroadcastRegister(filter);

        // Must be computed before initView, because refreshView branches on isAdmin.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.editHome.mHomeId);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        Log.e("HomeInfoActivity", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "homeSetOk":
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_operate_success);
                // Only a successful "delete" closes the screen; any other action just shows the
                // success toast.
                switch (intent.getStringExtra("action")) {
                    case "delete":
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case "homeSetFail":
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
            case "homeGetOk":
                // Replaces editHome with the freshly fetched entry that has the same mHomeId. If
                // no entry matches, editHome stays as it was, and the view is redrawn from it.
                for (HomeInfo info : GlobalData.homeInfoList) {
                    if (TextUtils.equals(GlobalData.editHome.mHomeId, info.getHomeId())) {
                        GlobalData.editHome = info;
                        break;
                    }
                }
                refreshView();
                break;
        }
    }
}
