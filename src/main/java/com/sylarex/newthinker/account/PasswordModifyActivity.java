/*
 * Shows the password change layout; this class wires no views and handles no broadcasts.
 */
package com.sylarex.newthinker.account;

import android.content.Intent;
import android.os.Bundle;

import com.sylarex.newthinker.base.BaseActivity;
import com.npzhijialianhe.thksmart.R;

/**
 * Function: 修改密码界面
 */
public class PasswordModifyActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_password_modify);
    initView();
  }

  @Override
  public void initView() {
  }

  @Override
  public void onMyReceive(Intent intent) {
  }
}
