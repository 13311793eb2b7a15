/*
 * Builds a fixed 48dp bar in code from four child views, then applies the CommonToolbar XML
 * attributes on top of those defaults. The left image, right text and right image all send taps to
 * the one onClick, which tells them apart by identity. The right text and right image start hidden
 * and are shown by attributes or by the setters. onMeasure recomputes the title's side margins on
 * every pass from the widths of whichever right views are visible, so any setter that changes a
 * right view or the title feeds into the next layout.
 */
package com.sylarex.newthinker.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.npzhijialianhe.thksmart.R;

/**
 * Title bar of the screens: a back button on the left, the title in the middle, and on the right
 * a text button or an image button. XML attributes (styleable CommonToolbar): mainTitle,
 * rightText, rightImg, leftImg, showLeftImg. The back button finishes the activity unless a
 * LeftListener is set; both right buttons call the RightListener.
 */
public class CommonToolbar extends RelativeLayout implements View.OnClickListener {

    public interface RightListener {
        void rightClick();
    }

    public interface LeftListener {
        void leftClick();
    }

    private ImageView leftImg;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImg;
    /**
     * True once rightImg holds a drawable, from the rightImg attribute or from setRightImgVisible,
     * so a later setRightImgVisible(true) keeps that picture instead of replacing it with the
     * overflow icon.
     */
    private boolean rightImgSet;
    private RightListener rightListener;
    private LeftListener leftListener;

    public CommonToolbar(Context context) {
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixel sizes from dp: at density 2, barHeight is 96 px and pad is 24 px.
        int barHeight = dp(48);
        int pad = dp(12);
        setMinimumHeight(barHeight);

        leftImg = new ImageView(context);
        leftImg.setId(View.generateViewId());
        leftImg.setScaleType(ImageView.ScaleType.CENTER);
        leftImg.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(leftImg, lp);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        // The title spans the whole bar and centres its text between the margins; these 64dp
        // margins are only starting values, because onMeasure sets both margins again before each
        // measure.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = dp(64);
        lp.rightMargin = dp(64);
        addView(titleText, lp);

        rightText = new TextView(context);
        // The generated id is what the right image's START_OF rule below refers to.
        rightText.setId(View.generateViewId());
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.BLACK);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightText, lp);

        rightImg = new ImageView(context);
        rightImg.setScaleType(ImageView.ScaleType.CENTER);
        rightImg.setPadding(pad, 0, pad, 0);
        rightImg.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        // left of the right text, or at the end while the text is gone
        lp.addRule(START_OF, rightText.getId());
        lp.alignWithParent = true;
        lp.addRule(CENTER_VERTICAL);
        addView(rightImg, lp);

        Drawable back = null;
        boolean showLeft = true;
        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML; a view built in code
            // keeps the defaults: no title, both right views hidden and the default back arrow
            // shown.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
            String title = a.getString(R.styleable.CommonToolbar_mainTitle);
            if (title != null) {
                titleText.setText(title);
            }
            String right = a.getString(R.styleable.CommonToolbar_rightText);
            // An empty rightText attribute leaves the right text hidden, the same as having no
            // attribute at all.
            if (!TextUtils.isEmpty(right)) {
                setRightText(right);
            }
            Drawable rightDrawable = a.getDrawable(R.styleable.CommonToolbar_rightImg);
            if (rightDrawable != null) {
                rightImg.setImageDrawable(rightDrawable);
                rightImgSet = true;
                rightImg.setVisibility(VISIBLE);
            }
            back = a.getDrawable(R.styleable.CommonToolbar_leftImg);
            // showLeftImg defaults to true, so the back arrow appears unless XML sets it to false.
            showLeft = a.getBoolean(R.styleable.CommonToolbar_showLeftImg, true);
            a.recycle();
        }
        // Falls back to the AppCompat back arrow both when no leftImg attribute was given and when
        // the view has no attributes.
        if (back == null) {
            back = AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        }
        leftImg.setImageDrawable(back);
        leftImg.setVisibility(showLeft ? VISIBLE : GONE);

        leftImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImg.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The title stays centred between 64dp sides; a right text or image wider than that
        // (e.g. "Timed arming") widens both sides, or only the right one when the title would
        // not fit centred, so the title never runs under it.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Sum of the widths of the visible right views, measured unconstrained so their full width
        // counts; with both shown, for example text 90 px and image 48 px, right is 138.
        int right = 0;
        for (View v : new View[]{rightText, rightImg}) {
            if (v.getVisibility() != GONE) {
                v.measure(unspecified, unspecified);
                right += v.getMeasuredWidth();
            }
        }
        int side = Math.max(dp(64), right);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float title = titleText.getPaint().measureText(titleText.getText().toString());
        LayoutParams lp = (LayoutParams) titleText.getLayoutParams();
        lp.leftMargin = side;
        lp.rightMargin = side;
        // Example at density 1: width 360 and right 100 give side 100, which leaves 160 px for a
        // centred title. A 200 px title exceeds that, so the left margin drops back to 64 and the
        // title gets 196 px between 64 and 100. A width of 0 skips this check, and the margins
        // stay symmetric.
        if (side > dp(64) && width > 0 && title > width - 2 * side) {
            lp.leftMargin = dp(64);
        }
        // The margins must be set before super measures the children, because RelativeLayout reads
        // them during this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // The right text and right image both fall into the else branch, so they share one
        // RightListener; with none set, their taps do nothing.
        if (v == leftImg) {
            if (leftListener != null) {
                leftListener.leftClick();
            } else {
                // Without a LeftListener the back arrow finishes the hosting activity; if the
                // context chain holds no activity, the tap is ignored.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (rightListener != null) {
            rightListener.rightClick();
        }
    }

    public void setMainTitle(String title) {
        titleText.setText(title);
        // A new title can change whether it fits centred, so layout is requested to rerun
        // onMeasure's margin choice.
        requestLayout();
    }

    public void setMainTitle(int titleRes) {
        titleText.setText(titleRes);
        requestLayout();
    }

    public void setRightClick(RightListener listener) {
        rightListener = listener;
    }

    public void setLeftClick(LeftListener listener) {
        leftListener = listener;
    }

    /** Sets the right text and shows it (an empty text hides it). */
    public void setRightText(String text) {
        rightText.setText(text);
        // Visibility follows the text: null or "" hides the view, and any other text shows it.
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the right image; without an image from XML it shows a "more" icon. */
    public void setRightImgVisible(boolean visible) {
        // The overflow icon is loaded only the first time the image is shown without a picture;
        // hiding the image never clears rightImgSet.
        if (visible && !rightImgSet) {
            rightImg.setImageDrawable(AppCompatResources.getDrawable(getContext(),
                    androidx.appcompat.R.drawable.abc_ic_menu_overflow_material));
            rightImgSet = true;
        }
        rightImg.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Takes a colour resource id (a plain colour value also works). */
    public void setRightTextColor(int color) {
        try {
            // getColor resolves the argument as a colour resource id; when no such resource exists
            // it throws NotFoundException, and the same int is then used as the colour itself.
            rightText.setTextColor(getResources().getColor(color));
        } catch (Resources.NotFoundException e) {
            rightText.setTextColor(color);
        }
    }

    public void setRightTextClickable(boolean clickable) {
        rightText.setClickable(clickable);
        // Clearing both keeps the text from taking taps, so the RightListener is not reached
        // through it.
        rightText.setEnabled(clickable);
    }

    private int dp(int value) {
        // The cast truncates toward zero: 48dp at density 1.5 is 72 px, and 12dp at density 1.75
        // is 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts, such as a theme wrapper around the activity, until an Activity
        // is found; a chain that ends in a context that is not a wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
