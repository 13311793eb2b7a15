package com.sylarex.newthinker.listener;

/**
 * Callback for picking an entry from a text index, with its position.
 */
public interface OnTextIndexListener {
    /**
     * @param s 字符
     * @param position 字符位置
     */
    void onEntrySelected(String s, int position);
}
