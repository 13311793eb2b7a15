package com.sylarex.newthinker.adapter;

import android.content.Context;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.holder.ViewHolder;

import java.util.List;

/**
 * Lines of the voice dialogue (what was heard and what was done), one per row.
 */
public class VoiceFragmentAdapter extends CommonAdapter<String> {

    public VoiceFragmentAdapter(Context context, List<String> items) {
        super(context, R.layout.item_voice_result, items);
    }

    @Override
    public void convert(ViewHolder holder, String line, int position) {
        holder.setText(R.id.voice_text, line);
    }
}
