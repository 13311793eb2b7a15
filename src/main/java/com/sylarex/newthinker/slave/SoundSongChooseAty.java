/*
 * Shows the bell or siren song list for the edited host device, marks the current choice, and on
 * each tap sends the tapped song to the device as a siren setting. Intent extras choose the song
 * array, the starting selection and the volume. checkedStates drives the tick mark in the adapter,
 * and the tap handler rewrites it. Each request arms a 5-second timeout that is removed when the
 * set-ok or set-fail broadcast arrives, and a successful set records result code 77 with the
 * chosen position.
 */
package com.sylarex.newthinker.slave;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.SirenInfo;
import com.gl.SirenSetType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"ShowToast", "UseSparseArrays"})
public class SoundSongChooseAty extends BaseActivity {

    private RecyclerView listView;
    private String[] songNames;
    private boolean isBellType = false;
    private int selectedPos = 0;
    private int volume = 0;
    private List<String> songList = new ArrayList<>();
    // Maps each list index to whether it shows the tick; exactly one entry is true unless the
    // incoming songPos lies outside the array, in which case none is.
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    private CommonAdapter<String> songAdapter;

    private RequestTimeoutTask playTimeoutTask;

    @Override
    public void initView() {
        Intent intent = getIntent();
        isBellType = intent.getExtras().getBoolean("bellType");
        selectedPos = intent.getExtras().getInt("songPos");
        // This screen never changes the volume; it passes the value unchanged into every SirenInfo
        // it sends.
        volume = intent.getExtras().getInt("songVolumn");
        listView = (RecyclerView) findViewById(R.id.listview);
        if (isBellType) {
            songNames = getResources().getStringArray(R.array.text_slave_bell_song);
        } else {
            songNames = getResources().getStringArray(R.array.text_slave_sound_song);
        }
        for (int i = 0; i < songNames.length; i++) {
            songList.add(songNames[i]);
            if (i == selectedPos) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
        songAdapter = new CommonAdapter<String>(context, R.layout.comm_listview_item_tv, songList) {
            @Override
            public void convert(ViewHolder holder, String item, int pos) {
                final CheckBox checkBox = holder.getView(R.id.btn);
                holder.setBackgroundRes(R.id.icon, R.drawable.facility_icon_music);
                checkBox.setVisibility(View.VISIBLE);

                // The setup loop puts an entry for every index of songNames, so the lookup for a
                // bound row is never null when it is unboxed.
                if (checkedStates.get(pos)) {
                    checkBox.setBackgroundResource(R.drawable.homepage_dagou_icon);
                } else {
                    checkBox.setBackgroundDrawable(null);
                }
                holder.setText(R.id.name, songNames[pos]);
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(songAdapter);


        listView.addOnItemTouchListener(new RecyclerItemTouchListener(context, listView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View convertView, int pos) {
                // Rewrites every entry so that only the tapped index stays true.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (pos == i) {
                        checkedStates.put(i, true);
                    } else {
                        checkedStates.put(i, false);
                    }
                }
                songAdapter.notifyDataSetChanged();
                selectedPos = pos;

                SirenSetType setType = isBellType ? SirenSetType.DOORBELL : SirenSetType.ALARM;
                // The song index sent to the device is one more than the list position, so the
                // first song goes out as 1.
                SirenInfo info = new SirenInfo(setType, selectedPos + 1, volume);

                // Created once and then reused; repeated taps post the same runnable again, and
                // one removeCallbacks in onMyReceive clears every pending post of it.
                if (playTimeoutTask == null) {
                    playTimeoutTask = new RequestTimeoutTask(context);
                }
                handler.postDelayed(playTimeoutTask, 5000);
                GlobalData.soLib.slaveHandle.thinkerSirenSetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, info);
            }
        }));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_song_choose);

        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerSirenSetOk");
        filter.addAction("thinkerSirenSetFail");
        setBroadcastRegister(filter);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending timeout so that none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Runs for both actions, so any reply cancels the timeout.
        handler.removeCallbacks(playTimeoutTask);
        switch (intent.getAction()) {
            case "thinkerSirenSetOk":
                Intent intentResult = new Intent();
                intentResult.putExtra("bellType", isBellType);
                intentResult.putExtra("POS", selectedPos);
                // The result is only recorded and the activity stays open; code 77 with "bellType"
                // and "POS" reaches the caller when this activity finishes, if it was started for
                // a result.
                setResult(77, intentResult);
                break;
            case "thinkerSirenSetFail":
                // Failure is shown through showSuccessMessage with the operation-failed text, and
                // the tick stays on the tapped song.
                SimpleHUD.showSuccessMessage(context, getResources().getString(R.string.text_operate_fail), false);
                break;
        }
    }
}
