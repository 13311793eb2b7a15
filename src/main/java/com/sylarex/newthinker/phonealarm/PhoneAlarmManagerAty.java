/*
 * Shows the alarm phone numbers of the home held in GlobalData.editHome and lets that home's admin
 * switch phone alarm pushes, add numbers and delete them. Requests go out through
 * GlobalData.soLib.userHandle. Their results come back as three broadcasts handled in onMyReceive,
 * which refills itemList from GlobalData.phoneList, syncs the switch, or reloads the list. One
 * Runnable serves as the request timeout: refresh paths post it, and any received broadcast
 * cancels it. isAdmin, computed once in initView, gates each action that changes server data, and
 * isAlarmOn keeps the last server-reported state so the switch can be rolled back.
 */
package com.sylarex.newthinker.phonealarm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.gl.ActionFullType;
import com.gl.ActionType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话报警管理
 */
public class PhoneAlarmManagerAty extends BaseActivity {

    private CommonToolbar toolbar;

    /**
     * Both dialog methods overwrite this builder and dialog pair on each call, so only the most
     * recently shown dialog is referenced.
     */
    private CustomAlertDialog.Builder builder;
    private CustomAlertDialog dialog;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView homeImage;
    private TextView hostName;
    private Switch alarmSwitch;

    /**
     * The adapter is built over this same itemList instance, so onMyReceive refills it in place
     * instead of assigning a new list.
     */
    private PhoneNumAdapter adapter;
    private HeaderAndFooterWrapper wrapper;
    private List<String> itemList = new ArrayList<>();

    private String homeId;
    /**
     * Indexed by the home's mImgId minus one; see the bounds check in initView.
     */
    private int[] pics = {
            R.drawable.main_jiatingbeijing_yuanxingtubiao_one,
            R.drawable.main_jiatingbeijing_yuanxingtubiao_two,
            R.drawable.main_jiatingbeijing_yuanxingtubiao_three,
            R.drawable.main_jiatingbeijing_yuanxingtubiao_fore,
    };

    /**
     * True when the logged-in username equals the home's admin name; it decides whether the add,
     * delete and switch actions do anything.
     */
    private boolean isAdmin;

    /**
     * Request timeout: stops the refresh spinner and shows a time-out toast if no registered
     * broadcast arrives first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshLayout.setRefreshing(false);
            Toast.makeText(context, R.string.text_request_time_out, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Last switch state reported by the server, used to undo local switch toggles that are
     * rejected or cancelled.
     */
    private boolean isAlarmOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_alarm_managment);
        // Registered before initView because initView sends the first requests, and their answers
        // arrive as these actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("voiceAlarmPhoneGetRespOk");
        filter.addAction("voicePhoneAlarmSwitchRespOk");
        filter.addAction("voiceAlarmDevPhoneSetRespOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.viewbar);
        initTitleBar(toolbar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        homeImage = (ImageView) findViewById(R.id.home_img);
        hostName = (TextView) findViewById(R.id.alarm_host_name);
        alarmSwitch = (Switch) findViewById(R.id.open_alarm);

        adapter = new PhoneNumAdapter(context, itemList);
        // The wrapper, not the bare adapter, is what the RecyclerView uses, so it can append the
        // add footer; refreshes must notify the wrapper.
        wrapper = new HeaderAndFooterWrapper<>(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(decorator);
        recyclerView.setAdapter(wrapper);

        View addView = LayoutInflater.from(context).inflate(R.layout.add_alarm_phone_footer_layout, recyclerView, false);
        wrapper.addFootView(addView);
        // Footer clicks are routed to this activity's onClick.
        addView.setOnClickListener(this);

        homeId = GlobalData.editHome.mHomeId;
        hostName.setText(GlobalData.editHome.mName);
        // TextUtils.equals also treats two null values as equal.
        isAdmin = TextUtils.equals(GlobalData.editHome.mAdmin, GlobalData.soLib.api.getCurUsername());
        alarmSwitch.setClickable(isAdmin);
        // mImgId is one-based: a value of 3 picks pics[2], while 0 or 5 falls back to pics[0].
        if (GlobalData.editHome.mImgId != 0 && GlobalData.editHome.mImgId <= pics.length) {
            homeImage.setImageResource(pics[GlobalData.editHome.mImgId-1]);
        } else {
            homeImage.setImageResource(pics[0]);
        }
        // Initial load: fetches the phone list, then queries the current switch state with
        // ActionType.CHECK; both replies update the UI in onMyReceive.
        GlobalData.soLib.userHandle.toServerPhoneAlarmPhoneGet(homeId);
        GlobalData.soLib.userHandle.toServerPhoneAlarmSwitch(homeId, ActionType.CHECK, true);
        alarmSwitch.setOnClickListener(this);

        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GlobalData.soLib.userHandle.toServerPhoneAlarmPhoneGet(homeId);
                // A pull gives the server 3 seconds before the timeout Runnable fires.
                handler.postDelayed(runnable, 3000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_footer_add:
                //跳转添加报警电话页面
                if (isAdmin) {
                    Intent chooseIntent = new Intent(context, AddAlarmPhoneNumAty.class);
                    startActivity(chooseIntent);
                } else {
                    showAlarmDialog(R.string.text_no_need_admin, false, R.string.text_confirm, R.string.text_confirm);
                }
                break;
            case R.id.open_alarm:
                //打开、关闭报警推送
                if (isAdmin) {
                    // A Switch has already toggled when its click listener runs, so isChecked() is
                    // the state the user is asking for.
                    if (alarmSwitch.isChecked()) {
                        if (itemList.size() > 0) {
                            // Turning on with at least one number asks for confirmation; the
                            // dialog's positive button sends the MODIFY request.
                            showAlarmDialog(R.string.text_host_alarm_tip, true, R.string.text_not_subscribe, R.string.text_subscribe);
                        } else {
                            // With no numbers the switch is forced back off, and the dialog's
                            // positive button opens the add-number screen.
                            alarmSwitch.setChecked(false);
                            isAlarmOn = false;
                            showAlarmDialog(R.string.text_unset_phone_num, true, R.string.text_cancel, R.string.text_setting);
                        }
                    } else {
                        // Turning off is sent at once without confirmation; the switch stays as
                        // toggled until the server reply arrives.
                        GlobalData.soLib.userHandle.toServerPhoneAlarmSwitch(homeId, ActionType.MODIFY, false);
                    }
                } else {
                    // Non-admin taps are undone by restoring the last server state.
                    alarmSwitch.setChecked(isAlarmOn);
                    showAlarmDialog(R.string.text_no_need_admin, false, R.string.text_confirm, R.string.text_confirm);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        Log.e("PhoneAlarmManagerAty", "onMyReceive: " + intent.getAction());
        handler.removeCallbacks(runnable);
        refreshLayout.setRefreshing(false);

        switch (intent.getAction()) {
            case "voiceAlarmPhoneGetRespOk":
                // A null phoneList leaves the current rows unchanged.
                if (GlobalData.phoneList != null) {
                    itemList.clear();
                    itemList.addAll(GlobalData.phoneList);
                    wrapper.notifyDataSetChanged();
                }
                break;
            case "voicePhoneAlarmSwitchRespOk":
                // This local variable shadows the field, so the field is assigned through
                // PhoneAlarmManagerAty.this.
                final boolean isAlarmOn = intent.getBooleanExtra("alarmOn", false);
                alarmSwitch.setChecked(isAlarmOn);
                PhoneAlarmManagerAty.this.isAlarmOn = isAlarmOn;
                break;
            case "voiceAlarmDevPhoneSetRespOk":
                // After a set reply the list is reloaded, with the spinner shown and a 5-second
                // timeout.
                refreshLayout.setRefreshing(true);
                handler.postDelayed(runnable, 5 * 1000);
                GlobalData.soLib.userHandle.toServerPhoneAlarmPhoneGet(homeId);
                break;
        }
    }

    /**
     * msg is the full text and msgResId labels the confirm button; action 1 is the only value that
     * sends a request.
     */
    private void showDeletePhoneDialog(final String phone, String msg, int msgResId, final int action) {
        builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(R.string.text_tip).setMessage(msg);
        builder.setPositiveButton(msgResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action == 1) {
                    // Deletes the given number from the current home with ActionFullType.DELETE,
                    // passing a new 16-byte array.
                    GlobalData.soLib.userHandle.toServerPhoneAlarmPhoneSet(GlobalData.editHome.mHomeId,
                            ActionFullType.DELETE,
                            phone,
                            new byte[16]);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create(DialogType.Common);
        dialog.show();
    }

    /**
     * Row adapter for itemList: each row shows one phone number with a delete icon.
     */
    class PhoneNumAdapter extends CommonAdapter<String> {

        public PhoneNumAdapter(Context context, List<String> datas) {
            super(context, R.layout.item_alarm_phone_num, datas);
        }

        @Override
        public void convert(ViewHolder holder, final String phone, int position) {
            // The hidden icon uses an id from the com.wx.wheelview R class, while the other views
            // use this app's R.
            holder.setText(R.id.devName, phone);
            //隐藏图标展示
            holder.getView(com.wx.wheelview.R.id.icon).setVisibility(View.GONE);
            //删除图标显示
            ((ImageView) holder.getView(R.id.img_remote_chose)).setImageResource(R.drawable.delete);
            holder.getView(R.id.img_remote_chose).setVisibility(View.VISIBLE);
            //按钮监听
            holder.getView(R.id.img_remote_chose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For non-admins the tap does nothing; for admins the message is
                    // text_phone_num, then the number, then text_not_receive_sms.
                    if (isAdmin) {
                        showDeletePhoneDialog(phone, new StringBuffer()
                                .append(getResources().getString(R.string.text_phone_num))
                                .append(phone)
                                .append(getResources().getString(R.string.text_not_receive_sms)).toString(), R.string.text_confirm, 1);
                    }
                }
            });

        }

    }

    /**
     * When isCloseAlarm is false the dialog has a single button that only dismisses; when true it
     * gets a negative button, and the positive button acts.
     */
    private void showAlarmDialog(int msgResId, final boolean isCloseAlarm, int noResId, int yesResId) {
        builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(R.string.text_tip).setMessage(msgResId);
        builder.setPositiveButton(yesResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isCloseAlarm) {
                    // itemList is checked again at click time: with numbers, alarm pushes are
                    // turned on; with none, the add-number screen is opened.
                    if (itemList.size() > 0) {
                        GlobalData.soLib.userHandle.toServerPhoneAlarmSwitch(homeId, ActionType.MODIFY, true);
                    } else {
                        Intent chooseIntent = new Intent(context, AddAlarmPhoneNumAty.class);
                        startActivity(chooseIntent);
                    }
                }
                dialog.dismiss();
            }
        });
        if (isCloseAlarm) {
            builder.setNegativeButton(noResId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancelling restores the switch to the last server-reported state, undoing
                    // the user's toggle.
                    alarmSwitch.setChecked(isAlarmOn);
                }
            });
        }
        dialog = builder.create(DialogType.Common);
        dialog.show();
    }
}
