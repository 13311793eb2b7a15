/*
 * Builds the JSON text of a GLEntity: its name, its type and a nested properties object. A null
 * entity yields an empty object, and a null name or type is written as an empty string.
 */
package com.sylarex.glsdk.utils;

import com.sylarex.glsdk.GLEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * GLEntity 转 JSON 文本：{"name": ..., "type": ..., "properties": {...}}。
 */
public class JsonUtil {

    public static String toJson(GLEntity entity) {
        JSONObject object = new JSONObject();
        if (entity == null) {
            return object.toString();
        }
        try {
            object.put("name", entity.name == null ? "" : entity.name);
            object.put("type", entity.type == null ? "" : entity.type);
            JSONObject properties = new JSONObject();
            for (Map.Entry<String, String> entry : entity.properties.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
            object.put("properties", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
