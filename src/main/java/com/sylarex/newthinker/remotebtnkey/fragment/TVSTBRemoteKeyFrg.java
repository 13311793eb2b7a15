/*
 * Builds and hosts a remote-control key pad for the edited host, whose sub-type is read as a
 * DatabaseType ordinal. bindView sets the toolbar and its right-button menu and starts
 * loadRemoteViews. That method creates the key views on a worker thread, then on the UI thread
 * stores them in viewList and places each with placeRemoteView. Key taps come back to onClick,
 * which either sends a code through LibRcCodeUtil using a cached RcStateInfo or opens a helper
 * screen. onTouch on the scroll view refreshes every key's background when a touch ends.
 */
package com.sylarex.newthinker.remotebtnkey.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.home.widget.NumberKeyWidgetActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.remotebtnkey.ChannelListMainAty;
import com.sylarex.newthinker.remotebtnkey.RCPropertiesAty;
import com.sylarex.newthinker.remotebtnkey.ShortcutAty;
import com.sylarex.newthinker.utils.DensityUtil;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.RcCreateUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.BaseView;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.MyScrollView;
import com.gl.DatabaseType;
import com.gl.KeyType;
import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote-control key pad for TV, STB and IPTV hosts. Each key is positioned absolutely from its
 * viewRect.
 */
@SuppressLint("ValidFragment")
public class TVSTBRemoteKeyFrg extends BaseFragment implements View.OnTouchListener {
    private RelativeLayout contentLayout;
    private MyScrollView scrollView;
    private boolean isAdmin;
    private List<String> menuItems;
    /**
     * Key views of the current pad, replaced as a whole on the UI thread once loading finishes;
     * onTouch iterates over it.
     */
    private List<BaseView> viewList = new ArrayList<>();
    /**
     * Fetched on the first code-sending tap and reused after that for the rest of the fragment's
     * life.
     */
    private RcStateInfo rcState;
    private CommonToolbar toolbar;

    public TVSTBRemoteKeyFrg() {
    }

    public TVSTBRemoteKeyFrg(CommonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.rc_viewpager_layout, null);
        return view;
    }

    @Override
    protected void bindView(View mView) {
        scrollView = (MyScrollView) mView.findViewById(R.id.sv_views);
        contentLayout = (RelativeLayout) mView.findViewById(R.id.sv_child);
        // After a recreate the no-arg constructor leaves the toolbar null; the host's is used.
        if (toolbar == null) {
            toolbar = activity.findViewById(R.id.title);
        }
        toolbar.setMainTitle(GlobalData.editHost.mName);
        // Keeps the key area at least as tall as the screen height minus 60 dp.
        contentLayout.setMinimumHeight(GlobalData.REAL_SCREEN_HEIGHT - DensityUtil.dip2px(activity, 60));
        loadRemoteViews();
        // Decides what the right toolbar button does: non-admins go straight to the properties
        // screen, and admins pick from a two-entry list that is built on first use.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                if (!isAdmin) {
                    startActivity(new Intent(activity, RCPropertiesAty.class));
                } else {
                    if (menuItems == null) {
                        menuItems = new ArrayList<>();
                        menuItems.add(getResources().getString(R.string.text_link_key));
                        menuItems.add(getResources().getString(R.string.text_setting));
                    }
                    DialogUtils.showItemListDialog(activity, menuItems, new OnItemClickListenerImp() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            switch (pos) {
                                case 0:
                                    startActivity(new Intent(activity, ShortcutAty.class));
                                    break;
                                case 1:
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

    @Override
    public void initData() {

    }

    /**
     * 加载遥控器按键
     */
    private void loadRemoteViews() {
        new Thread() {
            public void run() {
                final List<BaseView> newViews = new ArrayList<>();
                // The sub-type indexes DatabaseType directly; types other than TV, STB and IPTV
                // produce an empty pad.
                switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
                    case TV://加载普通电视遥控器
                        RcCreateUtils.createTvKeys(activity, newViews, false);
                        break;
                    case STB://加载机顶盒遥控器
                        RcCreateUtils.createStbKeys(activity, newViews, false);
                        break;
                    case IPTV://加载IPTV遥控器
                        RcCreateUtils.createIptvKeys(
                                activity, newViews);
                        break;
                    default:
                        break;
                }
                // Views may only be added to contentLayout on the UI thread. viewList is cleared
                // first so that it holds only this load's keys.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        viewList.clear();
                        viewList.addAll(newViews);
                        for (final BaseView baseView : viewList) {
                            baseView.setOnClickListener(TVSTBRemoteKeyFrg.this);
                            placeRemoteView(baseView);
                        }
                    }
                });

            }
        }.start();
    }

    /**
     * 定位按键btn
     *
     * @param keyBtn btn组建
     */
    private void placeRemoteView(BaseView keyBtn) {
        // The key's size and position come only from viewRect, applied as margins inside
        // contentLayout.
        RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        LayoutParams.leftMargin = keyBtn.viewRect.left;
        LayoutParams.topMargin = keyBtn.viewRect.top;
        LayoutParams.width = keyBtn.viewRect.right - keyBtn.viewRect.left;
        LayoutParams.height = keyBtn.viewRect.bottom - keyBtn.viewRect.top;
        contentLayout.addView(keyBtn, LayoutParams);
        Paint paint = new Paint();
        //设置字体颜色
        keyBtn.nameTextView.setTextColor(getResources().getColor(R.color.ios7_gray));
        keyBtn.nameTextView.setText(keyBtn.viewName);
        keyBtn.nameTextView.setSingleLine(true);
        float txtSize = 13;
        keyBtn.nameTextView.setTextSize(txtSize);
        //设置遥控器文字size大小
        paint.setTextSize(keyBtn.nameTextView.getTextSize());

        // A key without a name keeps its configured label view, but the label is never added to
        // the layout.
        if (keyBtn.viewName == null) {
            return;
        }
        int txtHeight = keyBtn.nameTextView.getLineHeight();
        int txtWidth = (int) paint.measureText(keyBtn.nameTextView.getText().toString());

        //以text的宽度加上bg的位置作为显示位置
        int txtLeftMargin = (int) ((keyBtn.viewRect.right - keyBtn.viewRect.left - txtWidth) / 2.0f + keyBtn.viewRect.left);
        int txtTopMargin = 0;
        // Round keys get the label centred vertically inside them: top 50, bottom 150 and line
        // height 20 give 90. Every other key puts its label just below its bottom edge.
        if (keyBtn.viewType == KeyType.CTL_ROUND_BTN.ordinal()) {
            txtTopMargin = (int) ((keyBtn.viewRect.bottom - keyBtn.viewRect.top - txtHeight) / 2.0f + keyBtn.viewRect.top);
        } else {
            txtTopMargin = keyBtn.viewRect.bottom;
        }

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(-1, -1);
        btnParams.leftMargin = txtLeftMargin;
        btnParams.topMargin = txtTopMargin;
        contentLayout.addView(keyBtn.nameTextView, btnParams);
    }

    @Override
    public void onClick(View view) {
        // The popup's right area opens the properties screen with request code 8; any other view
        // is cast to a key.
        if (view.getId() == R.id.popup_rl_right) {
            startActivityForResult(new Intent(activity, RCPropertiesAty.class), 8);
        } else {
            BaseView clickView = (BaseView) view;
            // A keyCodeType of -1 marks a key with no code, and such a key falls through to the
            // function-key check.
            if (clickView.rcKeyInfo != null && clickView.rcKeyInfo.keyCodeType != -1) {
                if (rcState == null) {
                    rcState = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                }
                // With mFileId 0 only TV pads may send; other types show a toast asking for an
                // update and send nothing.
                if (rcState.mFileId == 0 &&
                        DatabaseType.values()[GlobalData.editHost.mSubType] != DatabaseType.TV) {
                    ToastUtils.showToastResId(activity, R.string.text_ctr_fail_need_updata);
                    return;
                }

                Log.e("handleDataBaseKeyOperate", "onClick: clickView.rcKeyInfo.keyCodeType = "+clickView.rcKeyInfo.keyCodeType );
                LibRcCodeUtil.controlTVSTB(activity, clickView.rcKeyInfo.keyCodeType, GlobalData.editHost, GlobalData.currentHome.mHomeId, rcState);
            } else if (clickView.rcFunKeyInfo != null && clickView.rcFunKeyInfo.keyCodeType != -1) {
                switch (clickView.rcFunKeyInfo.keyCodeType) {
                    case 61:// 数字区滑动按键
                        // The number widget gets type 1 for STB and 0 for TV; other types start it
                        // with no type extra.
                        Intent intent = new Intent(activity, NumberKeyWidgetActivity.class);
                        switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
                            case STB:
                                intent.putExtra("type", 1);
                                break;
                            case TV:
                                intent.putExtra("type", 0);
                                break;
                            default:
                                break;
                        }
                        startActivity(intent);
                        break;
                    // Code 60 opens the channel list; function codes other than 60 and 61 do
                    // nothing.
                    case 60:
                        startActivity(new Intent(activity, ChannelListMainAty.class));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When a touch is released every key redraws its background. Returning false leaves the
        // event unconsumed, so the scroll view still handles it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < viewList.size(); i++) {
                    viewList.get(i).refreshBackground();
                }
                break;
        }
        return false;
    }
}
