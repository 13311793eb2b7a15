package com.sylarex.newthinker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView button that shows its pressed state by dimming its picture, so one image serves both
 * states.
 */
public class SelectorImageView extends AppCompatImageView {

    public SelectorImageView(Context context) {
        super(context);
        setClickable(true);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setImageAlpha(isPressed() || !isEnabled() ? 0x80 : 0xFF);
    }
}
