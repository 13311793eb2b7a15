package com.sylarex.newthinker.utils;

import com.judian.support.jdplay.api.data.resource.EglSong;
import com.sylarex.newthinker.been.LrtsEntityInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns what the music web pages hand to the app (JSON from their JavaScript bridge) into songs
 * for the speaker. A song object may name its fields id/songId, name/songName/title,
 * img/cover/picUrl and url/path/playUrl/listenUrl.
 */
public class MusicCastUtils {

    /** Audio-book page: {"index": n, "list": [song, ...]} (list may also be "data" or "songs"). */
    public static LrtsEntityInfo parseLrtsEntity(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray list = firstArray(object, "list", "data", "songs");
            return new LrtsEntity(object.optInt("index", 0), toSongs(list));
        } catch (JSONException e) {
            e.printStackTrace();
            return new LrtsEntity(0, new ArrayList<EglSong>());
        }
    }

    public static List<EglSong> toEglSongs(LrtsEntityInfo entity) {
        if (entity instanceof LrtsEntity) {
            return ((LrtsEntity) entity).songs;
        }
        return new ArrayList<>();
    }

    /** Song-list page: a JSON array of songs, or an object holding it under "songs"/"list"/"data". */
    public static List<EglSong> parseSongList(String json) {
        try {
            String text = json == null ? "" : json.trim();
            if (text.startsWith("[")) {
                return toSongs(new JSONArray(text));
            }
            return toSongs(firstArray(new JSONObject(text), "songs", "list", "data"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static JSONArray firstArray(JSONObject object, String... keys) {
        for (String key : keys) {
            JSONArray array = object.optJSONArray(key);
            if (array != null) {
                return array;
            }
        }
        return new JSONArray();
    }

    private static List<EglSong> toSongs(JSONArray array) {
        List<EglSong> songs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            EglSong song = new EglSong();
            song.songId = first(item, "songId", "id");
            song.setName(first(item, "songName", "name", "title"));
            song.setImgPath(first(item, "picUrl", "img", "cover"));
            song.setPath(first(item, "listenUrl", "playUrl", "url", "path"));
            songs.add(song);
        }
        return songs;
    }

    private static String first(JSONObject item, String... keys) {
        for (String key : keys) {
            if (item.has(key) && !item.isNull(key)) {
                return item.optString(key);
            }
        }
        return "";
    }

    /** The entity with the songs it was parsed from. */
    private static class LrtsEntity extends LrtsEntityInfo {
        final List<EglSong> songs;

        LrtsEntity(int index, List<EglSong> songs) {
            super(index);
            this.songs = songs;
        }
    }
}
