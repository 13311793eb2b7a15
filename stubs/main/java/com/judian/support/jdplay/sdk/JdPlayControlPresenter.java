// Stand-in for the JdPlay speaker SDK (proprietary, not served): controls playback on the current speaker.
package com.judian.support.jdplay.sdk;

import android.app.Application;

import com.judian.support.jdplay.api.JdDeviceManager;

import com.judian.support.jdplay.api.data.resource.EglSong;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the playback screens; works on the current speaker ({@link JdDeviceManager#current}).
 * The speaker keeps its playlist, song and whether it plays, and the screens are told (a screen
 * also when it is added). With no speaker connected nothing plays: the screens are told so,
 * queueing fails, and there is no mode.
 */
public class JdPlayControlPresenter {
    private static JdPlayControlPresenter instance;
    private final List<JdPlayControlContract.View> views = new ArrayList<>();

    public static synchronized JdPlayControlPresenter getInstance(Application application) {
        if (instance == null) {
            instance = new JdPlayControlPresenter();
        }
        return instance;
    }

    /** A screen added is told what the speaker plays now. */
    public void addJdPlayControlContractView(JdPlayControlContract.View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
        JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker == null) {
            showStopped();
        } else {
            show(speaker);
        }
    }

    public void removeJdPlayControlContractView(JdPlayControlContract.View view) {
        views.remove(view);
    }

    private void showStopped() {
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                for (JdPlayControlContract.View view : new ArrayList<>(views)) {
                    view.setPlayOrPause(false);
                }
            }
        });
    }

    /** Tells the screens what the speaker plays. */
    private void show(final JdDeviceManager.Device speaker) {
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                EglSong song = speaker.index < speaker.playlist.size() ? speaker.playlist.get(speaker.index) : null;
                for (JdPlayControlContract.View view : new ArrayList<>(views)) {
                    view.setSongName(song == null ? "" : song.getName());
                    view.setPlayOrPause(speaker.playing);
                }
            }
        });
    }

    public void play(List<EglSong> songs, int index) {
        JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker == null || songs == null || index < 0 || index >= songs.size()) {
            showStopped();
            return;
        }
        speaker.playlist.clear();
        speaker.playlist.addAll(songs);
        speaker.index = index;
        speaker.playing = true;
        show(speaker);
    }

    /** Pauses or plays on; a speaker with nothing to play stays stopped. */
    public void togglePlay() {
        JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker == null) {
            showStopped();
            return;
        }
        speaker.playing = !speaker.playing && !speaker.playlist.isEmpty();
        show(speaker);
    }

    public void addNextPlay(final EglSong song, final JdPlayControlContract.JdCallBack callBack) {
        final JdDeviceManager.Device speaker = JdDeviceManager.current();
        if (speaker != null && song != null) {
            speaker.playlist.add(Math.min(speaker.index + 1, speaker.playlist.size()), song);
        }
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                if (speaker != null && song != null) {
                    callBack.onSuccess();
                } else {
                    callBack.onFail(NoSpeaker.MESSAGE);
                }
            }
        });
    }

    /** The speaker's input mode (e.g. "switchmode_bt"); null with no speaker. */
    public String getCurrentDeviceMode() {
        JdDeviceManager.Device speaker = JdDeviceManager.current();
        return speaker == null ? null : speaker.mode;
    }

    /** Stops following the speaker; nothing is followed with none connected. */
    public void destroy() {
    }
}
