// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview, not served): a list indexed by letter, with a letter bar.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the header groups, then the adapter's entries under a title row per letter; the bar on
 * the right lists the letters and scrolls to one when touched.
 */
public class IndexableLayout extends FrameLayout {
    public static final int MODE_FAST = 0, MODE_ALL_LETTERS = 1;
    private static final int TYPE_TITLE = 1, TYPE_CONTENT = 2;

    int compareMode = MODE_FAST;
    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private final List<SimpleHeaderAdapter<?>> headers = new ArrayList<>();
    private final List<EntityWrapper<?>> rows = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();
    private IndexableAdapter<?> adapter;
    private LinearLayoutManager layoutManager;
    private boolean overlayCenter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RealAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
        recyclerView.setLayoutManager(manager);
    }

    /** MODE_FAST sorts by first letter only; MODE_ALL_LETTERS by the whole spelling. */
    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        refresh();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> header) {
        headers.add(header);
        refresh();
    }

    /** Shows the touched letter large in the middle of the list. */
    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    void refresh() {
        rows.clear();
        letters.clear();
        for (SimpleHeaderAdapter<?> header : headers) {
            addHeaderRows(header);
        }
        if (adapter != null) {
            rows.addAll(adapter.wrappers);
        }
        for (EntityWrapper<?> row : rows) {
            if (!letters.contains(row.index)) {
                letters.add(row.index);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        indexBar.invalidate();
    }

    private <T extends IndexableEntity> void addHeaderRows(SimpleHeaderAdapter<T> header) {
        rows.add(new EntityWrapper<T>(header.index, header.indexTitle, null, -1));
        for (T entity : header.datas) {
            rows.add(new EntityWrapper<T>(header.index, header.indexTitle, entity, -1));
        }
    }

    private void scrollToLetter(String letter) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).index.equals(letter)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return adapter == null ? 0 : rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final EntityWrapper row = rows.get(position);
            final IndexableAdapter a = adapter;
            if (row.isTitle()) {
                a.onBindTitleViewHolder(holder, row.indexTitle);
            } else {
                a.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (row.isTitle() && a.titleClickListener != null) {
                        a.titleClickListener.onItemClick(v, current, row.indexTitle);
                    } else if (!row.isTitle() && a.contentClickListener != null) {
                        a.contentClickListener.onItemClick(v, row.originalPosition, current, row.data);
                    }
                }
            });
        }
    }

    /** The column of letters; touching a letter scrolls the list to it. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(11));
        }

        private float step() {
            return letters.isEmpty() ? 0 : Math.min(getHeight() / (float) letters.size(), dp(16));
        }

        private float top() {
            return (getHeight() - step() * letters.size()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float step = step(), top = top();
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, top + step * i + step * 0.75f, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                overlay.setVisibility(GONE);
                return true;
            }
            int i = (int) ((event.getY() - top()) / step());
            String letter = letters.get(Math.max(0, Math.min(letters.size() - 1, i)));
            scrollToLetter(letter);
            if (overlayCenter) {
                overlay.setText(letter);
                overlay.setVisibility(VISIBLE);
            }
            return true;
        }
    }
}
