/*
 * Shows the user agreement and rewrites its text at runtime, swapping the full company name for
 * the configured company name and the short name for the app name.
 */
package com.sylarex.newthinker.loginandregister;

import android.os.Bundle;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.npzhijialianhe.thksmart.R;

public class UserProtocolAmy extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_protoco);
    TextView textView = (TextView) findViewById(R.id.text_protocol);
    String fullCompany = getResources().getString(R.string.text_company_name_gl_full);
    String shortComany = getResources().getString(R.string.text_company_name_gl_short);
    String company = getResources().getString(R.string.text_company_name);
    String appName = getResources().getString(com.umeng.umzid.R.string.app_name);
    // The full name is replaced first. If the short name is part of the full one, replacing the
    // short name first would leave the full name only half rewritten.
    String mTextString = textView.getText().toString().replace(fullCompany, company).replace(shortComany, appName);
    textView.setText(mTextString);
  }

  @Override
  public void initView() {

  }
}
