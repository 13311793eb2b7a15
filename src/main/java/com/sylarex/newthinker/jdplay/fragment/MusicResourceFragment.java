/*
 * Shows a menu screen. Its back icon leaves through popBackOrFinish, and its two entries push
 * either the local song list or CategoryFragment onto the back stack with switchFragment.
 */
package com.sylarex.newthinker.jdplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.npzhijialianhe.thksmart.R;

public class MusicResourceFragment extends JdPlayBaseFragment {
  private ImageView backView;
  private View rootView;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.jdplay_resource_layout,null);
    backView = (ImageView)rootView.findViewById(R.id.activity_back);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popBackOrFinish();
      }
    });
    // Each tap builds a new fragment and adds it over this one, so going back pops the new
    // fragment and returns to this menu.
    rootView.findViewById(R.id.local).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LocalMusicFragment fragment = new LocalMusicFragment();
        switchFragment(fragment);
      }
    });
    // Opens the online categories the same way, with a fresh CategoryFragment on each tap.
    rootView.findViewById(R.id.online).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CategoryFragment fragment = new CategoryFragment();
        switchFragment(fragment);
      }
    });
    return rootView;
  }
}
