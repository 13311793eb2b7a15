/*
 * Menu of four cards, each picking a temporary door-lock password kind. A tap opens
 * SetAuthPasswordAty with the ordinal of the matching DoorLockTempPasswordType in the
 * "passWordType" extra. initView wires all four cards to this activity's onClick, which maps a
 * card id to an enum constant.
 */
package com.sylarex.newthinker.slave.doorlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.slave.doorlock.authorizepassword.SetAuthPasswordAty;
import com.gl.DoorLockTempPasswordType;
import com.npzhijialianhe.thksmart.R;

public class ChooseAuthPasswordTypeAty extends BaseActivity {

    private CardView effectiveTimePeriodView;

    private CardView repeatTimeView;

    private CardView effectiveTimeView;

    private CardView effectiveCountView;

    @Override
    public void initView() {
        effectiveTimePeriodView = findViewById(R.id.effectiveTimePeriod);
        repeatTimeView = findViewById(R.id.repeatTime);
        effectiveTimeView = findViewById(R.id.effectiveTime);
        effectiveCountView = findViewById(R.id.effectiveCount);
        effectiveTimePeriodView.setOnClickListener(this);
        repeatTimeView.setOnClickListener(this);
        effectiveTimeView.setOnClickListener(this);
        effectiveCountView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent is built before the id check, so a click from any other view still starts
        // SetAuthPasswordAty, just without a type extra.
        Intent i = new Intent(context, SetAuthPasswordAty.class);
        switch (v.getId()) {
            case R.id.effectiveCount: {
                // Ordinals are passed, so the receiving screen must decode them against the same
                // enum order.
                i.putExtra("passWordType", DoorLockTempPasswordType.COUNT_TIME.ordinal());
                break;
            }
            case R.id.effectiveTime: {
                i.putExtra("passWordType", DoorLockTempPasswordType.LIMITED.ordinal());
                break;
            }
            case R.id.repeatTime: {
                i.putExtra("passWordType", DoorLockTempPasswordType.CYCLE.ordinal());
                break;
            }
            case R.id.effectiveTimePeriod: {
                i.putExtra("passWordType", DoorLockTempPasswordType.TIME.ordinal());
                break;
            }
        }
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorlock_choose_auth_psw_type);
        initView();
    }
}
