/*
 * Base renderer: subclasses supply setColor2, and the default draw draws nothing.
 */
package com.sylarex.newthinker.renderer;

import android.graphics.Canvas;

public abstract class Renderer {
    public abstract void setColor2(int color);

    public void draw(Canvas canvas, int cx, int cy, int radiusInside, int radiusFill, int radiusTranslucent) {
    }
}
