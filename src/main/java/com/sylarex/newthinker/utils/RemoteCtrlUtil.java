package com.sylarex.newthinker.utils;

import com.gl.DatabaseType;
import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;

import java.util.Locale;

/**
 * Names of code-library remote keys as the cloud IR key list spells them.
 */
public class RemoteCtrlUtil {

    /**
     * @param keyCode  key code of the remote (the Db*KeyType ordinal)
     * @param category remote type, a {@link DatabaseType} ordinal
     * @return the key's name in the key list, e.g. TV key TV_POWER gives "power"; unknown keys give "key" + code
     */
    public static String getKeyName(int keyCode, int category) {
        Enum<?>[] keys;
        if (category == DatabaseType.TV.ordinal()) {
            keys = DbTvKeyType.values();
        } else if (category == DatabaseType.STB.ordinal()) {
            keys = DbStbKeyType.values();
        } else if (category == DatabaseType.IPTV.ordinal()) {
            keys = DbIptvKeyType.values();
        } else {
            keys = new Enum<?>[0];
        }
        if (keyCode < 0 || keyCode >= keys.length) {
            return "key" + keyCode;
        }
        String name = keys[keyCode].name();
        // drop the type prefix: "TV_POWER" -> "power", "STB_1" -> "1"
        int cut = name.indexOf('_');
        return (cut >= 0 ? name.substring(cut + 1) : name).toLowerCase(Locale.ROOT);
    }
}
