// Stand-in for WheelView (com.wx.wheelview, not served): a scroll wheel that centres one item and reports it as selected.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list showing {@code wheelSize} rows; the middle row is the selection. Scrolling snaps an item
 * into the middle and reports it; {@link #setSelection(int)} centres an item and reports it too.
 * With loop on, the items repeat without end.
 */
public class WheelView<T> extends ListView {

    /**
     * This stub's Skin has only None and Holo, while the library's Skin also has Common, so code
     * that asks for Skin.Common will not compile against this stub.
     */
    public enum Skin {
        None, Holo
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * This stub's style keeps only the four text fields, while the library's WheelViewStyle also
     * has settings such as backgroundColor, holoBorderColor, textAlpha and selectedTextZoom. Here
     * the Holo lines always use the fixed colour set in the constructor.
     */
    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        /** Sizes in sp. */
        public int textSize = 14;
        public int selectedTextSize = 16;
    }

    private static final int LOOP_COUNT = Integer.MAX_VALUE;
    private final int itemHeight;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private BaseWheelAdapter<T> wheelAdapter;
    private OnWheelItemSelectedListener<T> listener;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;
    private int wheelSize = 3;
    private boolean loop;
    private int selection = -1;
    private String extraText;
    private int extraMargin;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        linePaint.setColor(0xFF33B5E5);
        linePaint.setStrokeWidth(itemHeight / 20f);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshRows();
            }
        });
        super.setAdapter(new RowsAdapter());
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        adapter.setData(data);
        notifyRows();
    }

    public void setWheelData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
        selection = data.isEmpty() ? -1 : Math.max(0, Math.min(selection, data.size() - 1));
        notifyRows();
        centre(Math.max(selection, 0));
    }

    /** An odd number of rows to show. */
    public void setWheelSize(int size) {
        wheelSize = size % 2 == 0 ? size + 1 : size;
        notifyRows();
        centre(Math.max(selection, 0));
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        refreshRows();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyRows();
        centre(Math.max(selection, 0));
    }

    /** A unit drawn right of the middle row: colour, text size in px, gap from the centre in px. */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        extraText = text;
        extraPaint.setColor(textColor);
        extraPaint.setTextSize(textSize);
        extraMargin = margin;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Centres the item at this index and reports it. */
    @Override
    public void setSelection(int index) {
        if (data.isEmpty() || index < 0 || index >= data.size()) {
            return;
        }
        centre(index);
        select(index);
    }

    private int half() {
        return wheelSize / 2;
    }

    private int loopBase() {
        int middle = LOOP_COUNT / 2;
        return middle - middle % data.size();
    }

    /** The item index shown at this list position, or -1 for a padding row. */
    private int itemAt(int position) {
        if (data.isEmpty()) {
            return -1;
        }
        if (loop) {
            return ((position - loopBase()) % data.size() + data.size()) % data.size();
        }
        int index = position - half();
        return index >= 0 && index < data.size() ? index : -1;
    }

    private void centre(int index) {
        if (data.isEmpty()) {
            return;
        }
        int first = loop ? loopBase() + index - half() : index;
        super.setSelection(first);
        selection = index;
        refreshRows();
    }

    private void select(int index) {
        selection = index;
        refreshRows();
        if (listener != null) {
            listener.onItemSelected(index, data.get(index));
        }
    }

    /** After a scroll stops, moves the nearest item into the middle and reports it. */
    private void snap() {
        View first = getChildAt(0);
        if (first == null || data.isEmpty()) {
            return;
        }
        int top = first.getTop();
        if (top != 0) {
            smoothScrollBy(-top > itemHeight / 2 ? itemHeight + top : top, 100);
            return;
        }
        int index = itemAt(getFirstVisiblePosition() + half());
        if (index >= 0 && index != selection) {
            select(index);
        }
    }

    private void notifyRows() {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /** Colours the middle row with the selected style and the others with the plain style. */
    private void refreshRows() {
        int centre = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            TextView text = findText(child);
            if (text == null) {
                continue;
            }
            boolean middle = child.getTop() <= centre && child.getBottom() > centre;
            text.setTextColor(middle ? style.selectedTextColor : style.textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, middle ? style.selectedTextSize : style.textSize);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshRows();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = itemHeight * half(), bottom = top + itemHeight;
        if (skin == Skin.Holo) {
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
        if (extraText != null && !extraText.isEmpty()) {
            Paint.FontMetrics fm = extraPaint.getFontMetrics();
            float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, baseline, extraPaint);
        }
    }

    /** The rows of the list: padding rows around the items, or the items repeated when looping. */
    private class RowsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (wheelAdapter == null || data.isEmpty()) {
                return 0;
            }
            return loop ? LOOP_COUNT : data.size() + 2 * half();
        }

        @Override
        public Object getItem(int position) {
            int index = itemAt(position);
            return index < 0 ? null : data.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return itemAt(position) < 0 ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = itemAt(position);
            View view = index < 0 ? (convertView != null ? convertView : new View(getContext()))
                    : wheelAdapter.getView(index, convertView, parent);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            return view;
        }
    }
}
