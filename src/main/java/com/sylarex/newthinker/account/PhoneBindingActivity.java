/*
 * Shows whether the current account is bound to a phone number. initView reads the current
 * username from the library. If the name is non-empty and passes the phone-number check, it is
 * appended to the label and the bound-views group is shown; otherwise only the binding button
 * appears. Both buttons only show a not-supported toast.
 */
package com.sylarex.newthinker.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.LoginAndRegistUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;

public class PhoneBindingActivity extends BaseActivity {

    private LinearLayout boundViewsLayout;
    private Button changeBindingBtn, goBindingBtn;
    private TextView boundPhoneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);
        initView();
    }

    @Override
    public void initView() {
        boundViewsLayout = (LinearLayout) findViewById(R.id.has_bound_views);
        changeBindingBtn = (Button) findViewById(R.id.change_binding_btn);
        goBindingBtn = (Button) findViewById(R.id.go_binding_btn);
        boundPhoneTv = (TextView) findViewById(R.id.bound_phone_num_tv);

        String username = GlobalData.soLib.api.getCurUsername();
        // The length check runs first, so an empty username never reaches the phone-number test
        // and counts as unbound.
        if (username.length() > 0 && LoginAndRegistUtils.isPhoneNumber(username)) {
            // The number is appended to whatever text the layout already gives the label.
            boundPhoneTv.setText(boundPhoneTv.getText() + username);
            boundViewsLayout.setVisibility(View.VISIBLE);
            goBindingBtn.setVisibility(View.GONE);
        } else {
            boundViewsLayout.setVisibility(View.GONE);
            goBindingBtn.setVisibility(View.VISIBLE);
        }

        changeBindingBtn.setOnClickListener(this);
        goBindingBtn.setOnClickListener(this);
    }

    /**
     * Both buttons lead to the same not-supported toast; other ids fall through to default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.change_binding_btn:
                ToastUtils.showToastResId(context, R.string.text_unsupport);
                break;
            case R.id.go_binding_btn:
                ToastUtils.showToastResId(context, R.string.text_unsupport);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyReceive(Intent intent) {

    }
}
