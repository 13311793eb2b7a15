/*
 * Keeps a recording flag and a sampler runnable. startRecording posts the runnable, which re-posts
 * itself every sampleMillis while recording. Each run moves ripple toward a sine pulse and, for a
 * ProgressRingRenderer, sets the progress from the elapsed time. stopRecording or detaching from
 * the window ends the chain. onDraw turns ripple into three radii for the renderer and draws the
 * recording or idle icon over them. The ring's stop callback is posted back to the view, so
 * stopRecording runs on the view's thread.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.sylarex.newthinker.enumdata.Rate;
import com.sylarex.newthinker.listener.OnConfirmListener;
import com.sylarex.newthinker.renderer.ProgressRingRenderer;
import com.sylarex.newthinker.renderer.Renderer;

/**
 * Round record button: an icon in a circle, with a ripple that pulses around it while recording.
 * Its renderer draws the circles; a ProgressRingRenderer also shows the elapsed time as a ring
 * (progress in 10 ms units) and ends the recording when the ring is full. Starting reports
 * onConfirm and stopping onCancel to the recording listener. The view draws; the voice itself is
 * captured by the recognizer that the screen runs.
 */
public class VoiceRippleView extends View {
    private Renderer renderer;
    private OnConfirmListener recordingListener;
    private Drawable recordingDrawable;
    private Drawable idleDrawable;
    /**
     * Both periods are in milliseconds from Rate: sampleMillis is the gap between sampler runs,
     * and decayMillis sets how quickly ripple catches up with the pulse.
     */
    private int sampleMillis = Rate.LOW.getMillis();
    private int decayMillis = Rate.HIGH.getMillis();
    private double backgroundRippleRatio = 1.2;
    private int iconSize;
    private boolean recording;
    /**
     * Uptime at start, used for both the ring progress and the pulse phase.
     */
    private long startTime;
    /**
     * Smoothed pulse level, 0 at rest, moving toward a target between 0 and 1.
     */
    private float ripple;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            // A run already queued when recording stops does nothing and does not re-post, so the
            // chain ends.
            if (!recording) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (renderer instanceof ProgressRingRenderer) {
                ((ProgressRingRenderer) renderer).setProgress((int) (elapsed / 10));
            }
            // A sine of elapsed / 300 ms, so one full pulse takes about 1885 ms.
            float target = (float) (0.5 + 0.5 * Math.sin(elapsed / 300.0));
            // The ripple follows the pulse, faster when the decay rate is high.
            float step = Math.min(1f, sampleMillis / (float) (decayMillis * 4));
            // With, say, sampleMillis 100 and decayMillis 50 the step is 0.5, so ripple closes
            // half the gap to the target on each run; a step of 1 jumps straight to it.
            ripple += (target - ripple) * step;
            invalidate();
            postDelayed(this, sampleMillis);
        }
    };

    public VoiceRippleView(Context context) {
        this(context, null);
    }

    public VoiceRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = dp(24);
        setClickable(true);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
        if (renderer instanceof ProgressRingRenderer) {
            ((ProgressRingRenderer) renderer).setListener(new ProgressRingRenderer.StopRecordingListener() {
                @Override
                public void stopRecording() {
                    // Posting makes stopRecording run on the view's thread, whatever thread the
                    // renderer calls from.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            VoiceRippleView.this.stopRecording();
                        }
                    });
                }
            });
        }
        invalidate();
    }

    public void setRecordingListener(OnConfirmListener listener) {
        recordingListener = listener;
    }

    public void setRecordDrawable(Drawable recording, Drawable idle) {
        recordingDrawable = recording;
        idleDrawable = idle;
        invalidate();
    }

    /** Icon size in dp. */
    public void setIconSize(int sizeDp) {
        iconSize = dp(sizeDp);
        invalidate();
    }

    public void setRippleSampleRate(Rate rate) {
        sampleMillis = rate.getMillis();
    }

    public void setRippleDecayRate(Rate rate) {
        decayMillis = rate.getMillis();
    }

    /** Radius of the translucent ripple as a multiple of the filled ripple. */
    public void setBackgroundRippleRatio(double ratio) {
        backgroundRippleRatio = ratio;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        // A second start while recording is ignored, so only one sampler chain runs and onConfirm
        // fires once per recording.
        if (recording) {
            return;
        }
        recording = true;
        startTime = SystemClock.uptimeMillis();
        ripple = 0;
        post(sampler);
        if (recordingListener != null) {
            recordingListener.onConfirm();
        }
    }

    public void stopRecording() {
        // Stopping when idle is ignored, so onCancel fires once per recording.
        if (!recording) {
            return;
        }
        recording = false;
        removeCallbacks(sampler);
        ripple = 0;
        if (renderer instanceof ProgressRingRenderer) {
            ((ProgressRingRenderer) renderer).setProgress(0);
        }
        invalidate();
        if (recordingListener != null) {
            recordingListener.onCancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching ends the sampler and clears the flag without calling onCancel.
        removeCallbacks(sampler);
        recording = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int maxRadius = Math.min(cx, cy);
        // e.g. maxRadius 110 and ratio 1.2 give inside (int)(110 / 2.2 * 1.1) = 55; at ripple 1
        // fill is 55 + (int)(91.67 - 55) = 91, and translucent is min(110, 109.2) = 109.
        int inside = (int) (maxRadius / (1 + backgroundRippleRatio) * 1.1);
        int fill = inside + (int) ((maxRadius / backgroundRippleRatio - inside) * Math.max(0, ripple));
        int translucent = (int) Math.min(maxRadius, fill * backgroundRippleRatio);
        if (renderer != null) {
            // The Math.max calls stop the renderer from ever getting ripple radii smaller than the
            // inner circle.
            renderer.draw(canvas, cx, cy, inside, Math.max(inside, fill), Math.max(inside, translucent));
        }
        Drawable icon = recording ? recordingDrawable : idleDrawable;
        if (icon != null) {
            int half = iconSize / 2;
            icon.setBounds(cx - half, cy - half, cx + half, cy + half);
            icon.draw(canvas);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 5dp at density 1.5 gives 7.5 + 0.5, cast to 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
