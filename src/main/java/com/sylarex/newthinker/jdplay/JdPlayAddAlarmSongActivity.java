/*
 * Lets the user pick a song from the phone's music library for an alarm, answering the caller with
 * the picked song. initView loads the songs before it builds the list, so the adapter and the
 * empty text both see the finished list. Tapping a row puts that song's URI and title into the
 * result and closes the screen.
 */
package com.sylarex.newthinker.jdplay;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the song an alarm of the music device plays, from the phone's music library. Answers
 * RESULT_OK with "song_url" (content URI of the song) and "song_name".
 */
public class JdPlayAddAlarmSongActivity extends BaseActivity {

    /**
     * Each entry is {content URI, title}; the adapter and the click handler both read these two
     * indexes, so their order must not change.
     */
    private final List<String[]> songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdplay_add_alarm_song);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        RecyclerView songList = (RecyclerView) findViewById(R.id.song_list);
        // Runs the MediaStore query on the calling (UI) thread and fills songs before the adapter
        // below is created.
        loadSongs();
        songList.setLayoutManager(new LinearLayoutManager(context));
        songList.setAdapter(new CommonAdapter<String[]>(context, R.layout.item_jdplay_alarm_song, songs) {
            @Override
            public void convert(ViewHolder holder, String[] song, int position) {
                // Index 1 is the title, so each row shows only the song name.
                holder.setText(R.id.song_name, song[1]);
            }
        });
        songList.addOnItemTouchListener(new RecyclerItemTouchListener(context, songList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the list, such as -1, so a touch that maps to no row
                // cannot throw from songs.get.
                if (position < 0 || position >= songs.size()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("song_url", songs.get(position)[0]);
                data.putExtra("song_name", songs.get(position)[1]);
                setResult(RESULT_OK, data);
                finish();
            }
        }));
        // Set only once, after loading, because the list is never reloaded on this screen.
        emptyText.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Each entry is {content URI, title}. */
    private void loadSongs() {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE};
        Cursor cursor = null;
        try {
            // IS_MUSIC != 0 keeps only tracks flagged as music, so ringtones and similar sounds
            // are left out, and the rows come back sorted by title.
            cursor = getContentResolver().query(uri, projection, MediaStore.Audio.Media.IS_MUSIC + "!=0",
                    null, MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext()) {
                // The playable URI is the collection URI plus the row id, e.g. id 42 gives
                // EXTERNAL_CONTENT_URI followed by "/42".
                songs.add(new String[]{Uri.withAppendedPath(uri, String.valueOf(cursor.getLong(0))).toString(),
                        cursor.getString(1)});
            }
        } catch (SecurityException e) {
            // Without storage permission the list stays empty and the empty text is shown.
        } finally {
            // The cursor is closed even when the query throws, so it is not left open.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
