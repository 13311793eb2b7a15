/*
 * Holds the air-conditioner state in four package-visible fields. The owning key picker fills them
 * before bind and reads them back when it saves. bind looks up the views, attaches listeners and
 * renders once. After that, each click changes one field and redraws everything through show. Mode
 * and fan speed wrap around, while temperature is clamped.
 */
package com.sylarex.newthinker.action.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;

import java.util.Locale;

/**
 * The air-conditioner state editor shared by the AC key pickers: power, mode, temperature (16 to
 * 30 °C) and fan speed, bound to the views of fragment_add_ac_action.
 */
class AcActionPanel implements View.OnClickListener {

    /**
     * The key pickers read and write these fields directly: they seed them from a stored action
     * before bind() and read them when the toolbar saves.
     */
    boolean power = true;
    int mode;
    int temperature = 26;
    int speed;

    /**
     * String resource ids, one per mode; the mode value is the index into this array.
     */
    private final int[] modeNames;
    /**
     * Number of fan speeds, so speed cycles through 0 to speedCount - 1; a zero count would make
     * the modulo in onClick throw ArithmeticException.
     */
    private final int speedCount;
    private CompoundButton powerSwitch;
    private TextView modeText, temperatureText, speedText;

    AcActionPanel(int[] modeNames, int speedCount) {
        this.modeNames = modeNames;
        this.speedCount = speedCount;
    }

    /**
     * Must run before show() or onClick, because both use the view fields assigned here.
     */
    void bind(View view) {
        powerSwitch = (CompoundButton) view.findViewById(R.id.ac_power_switch);
        modeText = (TextView) view.findViewById(R.id.ac_mode_tv);
        temperatureText = (TextView) view.findViewById(R.id.ac_temp_tv);
        speedText = (TextView) view.findViewById(R.id.ac_speed_tv);
        powerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                power = isChecked;
            }
        });
        modeText.setOnClickListener(this);
        speedText.setOnClickListener(this);
        view.findViewById(R.id.ac_temp_minus).setOnClickListener(this);
        view.findViewById(R.id.ac_temp_plus).setOnClickListener(this);
        show();
    }

    void show() {
        powerSwitch.setChecked(power);
        // The index is clamped because a stored action may carry a mode outside this panel's list;
        // for example, mode 4 with a two-entry list shows entry 1.
        modeText.setText(modeNames[Math.max(0, Math.min(mode, modeNames.length - 1))]);
        temperatureText.setText(String.format(Locale.ENGLISH, "%d°C", temperature));
        speedText.setText(String.format(Locale.ENGLISH, "%d", speed));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ac_mode_tv) {
            // Wraps around: with five names, mode 4 goes back to 0.
            mode = (mode + 1) % modeNames.length;
        } else if (id == R.id.ac_speed_tv) {
            speed = (speed + 1) % speedCount;
        } else if (id == R.id.ac_temp_minus) {
            // Clamped at 16 and 30, so pressing minus at 16 keeps 16.
            temperature = Math.max(16, temperature - 1);
        } else if (id == R.id.ac_temp_plus) {
            temperature = Math.min(30, temperature + 1);
        }
        // Every handled or ignored click redraws all four views from the fields.
        show();
    }
}
