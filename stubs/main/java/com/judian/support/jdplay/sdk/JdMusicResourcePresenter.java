// Stand-in for the JdPlay speaker SDK (proprietary, not served): the music catalogue (a cloud service) and playing from it on a speaker.
package com.judian.support.jdplay.sdk;

import android.content.Context;

import com.judian.support.jdplay.api.data.resource.BCategory;
import com.judian.support.jdplay.api.data.resource.EglSong;

import java.util.List;

/** The catalogue service is not reachable here and no speaker is connected: both requests fail. */
public class JdMusicResourcePresenter {
    private final JdMusicResourceContract.View view;

    public JdMusicResourcePresenter(Context context, JdMusicResourceContract.View view) {
        this.view = view;
    }

    /** Loads the categories under this parent (null for the top level). */
    public void getMusicResource(BCategory parent) {
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onOperationFail(NoSpeaker.CODE, "Music catalogue service not reachable");
            }
        });
    }

    public void play(List<EglSong> songs, int index) {
        NoSpeaker.post(new Runnable() {
            @Override
            public void run() {
                view.onOperationFail(NoSpeaker.CODE, NoSpeaker.MESSAGE);
            }
        });
    }
}
