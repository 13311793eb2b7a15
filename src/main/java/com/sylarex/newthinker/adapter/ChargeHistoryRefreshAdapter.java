/*
 * Shows charge records in a RecyclerView with one footer row after them. Position datas.size() is
 * always the footer. The footer is drawn from moreStatus, which the owner sets through
 * changeMoreStatus. Every other position binds a record, with its time shown to the minute and its
 * text chosen by msgType. The list belongs to the caller and is read directly, so the caller must
 * notify after changing it.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.data.RechargAndExpensesRecordData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Phone-alarm account history with a load-more row at the end (status 0 pull up, 1 loading,
 * 2 nothing more). Type 1 lists recharges (time, amount), type 2 expenses (time, phone called,
 * cost).
 */
public class ChargeHistoryRefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private final Context context;
    private final List<RechargAndExpensesRecordData> datas;
    private final int msgType;
    /**
     * Footer state last passed to changeMoreStatus; 0 until it is first called.
     */
    private int moreStatus;

    public ChargeHistoryRefreshAdapter(Context context, List<RechargAndExpensesRecordData> datas, int msgType) {
        this.context = context;
        this.datas = datas;
        this.msgType = msgType;
    }

    public void changeMoreStatus(int status) {
        moreStatus = status;
        // Redraws every row, not just the footer.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the records for the footer, so an empty list still has one row.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. with 3 records, positions 0 to 2 are records and 3 is the footer.
        return position == datas.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Uses RefreshAdapter's footer holder class, which also draws the status in bind.
            return new RefreshAdapter.FooterHolder(LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false));
        }
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_charge_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RefreshAdapter.FooterHolder) {
            ((RefreshAdapter.FooterHolder) holder).bind(moreStatus);
            return;
        }
        RechargAndExpensesRecordData data = datas.get(position);
        RecordHolder h = (RecordHolder) holder;
        // Times come in seconds; a value this large is already milliseconds.
        long millis = data.getTime() < 100000000000L ? data.getTime() * 1000 : data.getTime();
        // Formatted in the device's locale and time zone; e.g. a stored 1700000000 is below the
        // bound and becomes 1700000000000 ms first.
        h.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis)));
        // Only type 2 shows expenses; any other msgType is drawn as a recharge.
        if (msgType == 2) {
            h.name.setText(data.getName());
            h.amount.setText("-" + data.getConsume());
        } else {
            h.name.setText(R.string.text_recharge_history);
            h.amount.setText("+" + data.getMoney());
        }
    }

    /**
     * Holds the three text views of a record row, found once per holder.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView name;
        TextView amount;

        RecordHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.record_time);
            name = (TextView) itemView.findViewById(R.id.record_name);
            amount = (TextView) itemView.findViewById(R.id.record_amount);
        }
    }
}
