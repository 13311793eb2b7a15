/*
 * Email binding screen: if the current username is an email it is appended to the bound label and
 * the bound views are shown; otherwise only the bind button is shown. Both the change and bind
 * buttons only show an unsupported toast.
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

public class EmailBindingActivity extends BaseActivity {
    private LinearLayout boundViewsLayout;
    private Button changeBindingButton;
    private Button goBindingButton;
    private TextView boundEmailText;

    @Override
    public void initView() {
        boundViewsLayout = (LinearLayout) findViewById(R.id.has_bound_views);
        changeBindingButton = (Button) findViewById(R.id.change_binding_btn);
        goBindingButton = (Button) findViewById(R.id.go_binding_btn);
        boundEmailText = (TextView) findViewById(R.id.bound_email_tv);
        String curUsername = GlobalData.soLib.api.getCurUsername();
        // An empty username takes the unbound path before isEmail is called.
        if (curUsername.length() > 0 && LoginAndRegistUtils.isEmail(curUsername)) {
            // The email is appended to the label's existing layout text rather than replacing it.
            String tvString = boundEmailText.getText() + curUsername;
            boundEmailText.setText(tvString);
            boundViewsLayout.setVisibility(View.VISIBLE);
            goBindingButton.setVisibility(View.GONE);
        } else {
            boundViewsLayout.setVisibility(View.GONE);
            goBindingButton.setVisibility(View.VISIBLE);
        }
        changeBindingButton.setOnClickListener(this);
        goBindingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this screen checks its two button ids.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.change_binding_btn || id == R.id.go_binding_btn) {
            ToastUtils.showToastResId(context, R.string.text_unsupport);
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_binding);
        initView();
    }
}
