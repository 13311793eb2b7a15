// Stand-in for the JdPlay speaker SDK (proprietary, not served): what a playback screen shows of the speaker.
package com.judian.support.jdplay.sdk;

import com.judian.support.jdplay.api.data.JdSong;

import java.util.List;

public interface JdPlayControlContract {

    interface View {
        void setAlbumPic(String url);

        void setDuration(int duration);

        void setPlayMode(String mode);

        void setPlayOrPause(boolean isPlaying);

        void setPlaylist(List<JdSong> list);

        void setPlaylistPosition(int position);

        void setPosition(int position);

        void setSeekProgress(int progress);

        void setSingerName(String name);

        void setSongName(String name);

        void setVolume(int volume);
    }

    interface JdCallBack {
        void onSuccess();

        void onFail(String message);
    }
}
