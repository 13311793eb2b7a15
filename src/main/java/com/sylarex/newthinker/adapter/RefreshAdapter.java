/*
 * A RecyclerView adapter for the push-message list with one extra footer row. getItemCount adds
 * one to the data size, and getItemViewType gives the footer type only at position datas.size().
 * onCreateViewHolder inflates the footer or message layout by that type, and onBindViewHolder
 * binds the footer from moreStatus or the message at its position. Callers change the footer text
 * through changeMoreStatus, which rebinds the whole list.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.data.HistoryData;

import java.util.List;

/**
 * Push messages (time and text) with a load-more row at the end. The row's status: 0 pull up to
 * load more, 1 loading, 2 nothing more.
 */
public class RefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private final Context context;
    /**
     * Kept as the caller's list, so items the caller adds show only after a notify call on this
     * adapter.
     */
    private final List<HistoryData> datas;
    private int moreStatus;

    public RefreshAdapter(Context context, List<HistoryData> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the footer.
     */
    public void changeMoreStatus(int status) {
        moreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer; an empty list still shows the footer alone.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 messages, positions 0 to 2 are messages and position 3 is the footer.
        return position == datas.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false));
        }
        return new MsgHolder(LayoutInflater.from(context).inflate(R.layout.item_push_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is handled first because position datas.size() has no entry in datas.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(moreStatus);
            return;
        }
        HistoryData data = datas.get(position);
        ((MsgHolder) holder).time.setText(data.getTime());
        ((MsgHolder) holder).msg.setText(data.getMsg());
    }

    static class MsgHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView msg;

        MsgHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.text_msg_time);
            msg = (TextView) itemView.findViewById(R.id.text_msg_content);
        }
    }

    /** The load-more row, shared with ChargeHistoryRefreshAdapter. */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView status;

        FooterHolder(View itemView) {
            super(itemView);
            status = (TextView) itemView.findViewById(R.id.load_more_text);
        }

        /**
         * Any status other than 1 or 2, including 0, shows the pull-up text.
         */
        void bind(int moreStatus) {
            switch (moreStatus) {
                case 1:
                    status.setText(R.string.text_loading);
                    break;
                case 2:
                    status.setText(R.string.text_no_more_data);
                    break;
                default:
                    status.setText(R.string.text_pull_up_load_more);
                    break;
            }
        }
    }
}
