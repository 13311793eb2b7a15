package com.sylarex.newthinker.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sylarex.newthinker.been.FormatsTableData;
import com.sylarex.newthinker.been.IntelligentMatchBeen;
import com.sylarex.newthinker.been.ModelTableData;

import java.io.File;
import java.util.ArrayList;

/**
 * Index database of the IR code library ({@link #DB_NAME} in the database folder, downloaded with
 * the library). Tables:
 * model(fid, type, format_id, key_sequence), formats(id, type, format_string, crv3),
 * key_index(type, key, idx) for TV 2 / STB 3 / IPTV 7, ac_index(seq, idx, real) for the
 * 3000 and 15000 state tables, match(type, fid, match).
 * Without the database every lookup answers an empty row, the key itself, or an empty list.
 */
public class IrDatabase {
    public static final String DB_NAME = "irlib_index.db";
    private static final int TYPE_TV = 2;
    private static final int TYPE_STB = 3;
    private static final int TYPE_IPTV = 7;

    private final File file;
    private SQLiteDatabase db;

    public IrDatabase(Context context) {
        file = context.getDatabasePath(DB_NAME);
    }

    public ModelTableData getModelTable(int fileId, int type) {
        ModelTableData data = new ModelTableData();
        Cursor c = query("SELECT format_id, key_sequence FROM model WHERE fid = ? AND type = ?", fileId, type);
        if (c != null) {
            if (c.moveToFirst()) {
                data.m_format_id = c.getInt(0);
                data.m_key_sequence = c.getInt(1);
            }
            close(c);
        }
        return data;
    }

    public FormatsTableData getFormatsData(int formatId, int type) {
        FormatsTableData data = new FormatsTableData("", null);
        Cursor c = query("SELECT format_string, crv3 FROM formats WHERE id = ? AND type = ?", formatId, type);
        if (c != null) {
            if (c.moveToFirst()) {
                data.format_string = c.getString(0);
                data.crv3 = c.getString(1);
            }
            close(c);
        }
        return data;
    }

    /** 1-based line of a TV key (DbTvKeyType ordinal) in the code file. */
    public int getTVIndex(int key) {
        return keyIndex(TYPE_TV, key);
    }

    public int getSTBIndex(int key) {
        return keyIndex(TYPE_STB, key);
    }

    public int getIPTVIndex(int key) {
        return keyIndex(TYPE_IPTV, key);
    }

    public int getRealIndex3000(int index) {
        return acIndex(3000, index);
    }

    public int getRealIndex15000(int index) {
        return acIndex(15000, index);
    }

    /** Smart-match patterns of all remotes of a type. */
    public ArrayList<IntelligentMatchBeen> getMatchList(int type) {
        ArrayList<IntelligentMatchBeen> list = new ArrayList<>();
        Cursor c = query("SELECT fid, match FROM match WHERE type = ?", type);
        if (c != null) {
            while (c.moveToNext()) {
                list.add(new IntelligentMatchBeen(c.getString(0), c.getString(1)));
            }
            close(c);
        }
        return list;
    }

    private int keyIndex(int type, int key) {
        int idx = key + 1;
        Cursor c = query("SELECT idx FROM key_index WHERE type = ? AND key = ?", type, key);
        if (c != null) {
            if (c.moveToFirst()) {
                idx = c.getInt(0);
            }
            close(c);
        }
        return idx;
    }

    private int acIndex(int sequence, int index) {
        int real = index;
        Cursor c = query("SELECT real FROM ac_index WHERE seq = ? AND idx = ?", sequence, index);
        if (c != null) {
            if (c.moveToFirst()) {
                real = c.getInt(0);
            }
            close(c);
        }
        return real;
    }

    private Cursor query(String sql, int... args) {
        if (!file.isFile()) {
            return null;
        }
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            return db.rawQuery(sql, values);
        } catch (Exception e) {
            Log.e("IrDatabase", sql + ": " + e);
            if (db != null) {
                db.close();
                db = null;
            }
            return null;
        }
    }

    /** Each lookup opens the database for one query and closes it here. */
    private void close(Cursor c) {
        c.close();
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
