/*
 * Lets the user edit their nickname. The field is prefilled from the NICK_NAME extra. The
 * toolbar's right action is enabled only while the text is non-empty. Tapping it sends a settings
 * update with the current language and the new nickname, then closes the screen at once without
 * waiting for a reply.
 */
package com.sylarex.newthinker.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.gl.UserSettingInfo;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.ClearEditText;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

/**
 * Function: 昵称编辑页面
 */
public class NickNameModifyActivity extends BaseActivity {

  private ClearEditText nickNameEdit;
  private CommonToolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nick_name_modify);
    initView();
  }

  @Override
  public void initView() {
    toolbar = (CommonToolbar) findViewById(R.id.toolbar);
    nickNameEdit = (ClearEditText) findViewById(R.id.nick_name_edt);

    nickNameEdit.setText(getIntent().getStringExtra("NICK_NAME"));
    // Puts the cursor after the prefilled text.
    nickNameEdit.setSelection(nickNameEdit.getText().length());
    // The watcher is added after setText, so the prefilled text does not trigger it; the toolbar
    // keeps its layout default until the first edit.
    nickNameEdit.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Empty text greys out the right action and makes it unclickable, so a blank nickname can't
      // be sent.
      public void afterTextChanged(Editable s) {
        if (s.length() <= 0) {
          toolbar.setRightTextColor(R.color.tab_text_color_normal);
          toolbar.setRightTextClickable(false);
        } else {
          toolbar.setRightTextColor(R.color.tab_text_color_sel);
          toolbar.setRightTextClickable(true);
        }
      }
    });

    toolbar.setRightClick(new CommonToolbar.RightListener() {
      @Override
      public void rightClick() {
        GlobalData.soLib.userHandle.userSettingInfoUpdateReq(
            new UserSettingInfo(GlobalData.languageType, nickNameEdit.getText().toString(), ""));
        finish();
      }
    });

  }

  /**
   * No broadcasts are handled here, since the screen closes right after sending.
   */
  @Override
  public void onMyReceive(Intent intent) {

  }

}
