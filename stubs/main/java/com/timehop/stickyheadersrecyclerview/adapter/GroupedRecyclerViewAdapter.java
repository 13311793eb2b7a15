// Stand-in for the grouped RecyclerView adapter library (not served; obfuscated as a.a_2 in the app): groups with a header row and child rows.
package com.timehop.stickyheadersrecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each group as a header row followed by its child rows. Subclasses give the counts, make
 * the row views and bind them; a tap on a child row goes to the {@link OnChildClickListener}.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1, TYPE_CHILD = 2;

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    protected final Context mContext;
    private OnChildClickListener childClickListener;
    /** For each row: {groupPosition, childPosition}, childPosition -1 for a header; null = to be rebuilt. */
    private List<int[]> rows;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    protected abstract View onCreateHeaderView(ViewGroup parent);

    protected abstract View onCreateChildView(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        childClickListener = listener;
    }

    /** Re-reads the groups (changed in place) and redraws the list. */
    public void notifyDataChanged() {
        rows = null;
        notifyDataSetChanged();
    }

    private List<int[]> rows() {
        if (rows == null) {
            rows = new ArrayList<>();
            for (int g = 0; g < getGroupCount(); g++) {
                rows.add(new int[]{g, -1});
                for (int c = 0; c < getChildrenCount(g); c++) {
                    rows.add(new int[]{g, c});
                }
            }
        }
        return rows;
    }

    /** The group of the row at this adapter position, or -1. */
    public int getGroupPositionForPosition(int position) {
        return position >= 0 && position < rows().size() ? rows().get(position)[0] : -1;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position)[1] < 0 ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(viewType == TYPE_HEADER ? onCreateHeaderView(parent) : onCreateChildView(parent));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int[] row = rows().get(position);
        if (row[1] < 0) {
            onBindHeaderViewHolder(holder, row[0]);
            holder.itemView.setOnClickListener(null);
            return;
        }
        onBindChildViewHolder(holder, row[0], row[1]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, row[0], row[1]);
                }
            }
        });
    }
}
