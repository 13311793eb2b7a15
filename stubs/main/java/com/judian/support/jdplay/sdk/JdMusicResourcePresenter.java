// Stand-in for the JdPlay speaker SDK (proprietary, not served): the music catalogue (a cloud service) and playing from it on a speaker.
package com.judian.support.jdplay.sdk;

import android.app.Application;
import android.content.Context;

import com.judian.support.jdplay.api.JdDeviceManager;
import com.judian.support.jdplay.api.data.resource.BCategory;
import com.judian.support.jdplay.api.data.resource.EglSong;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue holds what a run or a test publishes ({@link #publish}): top categories, and under each
 * category its sub-categories and songs. A pick plays on the current speaker through {@link JdPlayControlPresenter}.
 */
public class JdMusicResourcePresenter {
    /** The items under each category, by its id; the top categories under 0. */
    private static final Map<Integer, List<Object>> CATALOGUE = new HashMap<>();
    private final Application application;
    private final JdMusicResourceContract.View view;

    public JdMusicResourcePresenter(Context context, JdMusicResourceContract.View view) {
        this.application = (Application) context.getApplicationContext();
        this.view = view;
    }

    /** Publishes a sub-category or song under parent, or a top category (parent null). */
    public static synchronized void publish(BCategory parent, Object item) {
        int key = parent == null ? 0 : parent.getId();
        List<Object> items = CATALOGUE.get(key);
        if (items == null) {
            items = new ArrayList<>();
            CATALOGUE.put(key, items);
        }
        items.add(item);
    }

    /** The catalogue with nothing published, as at the start. */
    public static synchronized void reset() {
        CATALOGUE.clear();
    }

    /** Answers with the items under this parent (null for the top categories); none when nothing is published there. */
    public void getMusicResource(BCategory parent) {
        final List<Object> items;
        synchronized (JdMusicResourcePresenter.class) {
            List<Object> published = CATALOGUE.get(parent == null ? 0 : parent.getId());
            items = published == null ? new ArrayList<>() : new ArrayList<>(published);
        }
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.setMusicResource(items, true, false);
            }
        });
    }

    /** Plays the songs from index on the current speaker; fails with no speaker or no songs. */
    public void play(List<EglSong> songs, int index) {
        if (JdDeviceManager.current() == null || songs == null || songs.isEmpty()) {
            NoSpeaker.post(new Runnable() {
                @Override
                public void run() {
                    view.onOperationFail(NoSpeaker.CODE, songs == null || songs.isEmpty() ? "No songs to play" : NoSpeaker.MESSAGE);
                }
            });
            return;
        }
        JdPlayControlPresenter.getInstance(application).play(songs, index);
    }
}
