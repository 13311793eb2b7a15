/*
 * Shows the keys of a custom remote in a grid, with an edit mark and an optional add cell governed
 * by two flags. isAdmin is fixed at construction and edit changes through setEdit; hasAddCell
 * combines them. getItemCount and onBindViewHolder both depend on it: every position below the key
 * count is a key, and when the add cell exists it is the one position after them.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.KeyInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys of a custom remote as a grid of named cells. An admin outside edit mode gets one more cell
 * after the keys, the "add key" cell (its position is the key count); in edit mode every key shows
 * its edit mark.
 */
public class CustomKeyAadapter extends RecyclerView.Adapter<CustomKeyAadapter.KeyHolder> {
    private final Context context;
    private final int layoutId;
    private final boolean isAdmin;
    private List<KeyInfo> keys;
    /**
     * False at the start, so an admin first sees the add cell.
     */
    private boolean edit;

    public CustomKeyAadapter(Context context, int layoutId, List<KeyInfo> keys, boolean isAdmin) {
        this.context = context;
        this.layoutId = layoutId;
        this.keys = keys != null ? keys : new ArrayList<KeyInfo>();
        this.isAdmin = isAdmin;
    }

    public void setDatas(ArrayList<KeyInfo> keys) {
        // Does not notify; the caller must refresh after swapping the list.
        this.keys = keys != null ? keys : new ArrayList<KeyInfo>();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Redraws everything because the count changes too: turning edit on removes an admin's add
        // cell.
        notifyDataSetChanged();
    }

    private boolean hasAddCell() {
        return isAdmin && !edit;
    }

    @Override
    public int getItemCount() {
        // E.g. an admin with 5 keys gets 6 cells outside edit mode and 5 in it; a non-admin always
        // gets 5.
        return keys.size() + (hasAddCell() ? 1 : 0);
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keys and the add cell share one layout; there is a single view type.
        return new KeyHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(KeyHolder holder, int position) {
        // Positions from keys.size() on can only be the add cell, since the count adds at most
        // one.
        if (position < keys.size()) {
            holder.name.setText(keys.get(position).mName);
            holder.edit.setVisibility(edit ? View.VISIBLE : View.GONE);
        } else {
            holder.name.setText("+");
            // The add cell never shows the edit mark.
            holder.edit.setVisibility(View.GONE);
        }
    }

    static class KeyHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView edit;

        KeyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.key_name);
            edit = (ImageView) itemView.findViewById(R.id.key_edit);
        }
    }
}
