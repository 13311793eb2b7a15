/*
 * Draws a fixed-layout remote whose key set depends on the device sub type, placing each key view
 * at absolute coordinates inside a RelativeLayout with a name label under it or centred on it.
 * Taps on ordinary keys go to a RemoteKeyHelper that is created on the first tap and then told the
 * current edit (study) mode. Two function codes open screens instead: 60 opens the channel list,
 * but only once all ten number keys are learned, and 61 opens the number-key screen. The toolbar
 * menu turns study mode on and off, which starts and stops a shared shake animation on every key.
 * keyList is reloaded from the native library whenever this screen may have changed the keys.
 */
package com.sylarex.newthinker.remotebtnkey.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.been.RcFunctionKeyInfo;
import com.sylarex.newthinker.been.RcKeyInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.home.widget.NumberKeyWidgetActivity;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.remotebtnkey.ChannelListMainAty;
import com.sylarex.newthinker.remotebtnkey.RCPropertiesAty;
import com.sylarex.newthinker.remotebtnkey.ShortcutAty;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.sylarex.newthinker.utils.DensityUtil;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.RcCreateUtils;
import com.sylarex.newthinker.view.BaseView;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.MyScrollView;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FanBoxRemoteKeyFrg extends BaseFragment implements View.OnTouchListener {

    private RelativeLayout container;
    private MyScrollView scrollView;
    private boolean editMode;
    private boolean isAdmin;

    /**
     * Learned keys from the library; they are used to dispatch key presses and to check whether
     * the number keys are learned, not to build the views.
     */
    private List<KeyInfo> keyList = new ArrayList<>();
    /**
     * Key views of the current layout; filled by loadKeyViews and walked by the shake, touch-reset
     * and label code.
     */
    private List<BaseView> viewList = new ArrayList<>();
    private List<String> menuItems;

    private CommonToolbar toolbar;
    /**
     * Created on the first control-key tap, so handleIntent and refreshKeyList do nothing for it
     * until then.
     */
    private RemoteKeyHelper keyPresenter;
    private Animation shakeAnimation;

    public FanBoxRemoteKeyFrg(CommonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public FanBoxRemoteKeyFrg() {
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.rc_viewpager_layout, null);
    }

    @Override
    protected void bindView(View parent) {
        scrollView = (MyScrollView) parent.findViewById(R.id.sv_views);
        container = (RelativeLayout) parent.findViewById(R.id.sv_child);
        // After a recreate the no-arg constructor leaves the toolbar null; the host's is used.
        if (toolbar == null) {
            toolbar = activity.findViewById(R.id.title);
        }
        toolbar.setMainTitle(GlobalData.editHost.mName);
        // The container is kept at least as tall as the screen minus 60 dp, so the scroll view
        // fills the screen even when there are few keys.
        container.setMinimumHeight(GlobalData.REAL_SCREEN_HEIGHT - DensityUtil.dip2px(activity, 60));
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        // Views are built before the key list is fetched; the layout depends only on the sub type
        // and not on which keys are learned.
        loadKeyViews();
        GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                if (!isAdmin) {
                    startActivity(new Intent(activity, RCPropertiesAty.class));
                    return;
                }
                // Pressing the right button in study mode leaves it and clears the shake; the
                // helper only sees the new mode on the next key tap.
                if (editMode) {
                    editMode = false;
                    toolbar.setRightImgVisible(true);
                    toolbar.setRightTextVisible(false);
                    stopShake();
                } else {
                    if (menuItems == null) {
                        menuItems = new ArrayList<>();
                        menuItems.add(getResources().getString(R.string.text_study_mode));
                        menuItems.add(getResources().getString(R.string.text_link_key));
                        menuItems.add(getResources().getString(R.string.text_setting));
                    }
                    DialogUtils.showItemListDialog(activity, menuItems, new OnItemClickListenerImp() {
                        @Override
                        public void onItemClick(View view, int position) {
                            switch (position) {
                                case 0:
                                    editMode = true;
                                    toolbar.setRightImgVisible(false);
                                    toolbar.setRightTextVisible(true);
                                    startShake();
                                    break;
                                case 1:
                                    startActivity(new Intent(activity, ShortcutAty.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(activity, RCPropertiesAty.class));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        });

        scrollView.setOnTouchListener(this);
    }

    private void loadKeyViews() {
        viewList.clear();
        // The sub type is used as an index into CustomType; IPTV and PROJECTOR share one layout,
        // and any other type leaves viewList empty, so no keys are drawn.
        switch (CustomType.values()[GlobalData.editHost.mSubType]) {
            case TV:
                RcCreateUtils.createTvViews(activity, viewList);
                break;
            case STB:
                RcCreateUtils.createStbViews(activity, viewList);
                break;
            case FAN:
                RcCreateUtils.createFanViews(activity, viewList);
                break;
            case SOUNDBOX:
                RcCreateUtils.createSoundboxViews(activity, viewList);
                break;
            case IPTV:
            case PROJECTOR:
                RcCreateUtils.createIptvProjectorViews(activity, viewList);
                break;
            case AC_FAN:
                RcCreateUtils.createAcFanViews(activity, viewList);
                break;
            case AIR_PURIFIER:
                RcCreateUtils.createAirPurifierViews(activity, viewList);
                break;
            default:
                break;
        }

        // Adding views must happen on the UI thread; each key gets this fragment as its click
        // listener, which is why onClick can cast any clicked view to BaseView.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (BaseView view : viewList) {
                    view.setOnClickListener(FanBoxRemoteKeyFrg.this);
                    addViewWithLabel(view);
                }
            }
        });
    }

    // 添加按键视图，并在其下方（圆形按键为居中）添加按键名称
    private void addViewWithLabel(BaseView view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT sizes are overwritten at once, so each key fills exactly its viewRect,
        // placed by its left and top margins.
        lp.leftMargin = view.viewRect.left;
        lp.topMargin = view.viewRect.top;
        lp.width = view.viewRect.right - view.viewRect.left;
        lp.height = view.viewRect.bottom - view.viewRect.top;
        container.addView(view, lp);
        Paint paint = new Paint();
        view.nameTextView.setTextColor(getResources().getColor(R.color.ios7_gray));
        view.nameTextView.setText(view.viewName);
        view.nameTextView.setSingleLine(true);
        view.nameTextView.setTextSize(13);

        // The paint gets the text view's size in pixels after setTextSize(13), so measureText
        // matches the width the label will really have.
        paint.setTextSize(view.nameTextView.getTextSize());
        // A key without a name returns here, so its label view is never added to the container.
        if (view.viewName == null) {
            return;
        }
        int textHeight = view.nameTextView.getLineHeight();
        int textWith = (int) paint.measureText(view.nameTextView.getText().toString());
        // The label is centred horizontally on the key; for a rect from 100 to 300 and text 60 px
        // wide, startX = 100 + (200 - 60) / 2 = 170.
        int startX = (int) (view.viewRect.left + ((view.viewRect.right - view.viewRect.left - textWith) / 2.0f));
        int startY;
        if (view.viewType == KeyType.CTL_ROUND_BTN.ordinal()) {
            startY = (int) (view.viewRect.top + ((view.viewRect.bottom - view.viewRect.top - textHeight) / 2.0f));
        } else {
            startY = view.viewRect.bottom;
        }
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp2.leftMargin = startX;
        lp2.topMargin = startY;
        container.addView(view.nameTextView, lp2);
    }

    private void startShake() {
        if (shakeAnimation == null) {
            // The animation is loaded once and the same instance runs on every key; fillAfter
            // keeps the keys in their final animated state.
            shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_anim);
            shakeAnimation.reset();
            shakeAnimation.setFillAfter(true);
        }
        for (BaseView view : viewList) {
            view.startAnimation(shakeAnimation);
        }
    }

    private void stopShake() {
        // If the shake was never started there is nothing to clear, so the loop is skipped.
        if (shakeAnimation != null) {
            for (BaseView view : viewList) {
                view.clearAnimation();
            }
        }
    }

    /**
     * Intents are passed to the helper only after a key tap has created it; earlier intents are
     * dropped.
     */
    public void handleIntent(Intent intent) {
        if (keyPresenter != null) {
            keyPresenter.processIntent(intent);
        }
    }

    public void refreshKeyList() {
        if (keyPresenter != null) {
            keyPresenter.refresh();
        }
        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads keys only when the number-key screen (request 2) returns result code 10 with
        // isChanged set.
        if (requestCode == 2 && resultCode == 10 && data.getBooleanExtra("isChanged", false)) {
            Log.e("FanBoxRemoteKeyFrg", "onActivityResult: 数字键页面返回");
            keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        }
    }

    @Override
    public void onClick(View view) {
        BaseView baseView = (BaseView) view;
        // A control key wins over a function key; a keyCodeType of -1 marks a key that does
        // nothing on tap.
        if (baseView.rcKeyInfo != null && baseView.rcKeyInfo.keyCodeType != -1) {
            // 控制
            if (keyPresenter == null) {
                keyPresenter = new RemoteKeyHelper(activity, new Handler());
                keyPresenter.setDevice(GlobalData.editHost);
            }
            // The mode is pushed on every tap, so the helper always follows the latest study-mode
            // toggle.
            keyPresenter.setEditMode(editMode);
            keyPresenter.handleKey(keyList, baseView.rcKeyInfo.mKeyType, false);
        } else if (baseView.rcFunKeyInfo != null && baseView.rcFunKeyInfo.keyCodeType != -1) {
            switch (baseView.rcFunKeyInfo.keyCodeType) {
                case 60:
                    // 进入电视频道列表界面
                    // 首先根据按键列表来判断。数字键有没有学习
                    boolean isLearnedAllNumKey = hasLearnedAllNumKeys(keyList);
                    if (isLearnedAllNumKey) {
                        startActivity(new Intent(activity, ChannelListMainAty.class));
                    } else {
                        // The dialog only informs the user; its confirm button just dismisses it.
                        DialogUtils.showTypedDialog(activity, R.string.text_need_learn_all_num, DialogType.Common, new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                            }

                        }, null, false, R.string.text_confirm, R.string.text_cancel);
                    }
                    break;
                case 61:
                    // 数字键
                    Intent intent = new Intent(activity, NumberKeyWidgetActivity.class);
                    intent.putExtra("isCustom", true);
                    // Here the sub type indexes DatabaseType, not CustomType as in loadKeyViews;
                    // TV sends type 0, STB sends type 1, and other types send no type extra.
                    switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
                        case TV:
                            intent.putExtra("type", 0);
                            break;
                        case STB:
                            intent.putExtra("type", 1);
                            break;
                        default:
                            break;
                    }
                    // Request code 2 is what lets onActivityResult reload the keys when this
                    // screen reports a change.
                    startActivityForResult(intent, 2);
                    // 用来进入自定义学习模式
                    Intent intent2 = new Intent("isNumKeyOrCustomLearning");
                    intent2.putExtra("isNumKeyOrCustomLearning", true);
                    sendLocalBroadcast(intent2);
                    break;
            }
        }
    }

    /**
     * 根据按键列表，判断数字键有没有学习
     */
    private boolean hasLearnedAllNumKeys(List<KeyInfo> keyList) {
        // The check compares each key's mIcon ordinal with KeyType ordinals, so it depends on the
        // two enums listing the digit keys in matching order.
        int[] channelNumBtn = new int[]{KeyType.CTL_0.ordinal(), KeyType.CTL_1.ordinal(), KeyType.CTL_2.ordinal(),
                KeyType.CTL_3.ordinal(), KeyType.CTL_4.ordinal(), KeyType.CTL_5.ordinal(),
                KeyType.CTL_6.ordinal(), KeyType.CTL_7.ordinal(), KeyType.CTL_8.ordinal(),
                KeyType.CTL_9.ordinal()};
        SparseBooleanArray hasLearknBtn = new SparseBooleanArray();
        for (int i = 0; i < channelNumBtn.length; i++) {
            // All ten digits start as unlearned, so an empty key list returns false.
            hasLearknBtn.put(channelNumBtn[i], false);
        }
        // A digit learned more than once just sets the same flag again, and keys that are not
        // digits are ignored.
        for (KeyInfo info : keyList) {
            for (int i = 0; i < channelNumBtn.length; i++) {
                if (info.mIcon.ordinal() == channelNumBtn[i]) {
                    Log.e("FanBoxRemoteKeyFrg", "hasLearnAllNumKeys: " + "info.mIcon = " + info.mIcon + " ; channelNumBtn[i] = " + channelNumBtn[i]);
                    hasLearknBtn.put(channelNumBtn[i], true);
                }
            }
        }
        for (int i = 0; i < channelNumBtn.length; i++) {
            // One missing digit is enough to fail; for example keys 0 to 8 learned without 9
            // returns false.
            if (hasLearknBtn.get(channelNumBtn[i]) == false) {
                return false;
            }
        }
        return true;
    }


    // 判断触屏是否放开，如果放开则重置按键状态。
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP)) {
            for (int i = 0; i < viewList.size(); i++) {
               // Every key's background is reset, not just the one under the finger, since the
               // finger may have left the key it pressed before lifting.
               viewList.get(i).refreshBackground();
            }
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls and the
        // keys still get their taps.
        return false;
    }

}
