/*
 * Callbacks for an item click and long click by position, and for taps outside any item.
 */
package com.sylarex.newthinker.listener;

import android.view.View;

public interface OnItemActionListener {
    /**
     * 点击了项
     */
    void onItemClick(View v , int position);

    /**
     * 长按了项
     */
    void onItemLongClick(View v,int position);
    /**
     * item点击区域外的监听
     */
    void onOutSideClick();

}
