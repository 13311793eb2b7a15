// Stand-in for the group RecyclerView adapter library (not served): lists groups, each a title row followed by its child rows.
package com.githang.groundrecycleradapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens a list of groups into rows: one title row per group, then its children. Groups without
 * children are shown (title only) when {@code showEmptyGroups} is true and skipped otherwise.
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_GROUP = 1, TYPE_CHILD = 2;
    private final List<G> groups;
    private final boolean showEmptyGroups;
    /** For each row: {groupPosition, childPosition}, childPosition -1 for a title row. */
    private final List<int[]> rows = new ArrayList<>();

    public GroupRecyclerAdapter(List<G> groups, boolean showEmptyGroups) {
        this.groups = groups;
        this.showEmptyGroups = showEmptyGroups;
        buildRows();
    }

    protected abstract int getChildCount(G group);

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    /** Re-reads the groups list (changed in place by the caller) and redraws. */
    public void updataData() {
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        for (int g = 0; g < groups.size(); g++) {
            int count = getChildCount(groups.get(g));
            if (count == 0 && !showEmptyGroups) {
                continue;
            }
            rows.add(new int[]{g, -1});
            for (int c = 0; c < count; c++) {
                rows.add(new int[]{g, c});
            }
        }
    }

    /** The {groupPosition, childPosition} of a row; childPosition is -1 for a title row. */
    int[] rowAt(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        if (row[1] < 0) {
            onBindGroupViewHolder((GVH) holder, row[0]);
        } else {
            onBindChildViewHolder((CVH) holder, row[0], row[1]);
        }
    }
}
