// Stand-in for the socket wheel of WheelView (com.wx.wheelview, not served): told when the current item changes.
package com.wx.wheelview.socket.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
