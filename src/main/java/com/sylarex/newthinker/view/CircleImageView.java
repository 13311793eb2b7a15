/*
 * Clips the normal image drawing to a circle centred in the view, with a radius of half the
 * shorter side. The path is rebuilt on every draw, so it follows size changes.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture is clipped to the largest circle that fits (user photos).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // For a 200×120 px view, the circle has centre (100, 60) and radius 60.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // The clip is set before super draws and undone by restore, so later drawing on the canvas
        // is not clipped.
        super.onDraw(canvas);
        canvas.restore();
    }
}
