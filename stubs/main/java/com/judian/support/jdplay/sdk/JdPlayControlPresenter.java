// Stand-in for the JdPlay speaker SDK (proprietary, not served): controls playback on the current speaker; none is connected here.
package com.judian.support.jdplay.sdk;

import android.app.Application;

import com.judian.support.jdplay.api.data.resource.EglSong;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the playback screens. With no speaker connected nothing plays: the screens are told
 * so, queueing fails, and there is no device mode.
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

    public void addJdPlayControlContractView(JdPlayControlContract.View view) {
        if (!views.contains(view)) {
            views.add(view);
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

    public void play(List<EglSong> songs, int index) {
        showStopped();
    }

    public void togglePlay() {
        showStopped();
    }

    public void addNextPlay(EglSong song, final JdPlayControlContract.JdCallBack callBack) {
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(NoSpeaker.MESSAGE);
            }
        });
    }

    /** The speaker's input mode (e.g. "switchmode_bt"); null with no speaker. */
    public String getCurrentDeviceMode() {
        return null;
    }

    /** Stops following the speaker; nothing is followed with none connected. */
    public void destroy() {
    }
}
