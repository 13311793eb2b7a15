package com.sylarex.newthinker.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a code file of the IR library (in the app's database folder): one line per code,
 * each line the code's bytes as hex separated by commas.
 */
public class IrRuleReader {
    private final List<String> lines = new ArrayList<>();

    public IrRuleReader(Context context, String fileName) {
        File file = context.getDatabasePath(fileName);
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
        } catch (Exception e) {
            Log.e("IrRuleReader", "read " + file + ": " + e);
        }
    }

    /** The code at this index (0 based), or null when there is none. */
    public String readRule(int index) {
        return index >= 0 && index < lines.size() ? lines.get(index) : null;
    }
}
