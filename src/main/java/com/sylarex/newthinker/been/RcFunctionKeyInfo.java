/*
 * Plain holder for one function key: its FunctionKeyType, name, key-code type, KeyCtlState and a
 * rectangle given by x, y, width and height.
 */
package com.sylarex.newthinker.been;

import com.sylarex.newthinker.KeyCtlState;

public class RcFunctionKeyInfo {
    public FunctionKeyType mKeyType;
    public String mKeyName;
    public int keyCodeType;
    public int mKeyX;
    public int mKeyY;
    public int mKeyWidth;
    public int mKeyHeight;
    public KeyCtlState mKeyState;

    /**
     * Argument order differs from field order: keyCodeType comes after height, just before state.
     */
    public RcFunctionKeyInfo(FunctionKeyType keyType, String name, int x, int y, int width,
                             int height,int keyCodeType, KeyCtlState state) {
        mKeyType = keyType;
        mKeyName = name;
        mKeyX = x;
        mKeyY = y;
        mKeyWidth = width;
        mKeyHeight = height;
        this.keyCodeType = keyCodeType;
        mKeyState = state;
    }
}
