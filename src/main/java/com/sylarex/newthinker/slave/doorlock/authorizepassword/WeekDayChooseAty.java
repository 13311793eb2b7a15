/*
 * Lets the user toggle the seven weekdays in a list and returns the chosen set as a bitmask.
 * onCreate reads the starting mask from the launching intent. Each row's checkmark is drawn from
 * the bit that matches its position. A tap flips that bit and redraws the list, and save hands the
 * mask back and closes the screen.
 */
package com.sylarex.newthinker.slave.doorlock.authorizepassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the days a timer or password repeats on. Extra and result "Week": bit 0 Monday .. bit 6
 * Sunday, 0 for once. The toolbar's save returns RESULT_OK.
 */
public class WeekDayChooseAty extends BaseActivity {
    /**
     * The order matters because a row's position is also its bit index: Monday at position 0 is
     * bit 0, and Sunday at position 6 is bit 6.
     */
    private static final List<Integer> DAYS = Arrays.asList(R.string.text_dot_mon, R.string.text_dot_tues,
            R.string.text_dot_wed, R.string.text_dot_thur, R.string.text_dot_fri, R.string.text_dot_sat, R.string.text_dot_sun);
    /**
     * The current mask. Only the low seven bits can be set, because onCreate masks the extra and
     * taps flip only bits 0 to 6.
     */
    private int week;
    private CommonAdapter<Integer> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_day_choose);
        // get() accepts any boxed Number stored under "Week". A missing extra, or a value of
        // another type, falls through to 0.
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("Week");
        // The & 0x7F drops any bits above Sunday, so 0xFF becomes 0x7F, which is all seven days.
        week = extra instanceof Number ? ((Number) extra).intValue() & 0x7F : 0;
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_repeat));
        toolbar.setRightTextVisible(true);
        toolbar.setRightText(getString(R.string.text_save));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                Intent data = new Intent();
                data.putExtra("Week", week);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Integer>(this, R.layout.home_edit_list_item, DAYS) {
            @Override
            public void convert(ViewHolder holder, Integer day, int position) {
                holder.setText(R.id.item_name, day);
                // For example, a week of 5 (binary 101) shows the mark on Monday and Wednesday
                // only.
                holder.getView(R.id.item_slected).setVisibility((week & (1 << position)) != 0 ? View.VISIBLE : View.GONE);
            }
        };
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // XOR toggles one day: tapping position 2 when week is 5 gives 1, and tapping it
                // again restores 5.
                week ^= 1 << position;
                // The whole list is redrawn because convert reads the shared mask rather than any
                // per-row state.
                adapter.notifyDataSetChanged();
            }
        }));
    }
}
