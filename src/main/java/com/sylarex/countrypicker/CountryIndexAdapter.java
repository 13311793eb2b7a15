/*
 * Supplies the row views of an indexed country list. IndexableAdapter decides which rows are
 * letter headers and which are country entries. It then asks this adapter to create and bind a
 * title holder for each letter and a content holder for each CountryEntity. The adapter only
 * inflates layouts and fills views, and it keeps no list of its own.
 */
package com.sylarex.countrypicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Rows of the indexed country list: a letter title row, and a row with the flag and the name
 * (the same row layout as the search results).
 */
public class CountryIndexAdapter extends IndexableAdapter<CountryEntity> {
    /**
     * Created once from the constructor's context and reused for every row this adapter inflates.
     */
    private final LayoutInflater inflater;

    public CountryIndexAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. Attaching it here as
        // well would add the view twice.
        return new TitleHolder(inflater.inflate(R.layout.item_index_country, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentHolder(inflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleHolder) holder).titleView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CountryEntity entity) {
        ContentHolder content = (ContentHolder) holder;
        content.nameView.setText(entity.getName());
        // getFlag supplies a drawable resource id, which is applied directly as the image.
        content.iconView.setImageResource(entity.getFlag());
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            // Each holder looks up its views once, so binding a recycled row does not search the
            // view tree again.
            titleView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private static class ContentHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView iconView;

        ContentHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
        }
    }
}
