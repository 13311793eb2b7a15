/*
 * Keeps the end compound drawable as a clear icon and adds or removes it as focus and text change.
 * The view listens to its own focus and text events, and both update the icon's visibility.
 * onTouchEvent treats an ACTION_UP inside the icon's horizontal strip as a clear. The icon is
 * hidden at construction and appears only when the field has both focus and text.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its end: shown while it has focus and text, a tap on it empties
 * the field.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Held here while hidden so that it can be put back.
     */
    private final Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        clearDrawable = init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = init(context);
    }

    private Drawable init(Context context) {
        // Index 2 is the end slot. An end drawable set in the layout is used as the icon;
        // otherwise the platform's clear icon is used.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end == null) {
            end = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        // Bounds must be set by hand, because setCompoundDrawablesRelative uses the drawable's own
        // bounds; this makes the icon a 20 dp square.
        end.setBounds(0, 0, size, size);
        Drawable[] d = getCompoundDrawablesRelative();
        // The icon starts hidden; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(d[0], d[1], null, d[3]);
        // A caller's later setOnFocusChangeListener replaces this listener, and the icon then
        // stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        return end;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The end slot is non-null only while the icon is shown, so taps there do nothing while it
        // is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            // Touch x is relative to the view. The icon strip runs from width minus the total
            // right padding to width minus the plain right padding. Example: width 300,
            // paddingRight 10 and a 20 px icon give a total right padding of 30 and a strip of
            // 270..290.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                // The empty text triggers onTextChanged, which hides the icon.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Kept for onTextChanged, which decides visibility from it.
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clearDrawable != null) {
            // The icon shows only when the field has focus and non-empty text.
            setClearIconVisible(hasFocus && s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
