// Stand-in for the JdPlay speaker SDK (proprietary, not served): finds the music stored on this phone.
package com.judian.support.jdplay.sdk.manager;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.judian.support.jdplay.api.data.resource.EglSong;

import java.util.ArrayList;
import java.util.List;

/** Pages through the phone's music in the media store, by title, on a worker thread. */
public class PhoneLocalMusicManager {
    private static final PhoneLocalMusicManager INSTANCE = new PhoneLocalMusicManager();

    public interface ScannerCallBack {
        void onSuccess(List<EglSong> songs);
    }

    public static PhoneLocalMusicManager getInstance() {
        return INSTANCE;
    }

    /** Calls back (on the worker thread) with page {@code page} of {@code size} songs; empty when none or not readable. */
    public void queryLocalMusic(final Context context, final int page, final int size, final ScannerCallBack callBack) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(query(app, page, size));
            }
        }).start();
    }

    private static List<EglSong> query(Context context, int page, int size) {
        List<EglSong> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM_ID};
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        } catch (RuntimeException e) {
            return songs;
        }
        if (cursor == null) {
            return songs;
        }
        try {
            if (cursor.moveToPosition(page * size)) {
                do {
                    long id = cursor.getLong(0);
                    EglSong song = new EglSong();
                    song.songId = String.valueOf(id);
                    song.setName(cursor.getString(1));
                    song.setPath(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString());
                    song.setImgPath(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(2)).toString());
                    songs.add(song);
                } while (songs.size() < size && cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
