/*
 * Shows a web music page and exposes a script bridge named MusicApp. When the page reports a song
 * list through setPlayingSong, the list is parsed, the starting song is found, and the presenter
 * plays from it. isProgressEnabled returns false, so the base class leaves the back button's
 * visibility unchanged after each load.
 */
package com.sylarex.newthinker.jdplay.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylarex.newthinker.utils.FastDoubleClickUtils;
import com.sylarex.newthinker.utils.MusicCastUtils;
import com.judian.support.jdplay.api.data.resource.EglSong;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

public class MiguWebviewFragment extends JdPlayBaseWebViewMusicFragment {

    public class MiguJsBridge {

        @JavascriptInterface
        public void log(String info) {
            Log.v("MiguWebviewFragment", "webjs log .......... " + info);
        }

        @JavascriptInterface
        public void getTitle(final String title) {
            // Bridge calls arrive on a WebView background thread, so a non-empty title is posted
            // to the UI thread before it reaches the toolbar.
            Log.v("MiguWebviewFragment", "getTitle .......... " + title);
            if (!TextUtils.isEmpty(title)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        toolbar.setMainTitle(title);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setPlayingSong(String json, String index) {
            // A call that FastDoubleClickUtils reports as a rapid repeat is dropped before any
            // parsing.
            if (FastDoubleClickUtils.isFastDoubleClick()) return;
            List<EglSong> songList = MusicCastUtils.parseSongList(json);
            Log.i("MiguWebviewFragment", "play song size >>> " + songList.size());
            int playIndex = 0;
            // short values are 1-based positions, longer ones are song ids
            if (index != null && index.length() <= 4) {
                try {
                    // For example, index "3" gives playIndex 2; a short value that is not a number
                    // throws, and playIndex stays at 0.
                    playIndex = Integer.parseInt(index) - 1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // The loop does not stop at a match, so the last song with that id wins; a null or
                // unmatched id leaves playback starting at 0.
                for (EglSong eglSong : songList) {
                    if (eglSong.songId.equals(index)) {
                        playIndex = songList.indexOf(eglSong);
                    }
                }
            }
            presenter.play(songList, playIndex);
        }

    }

    @Override
    public void setupWebView(WebView webView) {
        // "MusicApp" is the name the page's scripts use to reach the bridge.
        webView.addJavascriptInterface(new MiguJsBridge(), "MusicApp");
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.jdplay_migu);
    }

    @Override
    public boolean isProgressEnabled() {
        return false;
    }

    @Override
    public String getFirstUrl() {
        return "https://m.12530.com/order/page/26021/gjyx/sy1/index.html";
    }
}
