/*
 * Base for online music screens: it creates a music resource presenter with this fragment as its
 * view, and subclasses use that presenter to start playback.
 */
package com.sylarex.newthinker.jdplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.judian.support.jdplay.sdk.JdMusicResourceContract;
import com.judian.support.jdplay.sdk.JdMusicResourcePresenter;

import java.util.List;

/**
 * 在线音乐基础类
 */
public class JdPlayBaseOnlineFragment extends JdPlayBaseFragment implements JdMusicResourceContract.View{
    protected JdMusicResourcePresenter presenter;

    @Override public void onOperationFail(int code,String msg) {

    }

    @Override
    public void setMusicResource(List<?> list, boolean b, boolean b1) {

    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is built from the application context on every view creation, so
        // subclasses must call super.onCreateView before they use presenter.
        presenter = new JdMusicResourcePresenter(getActivity().getApplicationContext(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
