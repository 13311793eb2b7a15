/*
 * Plain View that holds public state for other code to read and set: a bounds rect, type and id
 * fields, a default 200x200 size, a name label, edit, move and study flags, and three key-info
 * references; it adds no drawing of its own.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.sylarex.newthinker.been.RcFunctionKeyInfo;
import com.sylarex.newthinker.been.RcKeyInfo;
import com.gl.KeyInfo;

public class BaseView extends View {
    public Rect viewRect = new Rect();
    /**
     * Starts at -1, as does viewRealId, until a caller assigns a value.
     */
    public int viewType = -1;
    public int defaultWidth = 200;
    public int defaultHeight = 200;
    public String viewName;
    public int barSize = 60;
    public int viewRealId = -1;
    public String viewId;
    public boolean isEditState = false;
    public int vcount = 0;
    public TextView nameTextView;
    public int pos = 0;

    public KeyInfo keyInfo;
    public RcKeyInfo rcKeyInfo;
    public RcFunctionKeyInfo rcFunKeyInfo;
    public boolean isCanMove = false;

    public boolean isStudy = false;//是否是学习状态
    public boolean feelVibrate;//是否支持震动

    public BaseView(Context context) {
        super(context);
        // The label is created here but not added to any layout; it starts with empty text.
        nameTextView = new TextView(context);
        nameTextView.setText("");
    }

    /**
     * Empty hook: on a plain BaseView this does nothing, so any effect comes from an override.
     */
    public void refreshBackground() {

    }

}
