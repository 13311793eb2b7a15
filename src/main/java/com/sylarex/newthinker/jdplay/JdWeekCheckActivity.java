/*
 * Lets the user choose which days of the week an alarm or timer repeats on. The incoming flags set
 * the seven checkboxes, and the toolbar's right button reads them back into a fresh array and
 * returns it.
 */
package com.sylarex.newthinker.jdplay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

/**
 * Picks the week days an alarm or timer repeats on. "WeekSel" (boolean[7], Monday first) is the
 * current choice on entry and, with RESULT_OK, the new one on exit.
 */
public class JdWeekCheckActivity extends BaseActivity {

    /**
     * Filled in the same order as ids in initView, so index 0 is Monday and index 6 is Sunday.
     */
    private final CheckBox[] dayChecks = new CheckBox[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_week_check);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        int[] ids = {R.id.week_mon, R.id.week_tue, R.id.week_wed, R.id.week_thu, R.id.week_fri,
                R.id.week_sat, R.id.week_sun};
        boolean[] selected = getIntent().getBooleanArrayExtra("WeekSel");
        for (int i = 0; i < ids.length; i++) {
            dayChecks[i] = (CheckBox) findViewById(ids[i]);
            // A missing or short array leaves the other days unchecked, e.g. a 5-entry array
            // leaves Saturday and Sunday off.
            dayChecks[i].setChecked(selected != null && i < selected.length && selected[i]);
        }
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Always returns 7 flags, whatever length came in; leaving with back sends no
                // RESULT_OK and so no new choice.
                boolean[] result = new boolean[7];
                for (int i = 0; i < result.length; i++) {
                    result[i] = dayChecks[i].isChecked();
                }
                setResult(RESULT_OK, new Intent().putExtra("WeekSel", result));
                finish();
            }
        });
    }
}
