/*
 * Hosts the device-configuration flow for one device type, which arrives as the "devType" int
 * extra (0 when absent). On creation it registers a broadcast filter through the base class and
 * puts ThinkerConfigStepTwoFrg into fragment_container, passing the type in its arguments. The
 * back key ends the whole activity instead of stepping back through fragments.
 */
package com.sylarex.newthinker.thinkerConfig;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.thinkerConfig.fragment.ThinkerConfigStepTwoFrg;
import com.npzhijialianhe.thksmart.R;

public class ThinkerConfigActivity extends BaseActivity {

  private int devType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_thinker);
    devType = getIntent().getIntExtra("devType", 0);
    IntentFilter filter = new IntentFilter();
    filter.addAction("");
    setBroadcastRegister(filter);

    initView();
  }

  @Override
  public void onMyReceive(Intent intent) {
    // Finishes the activity when the single action registered in onCreate is received.
    switch (intent.getAction()) {
      case "":
        finish();
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    //判断用户是否点击了“返回键”
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;  //拦截事件传递,从而屏蔽back键。
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void initView() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_left_in, R.anim.push_left_out);
    Fragment f = new ThinkerConfigStepTwoFrg();
    Bundle bd = new Bundle();
    bd.putInt("devType", devType);
    f.setArguments(bd);
    ft.replace(R.id.fragment_container, f);
    // The first step is pushed onto the back stack too, although the back-key override closes the
    // activity before the stack is used.
    ft.addToBackStack(null);
    ft.commit();
  }

}
