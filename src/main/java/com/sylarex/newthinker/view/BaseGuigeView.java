package com.sylarex.newthinker.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the coach-mark overlays: a full-window layer laid over the activity's content that can
 * be taken away with hide().
 */
public class BaseGuigeView extends FrameLayout {

    public BaseGuigeView(Context context) {
        super(context);
    }

    /** Removes the overlay from the window (nothing happens when it is not shown). */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
