/*
 * Builds alpha fades from 1 to 0 and from 0 to 1 with a given duration and listener.
 */
package com.sylarex.newthinker.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 渐隐 / 渐显动画。
 */
public class AnimationUtil {

    public static Animation getHideAnimation(Animation.AnimationListener listener, long duration) {
        return create(1f, 0f, listener, duration);
    }

    public static Animation getShowAnimation(Animation.AnimationListener listener, long duration) {
        return create(0f, 1f, listener, duration);
    }

    private static Animation create(float from, float to, Animation.AnimationListener listener, long duration) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        // fillAfter keeps the end alpha after the animation, so a faded-out view stays invisible
        // while its visibility is unchanged.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        return animation;
    }
}
