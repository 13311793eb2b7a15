/*
 * Lets the user choose what one macro-panel key does: all on, all off, clear, or open a screen for
 * a single-key or doorbell setup. Choices that act at once go through sendPanelSet, which shows a
 * loading HUD, starts a 3-second timeout task and sends the request. The thinkerMacroPanelSetOk
 * broadcast cancels that timeout and closes the screen. The key number comes from the caller as a
 * 0-based position and is stored 1-based.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.MacroPanelInfo;
import com.gl.MacroPanelType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetMacroKeyChooseAty extends BaseActivity implements CommonToolbar.RightListener {

    private CommonToolbar toolbar;
    private RecyclerView listView;

    private List<String> items = new ArrayList<>();
    private CommonAdapter<String> adapter;

    /**
     * 1-based key number, set in onCreate before initView reads it.
     */
    private int roadIndex;
    /**
     * Created on the first request and reused for later ones, so removeCallbacks in onMyReceive
     * cancels the same instance that was posted.
     */
    private RequestTimeoutTask timeoutTask;

    private void sendPanelSet(MacroPanelType panelType) {
        if (timeoutTask == null) {
            timeoutTask = new RequestTimeoutTask(context);
        }
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_requesting), true);
        // Started before the request is sent; only thinkerMacroPanelSetOk removes it within the
        // 3000 ms.
        handler.postDelayed(timeoutTask, 3000);
        MacroPanelInfo info = new MacroPanelInfo(roadIndex, panelType, 0, "");
        GlobalData.soLib.thinkerHandle.thinkerMacroPanelSetReq(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId, info);
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title);
        listView = (RecyclerView) findViewById(R.id.listview);

        // Turns the 1-based key number into a letter: road 1 gives 'A', road 3 gives 'C'.
        char roadChar = ((char) (roadIndex + 'A' - 1));
        toolbar.setMainTitle(getResources().getString(R.string.text_set_macrokey) + roadChar);
        toolbar.setRightClick(this);

        String[] defString = getResources().getStringArray(R.array.text_set_macrokey_list);
        Collections.addAll(items, defString);
        adapter = new CommonAdapter<String>(context, R.layout.common_listview_item_icon_text, items) {
            @Override
            public void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.name, name);
                // Icons follow the position in the string array: the first three rows get fixed
                // icons and any later row gets the doorbell icon.
                switch (position) {
                    case 0:
                        holder.setBackgroundRes(R.id.icon, R.drawable.icon_on);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.icon, R.drawable.icon_off);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.icon, R.drawable.icon_single);
                        break;
                    default:
                        holder.setBackgroundRes(R.id.icon, R.drawable.icon_set_doorbell2x);
                        break;

                }
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        listView.addOnItemTouchListener(new RecyclerItemTouchListener(context, listView,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Positions must match the order of text_set_macrokey_list. Rows 2 and 3
                        // pass the 1-based road on to the next screen without sending a request
                        // here.
                        switch (position) {
                            case 0:// 一键全开
                                sendPanelSet(MacroPanelType.ALL_ON);
                                break;
                            case 1:// 一键全关
                                sendPanelSet(MacroPanelType.ALL_OFF);
                                break;
                            case 2:// 单键
                                Intent intent = new Intent(context, Fb1ListAty.class);
                                intent.putExtra("road", roadIndex);
                                startActivity(intent);
                                break;
                            case 3:// 门铃
                                Intent intent1 = new Intent(context, SylarexSoundAlarmAty.class);
                                intent1.putExtra("road", roadIndex);
                                startActivity(intent1);
                                break;
                        }
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_setmacrokey_choose);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerMacroPanelSetOk");
        setBroadcastRegister(filter);
        // The caller sends a 0-based position; a missing extra defaults to 0, giving road 1.
        roadIndex = getIntent().getIntExtra("road", 0) + 1;
        initView();
    }

    @Override
    public void rightClick() {
        // The toolbar's right button clears the key by sending CLEAN for this road.
        sendPanelSet(MacroPanelType.CLEAN);
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "thinkerMacroPanelSetOk":
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutTask);
                // Closing this screen returns to SecurityRemoteAty, which gets the same broadcast
                // and re-reads the panel setup.
                finish();
                break;
        }
    }
}
