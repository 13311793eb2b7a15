/*
 * Shows a web music page and exposes a script bridge named H5VideoJs, through which the page logs
 * text, sets the toolbar title and asks for playback. openVideo turns the page's JSON into an
 * entity and a song list, then hands the list to the presenter, starting at the entity's index.
 */
package com.sylarex.newthinker.jdplay.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylarex.newthinker.been.LrtsEntityInfo;
import com.sylarex.newthinker.utils.MusicCastUtils;
import com.judian.support.jdplay.api.data.resource.EglSong;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

public class LrtsFragment extends JdPlayBaseWebViewMusicFragment {

    public class LrtsJsBridge {

        @JavascriptInterface
        public void log(String info) {
            Log.v("LrtsFragment", "webjs log .......... " + info);
        }

        @JavascriptInterface
        public void getTitle(final String title) {
            Log.v("LrtsFragment", "getTitle .......... " + title);
            if (!TextUtils.isEmpty(title)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        toolbar.setMainTitle(title);
                    }
                });
            }
        }

        @JavascriptInterface
        public void openVideo(String json) {
            Log.v("LrtsFragment", "openVideo url：" + json);


            LrtsEntityInfo entity = MusicCastUtils.parseLrtsEntity(json);
            List<EglSong> songList = MusicCastUtils.toEglSongs(entity);

            // presenter was created in the base onCreateView, before this page could load and call
            // the bridge.
            presenter.play(songList, entity.getIndex());
        }

    }

    @Override
    public void setupWebView(WebView webView) {
        // Registered in setupWebView, so the bridge exists before the base class loads the first
        // page.
        webView.addJavascriptInterface(new LrtsJsBridge(), "H5VideoJs");
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.jdplay_tingshu);
    }

    @Override
    public String getFirstUrl() {
        return "https://m.lrts.me/?referer=yiguo";
    }
}
