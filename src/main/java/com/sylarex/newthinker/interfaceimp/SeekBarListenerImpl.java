package com.sylarex.newthinker.interfaceimp;

import android.widget.SeekBar;

/**
 * No-op SeekBar.OnSeekBarChangeListener, so subclasses override only the callbacks they need.
 */
public class SeekBarListenerImpl implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
