// Stand-in for the grouped RecyclerView adapter library (not served; obfuscated as b.a_2 in the app): a row holder.
package com.timehop.stickyheadersrecyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
