/*
 * Declares a contract for an object that shows a view, finishes, takes a click listener, handles
 * activity results and new intents, supplies an intent filter and refreshes.
 */
package com.sylarex.newthinker.devinfo.delegate;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

public interface ActivityDelegate {
  public void showView(View paramView);

  public void finish();

  public void setListener(View.OnClickListener paramOnClickListener);

  public void handleActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

  public void handleNewIntent(Intent paramIntent);

  public IntentFilter createIntentFilter();

  public void refresh();
}
