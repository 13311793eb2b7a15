/*
 * Binds a flat list of strings into a voice tutorial list in which the first row is a heading and
 * every later row is a tip. getItemViewType picks the row type from the position,
 * onCreateViewHolder uses that type to choose the layout, and onBindViewHolder writes
 * datas.get(position) into the holder's item_name text view.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 语音教程
 **/
public class VoiceTipsFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the list passed to the constructor, so the adapter reads the caller's list, and
     * getItemCount is its size.
     */
    private List<String> datas = new ArrayList<>();
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_TIPS = 2;

    public VoiceTipsFragmentAdapter(Context context, List<String> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder kinds hold the same item_name TextView, so either branch just shows the
        // string at this position.
        if (holder instanceof VH1) {
            VH1 vh1 = (VH1) holder;
            vh1.tv.setText(datas.get(position));
        }
        if (holder instanceof VH2) {
            VH2 vh2 = (VH2) holder;
            vh2.tv.setText(datas.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The title type gets the heading layout and any other type gets the content layout; both
        // layouts are expected to contain item_name.
        if (viewType == ITEM_TYPE_TITLE) {
            return new VH1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_tip_title, parent, false));

        } else {
            return new VH1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_tip_content, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a heading. For a list of 5 strings, position 0 returns
        // ITEM_TYPE_TITLE and positions 1 to 4 return ITEM_TYPE_TIPS.
        if (position == 0) {
            return ITEM_TYPE_TITLE;
        } else {
            return ITEM_TYPE_TIPS;
        }
    }

    public class VH1 extends RecyclerView.ViewHolder {
        TextView tv;

        public VH1(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

    public class VH2 extends RecyclerView.ViewHolder {
        TextView tv;

        public VH2(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
