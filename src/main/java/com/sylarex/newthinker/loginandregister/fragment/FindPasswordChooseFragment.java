/*
 * Offers phone or email recovery. It stores the choice in the public registerType for later pages
 * to read, then moves the pager to page 1 for phone or page 2 for email.
 */
package com.sylarex.newthinker.loginandregister.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.view.CommonViewPager;
import com.gl.RegisterType;
import com.npzhijialianhe.thksmart.R;

@SuppressLint({"InflateParams", "ValidFragment"})
public class FindPasswordChooseFragment extends BaseFragment {
    private CommonViewPager viewPager;
    // Null until one of the two options is clicked, so readers must not expect a value before
    // then.
    public RegisterType registerType;


    public FindPasswordChooseFragment(CommonViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected void bindView(View rootView) {
        rootView.findViewById(R.id.text_phone_user).setOnClickListener(this);
        rootView.findViewById(R.id.text_email_user).setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.find_psw_choosefrg, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_phone_user:
                registerType = RegisterType.PHONE;
                viewPager.setCurrentItem(1);
                break;
            case R.id.text_email_user:
                registerType = RegisterType.EMAIL;
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
