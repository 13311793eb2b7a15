/*
 * No-op OnItemActionListener whose empty bodies let a subclass override only the callbacks it
 * needs, including the extra onSectionItemClick.
 */
package com.sylarex.newthinker.interfaceimp;

import android.view.View;

import com.sylarex.newthinker.listener.OnItemActionListener;

public class OnItemClickListenerImp implements OnItemActionListener {
  @Override
  public void onItemClick(View view, int position) {

  }

  @Override
  public void onItemLongClick(View view, int position) {

  }

  @Override
  public void onOutSideClick() {

  }

  public void onSectionItemClick(View view, int subPosition, int posiion) {

  }
}
