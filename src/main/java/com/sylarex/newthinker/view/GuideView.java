/*
 * Builder fills the fields of a privately constructed GuideView, and in create it wraps the hint
 * and confirm views in a vertical column added as a child of the overlay. show adds the overlay to
 * the activity's decor view and, after a layout pass, places that column beside the target.
 * Drawing recomputes the hole from the target's current window position on every frame, in this
 * order: mask, cleared hole, optional picture, then the column on top. create must run before
 * show, or no hint is placed.
 */
package com.sylarex.newthinker.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * Coach mark: dims the window, cuts a see-through hole over the target view (its shape set by the
 * type) and can draw a picture there, then shows a hint with a confirm view next to the target.
 * A tap anywhere runs the click listener.
 *
 * Type: 0 oval hole, 1 rectangular hole, 2 no hole, 3 rounded-rectangle hole.
 * Hint direction: tens digit 1 = above the target, 2 = below it, 4 = screen centre; units digit
 * 1 = aligned with the target's left edge, 2 = with its right edge, 0 = centred on it. The hint
 * margins move the hint; the "transparent" paddings grow the hole, its margins move it.
 */
public class GuideView extends BaseGuigeView {
    private static final int MASK_COLOR = 0xB3000000;

    /**
     * Hole geometry and hint placement both read the target's window position, so show does
     * nothing while the target is null.
     */
    private View targetView;
    private Drawable ovalDrawable;
    private int type;
    private int direction;
    /**
     * Hint margins work in pairs: left minus right shifts the column horizontally, and top minus
     * bottom shifts it vertically.
     */
    private int hintMarginLeft, hintMarginTop, hintMarginRight, hintMarginBottom;
    /**
     * The hole is shifted by left minus right and by top minus bottom, keeping its size.
     */
    private int holeMarginLeft, holeMarginTop, holeMarginRight, holeMarginBottom;
    private int holePadLeft, holePadTop, holePadRight, holePadBottom;
    private LinearLayout hintGroup;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    /**
     * A reused buffer for getLocationInWindow, so drawing does not allocate one each frame.
     */
    private final int[] location = new int[2];

    private GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        // A software layer gives this view its own bitmap, so the CLEAR paint in dispatchDraw
        // erases the mask there and the window below shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(MASK_COLOR);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Because it is clickable, the overlay takes every tap inside it, and the views under the
        // mask get none.
        setClickable(true);
    }

    /** Lays the overlay over the window of the target's activity. */
    public void show() {
        Activity activity = findActivity(getContext());
        // Nothing is shown without an activity in the context chain or without a target.
        if (activity == null || targetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        hide();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted so that it runs after the overlay has been laid out, when getWidth, getHeight and
        // both window positions are known.
        post(new Runnable() {
            @Override
            public void run() {
                placeHint();
                invalidate();
            }
        });
    }

    private void computeHole() {
        targetView.getLocationInWindow(location);
        int[] own = new int[2];
        getLocationInWindow(own);
        // Both positions are in window coordinates, and subtracting the overlay's own position
        // gives the hole in overlay coordinates. Example: a target at x 100 that is 50 wide, an
        // overlay at 0, paddings of 10 on each side and a left margin of 5 give a hole from 95 to
        // 165.
        float left = location[0] - own[0] - holePadLeft + holeMarginLeft - holeMarginRight;
        float top = location[1] - own[1] - holePadTop + holeMarginTop - holeMarginBottom;
        float right = location[0] - own[0] + targetView.getWidth() + holePadRight + holeMarginLeft - holeMarginRight;
        float bottom = location[1] - own[1] + targetView.getHeight() + holePadBottom + holeMarginTop - holeMarginBottom;
        hole.set(left, top, right, bottom);
    }

    private void placeHint() {
        if (hintGroup == null) {
            return;
        }
        computeHole();
        // AT_MOST lets the column take its natural size, but no more than the overlay.
        hintGroup.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        int w = hintGroup.getMeasuredWidth();
        int h = hintGroup.getMeasuredHeight();
        // Example: direction 21 puts the hint below the hole with its left edge on hole.left, and
        // 12 puts it above with its right edge on hole.right. Any tens digit other than 1 or 4,
        // including 0, means below; any units digit other than 1 or 2 means centred.
        int vertical = direction / 10;
        int horizontal = direction % 10;
        float x;
        float y;
        if (horizontal == 1) {
            x = hole.left;
        } else if (horizontal == 2) {
            x = hole.right - w;
        } else {
            x = hole.centerX() - w / 2f;
        }
        if (vertical == 1) {
            y = hole.top - h;
        } else if (vertical == 4) {
            // The centre case overrides the horizontal choice made above, so the units digit has
            // no effect there.
            x = (getWidth() - w) / 2f;
            y = (getHeight() - h) / 2f;
        } else {
            y = hole.bottom;
        }
        x += hintMarginLeft - hintMarginRight;
        y += hintMarginTop - hintMarginBottom;
        // Clamped so the column stays inside the overlay: a 300 px hint aligned to a hole at x 900
        // on a 1080 px overlay is pulled back to 780. If the column is larger than the overlay,
        // the max wins and it starts at 0.
        x = Math.max(0, Math.min(getWidth() - w, x));
        y = Math.max(0, Math.min(getHeight() - h, y));
        // The cast holds because create adds the column with FrameLayout.LayoutParams;
        // setLayoutParams then triggers the layout that moves it.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hintGroup.getLayoutParams();
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        hintGroup.setLayoutParams(lp);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Order matters: the mask first, then the hole cleared out of it, then the picture, then
        // the children through super, so the hint sits above the mask.
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (targetView != null) {
            computeHole();
            switch (type) {
                case 0:
                    canvas.drawOval(hole, clearPaint);
                    break;
                case 1:
                    canvas.drawRect(hole, clearPaint);
                    break;
                case 3:
                    // The corner radius is a quarter of the shorter side, so a 200 x 80 hole gets
                    // 20 px corners.
                    float r = Math.min(hole.width(), hole.height()) / 4;
                    canvas.drawRoundRect(hole, r, r, clearPaint);
                    break;
                // Type 2 and any other value leave the mask whole.
                default:
                    break;
            }
            // The picture is drawn over the hole rectangle whatever the type, including type 2.
            if (ovalDrawable != null) {
                Rect bounds = new Rect();
                hole.round(bounds);
                ovalDrawable.setBounds(bounds);
                ovalDrawable.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }

    private static Activity findActivity(Context context) {
        // Walks the base contexts until an Activity appears, and returns null if the chain ends
        // first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private final GuideView guideView;
        private View hintView;
        private View confirmView;

        public Builder(Context context) {
            // The builder creates the overlay at once, and its setters write straight into the
            // overlay's fields; the hole settings are read again on each draw.
            guideView = new GuideView(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        /** A picture drawn over the hole; 0 for none. */
        public Builder setOvalView(int drawableRes) {
            // The drawable is loaded here, with the overlay's context.
            guideView.ovalDrawable = drawableRes == 0 ? null : ContextCompat.getDrawable(guideView.getContext(), drawableRes);
            return this;
        }

        public Builder setHintView(View hint) {
            hintView = hint;
            return this;
        }

        public Builder setConfirmView(View confirm) {
            confirmView = confirm;
            return this;
        }

        public Builder setHintViewDirection(int direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setHintViewMarginLeft(int margin) {
            guideView.hintMarginLeft = margin;
            return this;
        }

        public Builder setHintViewMarginTop(int margin) {
            guideView.hintMarginTop = margin;
            return this;
        }

        public Builder setHintViewMarginRight(int margin) {
            guideView.hintMarginRight = margin;
            return this;
        }

        public Builder setHintViewMarginBottom(int margin) {
            guideView.hintMarginBottom = margin;
            return this;
        }

        public Builder setTransparentMarginLeft(int margin) {
            guideView.holeMarginLeft = margin;
            return this;
        }

        public Builder setTransparentMarginTop(int margin) {
            guideView.holeMarginTop = margin;
            return this;
        }

        public Builder setTransparentMarginRight(int margin) {
            guideView.holeMarginRight = margin;
            return this;
        }

        public Builder setTransparentMarginBottom(int margin) {
            guideView.holeMarginBottom = margin;
            return this;
        }

        public Builder setTransparentOvalPaddingLeft(int padding) {
            guideView.holePadLeft = padding;
            return this;
        }

        public Builder setTransparentOvalPaddingTop(int padding) {
            guideView.holePadTop = padding;
            return this;
        }

        public Builder setTransparentOvalPaddingRight(int padding) {
            guideView.holePadRight = padding;
            return this;
        }

        public Builder setTransparentOvalPaddingBottom(int padding) {
            guideView.holePadBottom = padding;
            return this;
        }

        public Builder setType(int type) {
            guideView.type = type;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            // confirmView gets the listener only if setConfirmView was called before this, so the
            // confirm view has to be set first.
            guideView.setOnClickListener(listener);
            if (confirmView != null) {
                confirmView.setOnClickListener(listener);
            }
            return this;
        }

        public GuideView create() {
            Context context = guideView.getContext();
            LinearLayout group = new LinearLayout(context);
            group.setOrientation(LinearLayout.VERTICAL);
            group.setGravity(Gravity.CENTER_HORIZONTAL);
            // At density 3 the gap is 48 px, which gives the confirm view a 48 px margin above, 48
            // px side padding and 24 px top and bottom padding.
            int gap = (int) (16 * context.getResources().getDisplayMetrics().density);
            if (hintView != null) {
                // its own width: the column would otherwise squeeze it to the confirm view's
                group.addView(hintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (confirmView != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = gap;
                group.addView(confirmView, lp);
                // This replaces any padding the confirm view already had.
                confirmView.setPadding(gap, gap / 2, gap, gap / 2);
            }
            // Stored so that placeHint can measure and move the column; without create, hintGroup
            // stays null and show places no hint.
            guideView.hintGroup = group;
            guideView.addView(group, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return guideView;
        }
    }
}
