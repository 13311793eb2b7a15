/*
 * Shows a fixed list of UTC offsets in minutes, formatted by formatOffset. It ticks the one held
 * in current and, on a tap, sends a TIMEZONE_ACTION_SET to the edited device and closes with
 * RESULT_OK. current starts from GlobalData.actInfo, or 480 when that is null, and the same field
 * drives both the tick and the value sent.
 */
package com.sylarex.newthinker.devinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.TimezoneAction;
import com.gl.TimezoneActionInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the time zone of GlobalData.editHost. The zone goes to the device as its UTC offset in
 * minutes (TimezoneActionInfo.mTimezone); the caller asks for the device clock again on return
 * (request 84).
 */
public class TimezoneAty extends BaseActivity {
    /**
     * Ascending from -720 to 780 minutes, with half- and quarter-hour zones such as 345 and 570
     * included. Every value fits in a short.
     */
    private static final int[] OFFSETS = {-720, -660, -600, -540, -480, -420, -360, -300, -240, -210, -180, -120, -60,
            0, 60, 120, 180, 210, 240, 270, 300, 330, 345, 360, 390, 420, 480, 540, 570, 600, 660, 720, 780};
    /**
     * A boxed copy of OFFSETS, because CommonAdapter takes a List; positions match OFFSETS one to
     * one.
     */
    private final List<Integer> offsets = new ArrayList<>();
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timezone);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_time_zone));
        // An offset from actInfo that is not in OFFSETS leaves every row unticked.
        current = GlobalData.actInfo != null ? GlobalData.actInfo.mTimezone : 480;
        for (int offset : OFFSETS) {
            offsets.add(offset);
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CommonAdapter<Integer>(this, R.layout.home_edit_list_item, offsets) {
            @Override
            public void convert(ViewHolder holder, Integer offset, int position) {
                holder.setText(R.id.item_name, formatOffset(offset));
                // offset is unboxed for ==, so this compares values, not Integer identity.
                holder.getView(R.id.item_slected).setVisibility(offset == current ? View.VISIBLE : View.GONE);
            }
        });
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                current = offsets.get(position);
                // The offset and the language ordinal are both narrowed to short. Offsets from
                // -720 to 780 fit without loss.
                GlobalData.soLib.deviceHandle.devTimezoneAction(new TimezoneActionInfo(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, TimezoneAction.TIMEZONE_ACTION_SET, (short) current,
                        (short) GlobalData.languageType.ordinal()));
                setResult(Activity.RESULT_OK);
                finish();
            }
        }));
    }

    /** 480 -> "GMT+08:00", -210 -> "GMT-03:30". */
    static String formatOffset(int minutes) {
        // The sign comes from minutes and the hour and minute parts from the absolute value: 345
        // gives 5 and 45, so the result is GMT+05:45.
        int abs = Math.abs(minutes);
        return String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }
}
