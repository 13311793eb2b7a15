/*
 * Shows a light remote with an open and a close button, or a single switch button when the device
 * sub type is ONE_KEY, and sends each press through a RemoteKeyHelper. initView reads the edited
 * host and current home from GlobalData, asks the device layer for its keys and keeps a local key
 * list. Broadcast handlers replace that list when keys are fetched, changed or set. The toolbar's
 * right action moves between normal and edit (study) mode, and edit mode shakes the buttons. Every
 * click first passes the current mode to the helper, so the same button either sends a command or
 * starts learning it.
 */
package com.sylarex.newthinker.remotebtnkey;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.CustomType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class RcLightRemoteKey extends BaseActivity {

    private CommonToolbar toolbar;
    private ImageView openBtn;
    private ImageView closeBtn;
    private RemoteKeyHelper presenter;
    private List<String> menuItems;

    /**
     * Loaded on the first startShake call and shared by every view in animViews. stopShake uses
     * its null state to tell that shaking never started.
     */
    private Animation shakeAnim;
    //  判断界面是编辑状态还是普通状态
    private boolean editMode = false;

    /**
     * Holds the views that shake in edit mode. initView adds both buttons, even for ONE_KEY where
     * the close button's row is hidden.
     */
    private List<View> animViews = new ArrayList<>();
    /**
     * Set once in initView. Non-admins skip the menu and go straight to the properties screen.
     */
    private boolean isAdmin;
    /**
     * Passed to the helper on every press. It is replaced in initView and again on key get, change
     * and set broadcasts, so each press uses the latest list.
     */
    private List<KeyInfo> keyList = new ArrayList<KeyInfo>();

    /**
     * The animation is loaded once with fillAfter, so each view holds its last frame when it ends.
     * One Animation instance is started on all views.
     */
    private void startShake() {
        if (shakeAnim == null) {
            shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
            shakeAnim.reset();
            shakeAnim.setFillAfter(true);
        }

        //启动整个列表的动画效果，其实是启动每个Item的动画效果
        for (View anhor : animViews) {
            anhor.startAnimation(shakeAnim);
        }
    }

    //停止摇摆动画
    private void stopShake() {
        // If shaking never started there is nothing to clear.
        if (shakeAnim != null) {
            //停止整个列表的动画效果，其实是停止每个Item的动画效果
            for (View anhor : animViews) {
                anhor.clearAnimation();
            }
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        toolbar.setRightTextVisible(false);
        openBtn = findViewById(R.id.open_btn);
        closeBtn = findViewById(R.id.close_btn);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        // Admin rights are checked against the home that is current when the screen opens.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);

        //向服务器请求按钮数据，得到反馈后才能给出反应
        GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);
        // This reads the list already held right after the request is sent. The reply arrives
        // later as "thinkerKeyGetOk", and onMyReceive then reloads keyList.
        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);

        // mSubType is used as an ordinal of CustomType, so it must fall within that enum's range.
        CustomType customType = CustomType.values()[GlobalData.editHost.mSubType];

        // A one-key light has no separate off command. The close row is hidden and the open button
        // becomes a switch with the default switch label.
        if (customType == CustomType.ONE_KEY) {
            findViewById(R.id.ll_light_close).setVisibility(View.GONE);
            openBtn.setImageResource(R.drawable.custom_key_switch_selector);
            TextView tv_close = findViewById(R.id.open_tv);
            tv_close.setText(R.string.text_default_switch);
        }

        openBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        animViews.add(openBtn);
        animViews.add(closeBtn);

        // Non-admins open the properties screen. For admins, a press in edit mode leaves it; a
        // press in normal mode shows the action menu.
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                if (!isAdmin) {
                    startActivity(new Intent(context, RCPropertiesAty.class));
                } else {
                    // Leaving edit mode restores the right image, hides the right text and stops
                    // the shaking.
                    if (editMode) {
                        editMode = false;
                        toolbar.setRightImgVisible(true);
                        toolbar.setRightTextVisible(false);
                        // 停止动画
                        stopShake();
                    } else {
                        menuItems = new ArrayList<>();
                        menuItems.add(getResources().getString(R.string.text_study_mode));
                        menuItems.add(getResources().getString(R.string.text_link_key));
                        menuItems.add(getResources().getString(R.string.text_setting));
                        // Menu positions map by index: 0 enters study mode, 1 opens ShortcutAty
                        // and 2 opens RCPropertiesAty.
                        DialogUtils.showItemListDialog(context, menuItems, new OnItemClickListenerImp() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                switch (pos) {
                                    case 0:
                                        // Entering study mode shows the right text in place of the
                                        // image. Pressing it again takes the editMode branch above
                                        // and exits.
                                        editMode = true;
                                        toolbar.setRightImgVisible(false);
                                        toolbar.setRightTextVisible(true);
                                        //开始摇动动画
                                        startShake();
                                        break;
                                    case 1:
                                        startActivity(new Intent(context, ShortcutAty.class));
                                        break;
                                    case 2:
                                        startActivity(new Intent(context, RCPropertiesAty.class));
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The helper is created on the first click, with the activity handler and the edited host.
        // onDestroy sets it back to null, and broadcast handlers test for null because no click
        // may have happened yet.
        if (presenter == null) {
            presenter = new RemoteKeyHelper(context, handler);
            presenter.setHost(GlobalData.editHost);
        }
        // The study flag is set before every press. Toggling edit mode between two clicks
        // therefore changes how the next press is handled.
        presenter.setStudyMode(editMode);

        switch (v.getId()) {
            case R.id.open_btn:
                // For ONE_KEY the open button sends CTL_SWITCH; otherwise it sends CTL_LIGHT_ON.
                // The close button always sends CTL_LIGHT_OFF.
                if (CustomType.values()[GlobalData.editHost.mSubType] == CustomType.ONE_KEY) {
                    presenter.onKeyClick(keyList, KeyType.CTL_SWITCH,
                            false);
                } else {
                    presenter.onKeyClick(keyList, KeyType.CTL_LIGHT_ON,
                            false);
                }
                break;
            case R.id.close_btn:
                presenter.onKeyClick(keyList, KeyType.CTL_LIGHT_OFF,
                        false);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_light_control_aty);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerKeyGetOk");
        filter.addAction("thinkerSubStateOk");
        filter.addAction("deviceInfoChange");
        filter.addAction("keyInfoChanged");
        filter.addAction("thinkerKeySetOk");
        //学习对码
        filter.addAction("onThinkerStudyResponse");
        // The filter is handed to setBroadcastRegister before initView sends the key request.
        setBroadcastRegister(filter);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onMyReceive(Intent intent) {
        String action = intent.getAction();
        // The action string is first mapped to a small code (0 to 5). An action not listed keeps
        // -1 and reaches the default branch.
        int type = -1;
        switch (action) {
            case "thinkerSubStateOk":
                type = 0;
                break;
            case "deviceInfoChange":
                type = 1;
                break;
            case "thinkerKeyGetOk":
                type = 2;
                break;
            case "keyInfoChanged":
                type = 3;
                break;
            case "thinkerKeySetOk":
                type = 4;
                break;
            case "onThinkerStudyResponse":
                type = 5;
                break;
        }
        switch (type) {
            // Sub state updates need no action on this screen.
            case 0:
                break;
            case 1:
                //删除设备
                if (intent.getBooleanExtra("isDevDel", false)) {
                    finish();
                } else {
                    toolbar.setMainTitle(GlobalData.editHost.mName);
                }
                break;
            // A key fetch reply and a key change both just reload the list from the device layer.
            case 2:
            case 3:
                //设备按钮返回或改变
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
            case 4:
                //设置按钮标识成功
                if (presenter != null) {
                    presenter.onKeySetOk();
                }
                keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                break;
            case 5:
                //学习对码
                if (presenter != null) {
                    // Study results are forwarded only when a press has created the helper.
                    presenter.onStudyResponse(intent);
                }
                break;
            default:
                break;
        }

    }
}
