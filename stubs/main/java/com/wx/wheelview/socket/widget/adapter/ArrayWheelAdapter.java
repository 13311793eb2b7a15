// Stand-in for the socket wheel of WheelView (com.wx.wheelview, not served): the items of a wheel, from an array.
package com.wx.wheelview.socket.widget.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        T item = index >= 0 && index < items.length ? items[index] : null;
        return item == null ? "" : item.toString();
    }
}
