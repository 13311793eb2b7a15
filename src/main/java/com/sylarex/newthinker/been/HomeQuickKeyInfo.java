package com.sylarex.newthinker.been;

import com.gl.KeyType;

/**
 * A key of a device shown as a quick button: its name, key id and type, its icons for off and
 * on, and its state (0 shows icon, otherwise iconHL).
 */
public class HomeQuickKeyInfo {
    public String mName;
    public int keyId;
    public KeyType keyType;
    public int icon;
    public int iconHL;
    public int status;

    public HomeQuickKeyInfo(String mName, int keyId, KeyType keyType, int icon, int iconHL, int status) {
        this.mName = mName;
        this.keyId = keyId;
        this.keyType = keyType;
        this.icon = icon;
        this.iconHL = iconHL;
        this.status = status;
    }
}
