/*
 * Last page of email password recovery. Its only control, the back-to-login button, closes the
 * whole host activity rather than moving the pager.
 */
package com.sylarex.newthinker.loginandregister.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

/**
 * 通过邮箱找回密码验证
 */
@SuppressLint("ValidFragment")
public class FindEmailVerifyFragment extends BaseFragment {

    public FindEmailVerifyFragment(CommonViewPager viewPager) {
    }

    @Override
    protected void bindView(View rootView) {
        rootView.findViewById(R.id.back_login).setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.find_email_verify_frg, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_login:
                // Finishing the activity instead of paging returns to the screen that started
                // recovery.
                activity.finish();
                break;
        }
    }
}
