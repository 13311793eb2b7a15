/*
 * loadChannels reads the channel list from the library into a local list; it runs on creation and
 * again when the template screen returns result 2. A row tap passes the channel's number string to
 * sendChannel, which for a custom remote first checks that every digit has a learned number key,
 * then posts one send per digit on the shared handler, 500 ms apart. sendDigit chooses the send
 * path from the remote type at the moment each digit fires. onDestroy clears the handler, so
 * digits still pending are not sent after leaving.
 */
package com.sylarex.newthinker.remotebtnkey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.ChannelInfo;
import com.gl.DatabaseType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.DeviceMainType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV channels of a TV or set-top box remote (GlobalData.editHost). Tapping a channel keys in
 * its number digit by digit: learned number keys on a custom remote, code-library keys otherwise.
 * The toolbar opens TemplateChannelListActivity to fill the list from a template (result 2).
 */
public class ChannelListMainAty extends BaseActivity {
    /**
     * Milliseconds between digits: "123" sends 1, 2 and 3 at 0, 500 and 1000 ms.
     */
    private static final long DIGIT_INTERVAL = 500;
    /**
     * The adapter shows this same list, so loadChannels refills it in place instead of replacing
     * it.
     */
    private final List<ChannelInfo> channels = new ArrayList<>();
    private CommonAdapter<ChannelInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list_main);
        // initView must run first, since loadChannels notifies the adapter that initView creates.
        initView();
        loadChannels();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_channel_list));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                startActivityForResult(new Intent(context, TemplateChannelListActivity.class), 2);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ChannelInfo>(this, R.layout.channel_list_item, channels) {
            @Override
            public void convert(ViewHolder holder, ChannelInfo channel, int position) {
                holder.setText(R.id.item_name, channel.mName);
                holder.setText(R.id.item_channel, channel.mChannel);
            }
        };
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                sendChannel(channels.get(position).mChannel);
            }
        }));
    }

    private void loadChannels() {
        channels.clear();
        List<ChannelInfo> saved = GlobalData.soLib.rcHandle.getChannelList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        // A null result is treated as an empty list.
        if (saved != null) {
            channels.addAll(saved);
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.emptyLayout).setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void sendChannel(String number) {
        if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM) {
            List<KeyInfo> keys = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            for (char c : number.toCharArray()) {
                // Digits map to the names CTL_0 to CTL_9; checking every digit before sending
                // means a number is sent in full or not at all, and non-digit characters are
                // skipped.
                if (Character.isDigit(c) && findKey(keys, KeyType.valueOf("CTL_" + c)) == null) {
                    ToastUtils.showToastResId(context, R.string.text_need_learn_all_num);
                    return;
                }
            }
        }
        // The delay advances only for digits: "1-2" sends 1 at 0 ms and 2 at 500 ms.
        long delay = 0;
        for (final char c : number.toCharArray()) {
            if (!Character.isDigit(c)) {
                continue;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Subtracting '0' turns the character '7' into the number 7.
                    sendDigit(c - '0');
                }
            }, delay);
            delay += DIGIT_INTERVAL;
        }
    }

    /**
     * Returns the first key whose icon matches, or null for a null list or no match.
     */
    private static KeyInfo findKey(List<KeyInfo> keys, KeyType type) {
        if (keys != null) {
            for (KeyInfo key : keys) {
                if (key.mIcon == type) {
                    return key;
                }
            }
        }
        return null;
    }

    private void sendDigit(int digit) {
        String homeId = GlobalData.currentHome.mHomeId;
        if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM) {
            // The key list is read again when the digit fires instead of reusing the one checked
            // in sendChannel.
            KeyInfo key = findKey(GlobalData.soLib.thinkerHandle.getKeyList(homeId, GlobalData.editHost.mDeviceId),
                    KeyType.valueOf("CTL_" + digit));
            // A key that has vanished since the check is skipped without a message.
            if (key != null) {
                GlobalData.soLib.rcHandle.thinkerCtrlRcReq(homeId, GlobalData.editHost.mDeviceId, (byte) key.mKeyId);
            }
            return;
        }
        RcStateInfo rcState = GlobalData.soLib.rcHandle.getRcState(homeId, GlobalData.editHost.mDeviceId);
        // mSubType indexes DatabaseType; a set-top box uses the STB_n key and anything else the
        // TV_n key, sent as that enum value's ordinal.
        int keyVal = DatabaseType.values()[GlobalData.editHost.mSubType] == DatabaseType.STB
                ? DbStbKeyType.valueOf("STB_" + digit).ordinal() : DbTvKeyType.valueOf("TV_" + digit).ordinal();
        LibRcCodeUtil.controlTVSTB(context, keyVal, GlobalData.editHost, homeId, rcState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from request 2 reloads the list.
        if (requestCode == 2 && resultCode == 2) {
            loadChannels();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending digit send posted on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
