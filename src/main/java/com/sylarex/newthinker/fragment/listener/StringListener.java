/*
 * Callback that hands one String value to onValue.
 */
package com.sylarex.newthinker.fragment.listener;

public interface StringListener {
    void onValue(String string);
}
