/*
 * Feeds grouped history to an ExpandableListView: each HistoryInfo is a group, and its histories
 * list holds the children. Counts and items are read from the caller's list at each call, so the
 * list must not change without a notify. Group and child ids are plain positions and hasStableIds
 * is false, so the list view does not rely on ids across changes. Rows reuse convertView and look
 * up their text views on each bind.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.been.HistoryCategory;
import com.sylarex.newthinker.been.HistoryInfo;

import java.util.List;

/**
 * Message history grouped by period (one group per hour): the group row shows the period and an
 * arrow for its open state, each child a record (time, device, what happened).
 */
public class HistoryExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * The caller's list, read directly; no entry's histories may be null, as child counts call
     * size on it.
     */
    private final List<HistoryInfo> groups;

    /** The list view is the one showing this adapter (its groups open and close there). */
    public HistoryExpandAdapter(Context context, List<HistoryInfo> groups, ExpandableListView listView) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the inner list each time, so a group with no histories has no children.
        return groups.get(groupPosition).histories.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).histories.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, valid just while the list stays unchanged.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list view that the ids above do not stay with their items.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_group_item, parent, false);
        }
        TextView period = (TextView) convertView.findViewById(R.id.text_period);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
        period.setText(groups.get(groupPosition).period);
        // The arrow turns half a circle while the group is open and back when it closes.
        arrow.setRotation(isExpanded ? 180 : 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_child_item, parent, false);
        }
        // Fills time, device name and action from the record at this place.
        HistoryCategory record = groups.get(groupPosition).histories.get(childPosition);
        ((TextView) convertView.findViewById(R.id.text_time)).setText(record.time);
        ((TextView) convertView.findViewById(R.id.text_dev_name)).setText(record.devName);
        ((TextView) convertView.findViewById(R.id.text_action)).setText(record.action);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display only; tapping them selects nothing.
        return false;
    }
}
