/*
 * Reserves a bandHeight band above every group start in getItemOffsets, then fills that band in
 * onDraw and centres the group title in it vertically. LinearDividerDecoration uses the same
 * isGroupStart, so both decorations agree on where groups begin. Sizes are fixed in dp at
 * construction; the title's text size uses scaledDensity, so it follows the user's font scale.
 */
package com.sylarex.newthinker.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.been.ConditionDevInfo;

import java.util.List;

/**
 * Groups the condition device list by title: above the first entry of each group it leaves a
 * band and writes the group's title in it. Reads the live list it was given.
 */
public class ListSpaceDecoration extends RecyclerView.ItemDecoration {
    private final List<ConditionDevInfo> list;
    private final int bandHeight;
    private final int textLeft;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();

    public ListSpaceDecoration(Context context, List<ConditionDevInfo> list) {
        this.list = list;
        float density = context.getResources().getDisplayMetrics().density;
        bandHeight = (int) (32 * density);
        textLeft = (int) (16 * density);
        textPaint.setColor(0xFF888888);
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        bandPaint.setColor(0xFFF2F2F2);
    }

    static boolean isGroupStart(List<ConditionDevInfo> list, int pos) {
        if (pos < 0 || pos >= list.size()) {
            return false;
        }
        // Titles are compared with TextUtils.equals, so two null titles count as the same group.
        // For titles A, A, B the groups start at 0 and 2.
        return pos == 0 || !TextUtils.equals(list.get(pos).title, list.get(pos - 1).title);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isGroupStart(list, parent.getChildAdapterPosition(view))) {
            // Position -1 and positions outside the list come back false from isGroupStart and get
            // no band.
            outRect.top = bandHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (!isGroupStart(list, pos)) {
                continue;
            }
            int bottom = child.getTop();
            // The band is painted even when the title is null; only the text is skipped.
            c.drawRect(left, bottom - bandHeight, right, bottom, bandPaint);
            String title = list.get(pos).title;
            if (title != null) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Centres the text between ascent and descent: with bottom 100, band 96, ascent
                // -30 and descent 8, the baseline is 100 - 48 + 11 = 63.
                float baseline = bottom - bandHeight / 2f - (fm.ascent + fm.descent) / 2f;
                c.drawText(title, left + textLeft, baseline, textPaint);
            }
        }
    }
}
