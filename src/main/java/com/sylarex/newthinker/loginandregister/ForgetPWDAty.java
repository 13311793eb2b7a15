/*
 * Runs password recovery as five fragment pages inside one pager that the user cannot swipe. Each
 * page gets the pager so it can move to another page itself, and some pages also get a reference
 * to an earlier fragment. onCreate sets up the screen, registers three broadcast actions and then
 * builds the pages in initView. onMyReceive handles the user-service replies. A code request is
 * passed to the verify page. A code check either moves on to the new-password page or shows an
 * error toast. A reset logs the user out and closes the screen. The first page depends on whether
 * phone accounts are supported.
 */
package com.sylarex.newthinker.loginandregister;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.sylarex.newthinker.adapter.FragmentAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.loginandregister.fragment.ConfirmPasswordFragment;
import com.sylarex.newthinker.loginandregister.fragment.FindEmailVerifyFragment;
import com.sylarex.newthinker.loginandregister.fragment.FindPasswordChooseFragment;
import com.sylarex.newthinker.loginandregister.fragment.FindPasswordFragment;
import com.sylarex.newthinker.loginandregister.fragment.InputEmailFragment;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonViewPager;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class ForgetPWDAty extends BaseActivity {

    private CommonViewPager viewPager;
    /**
     * Page indexes follow the order of add calls in initView: 0 is the choice page, 1 is verify, 2
     * is email input, 3 is password confirmation and 4 is email verify. The jumps to pages 2 and 3
     * depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private InputMethodManager inputMethodManager = null;
    private FragmentAdapter fragmentAdapter;
    /**
     * Kept as a field so onMyReceive can pass "onUserGetVcResponse" to it. It is assigned in
     * initView.
     */
    private FindPasswordFragment verifyFragment;

    @Override
    public void initView() {
        viewPager = (CommonViewPager) findViewById(R.id.viewpager);
        FindPasswordChooseFragment chooseFragment = new FindPasswordChooseFragment(viewPager);
        verifyFragment = new FindPasswordFragment(viewPager, chooseFragment);
        fragments.add(chooseFragment);
        fragments.add(verifyFragment);
        InputEmailFragment inputEmailFragment =  new InputEmailFragment(viewPager);
        fragments.add(inputEmailFragment);
        // The confirm page gets the verify fragment, and the verify page got the choice fragment.
        ConfirmPasswordFragment confirmPasswordFragment = new ConfirmPasswordFragment(viewPager, verifyFragment);
        fragments.add(confirmPasswordFragment);
        FindEmailVerifyFragment findEmailVerifyFragment = new FindEmailVerifyFragment(viewPager);
        fragments.add(findEmailVerifyFragment);
        this.fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(fragmentAdapter);
        this.viewPager.setScanScroll(false);
        // The offscreen limit equals the page count (5), so every page stays alive and keeps its
        // input when the pager jumps between pages.
        this.viewPager.setOffscreenPageLimit(fragments.size());
        // Without phone-account support the flow starts at page 2, the email input page, and skips
        // the choice page.
        if (OemUtils.supportsPhoneAccount()) {
            this.viewPager.setCurrentItem(0);
        } else {
            this.viewPager.setCurrentItem(2);
        }
        // Because the listener returns true, the pager's own touch handling never runs for any
        // event, and the pages only change through setCurrentItem calls.
        this.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏软键盘
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The focus and token checks avoid calling hideSoftInputFromWindow with
                    // nothing to hide from.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_one_viewpager);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("onUserGetVcResponse");
        myIntentFilter.addAction("onUserVerifyPasswdvcResponse");
        myIntentFilter.addAction("onUserResetPaaswdResponse");
        // Registers the same three action strings that onMyReceive switches on.
        setBroadcastRegister(myIntentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "onUserGetVcResponse":
                verifyFragment.handleVerifyResult();
                break;
            case "onUserVerifyPasswdvcResponse":
                // The result comes from shared GlobalData rather than from intent extras, so the
                // shared value must be set before this broadcast arrives.
                switch (GlobalData.verifyPasswordVcAckInfo.getStatus()) {
                    case USERCMD_STATE_OK:
                        // A correct code moves on to page 3, the password confirmation page.
                        viewPager.setCurrentItem(3);
                        break;
                    case USERCMD_STATE_SESSION_ERR:
                        ToastUtils.showToastResId(context, R.string.text_code_lose);
                        break;
                    case USERCMD_STATE_ERR:
                        ToastUtils.showToastResId(context, R.string.text_code_err);
                        break;
                    default:
                        break;
                }
                break;
            case "onUserResetPaaswdResponse":
                // The reset result is also read from GlobalData, from a separate shared status
                // field.
                switch (GlobalData.operateCommonState) {
                    case USERCMD_STATE_OK:
                        // On success the user is logged out (the argument is false), the screen
                        // shows a toast and closes. On a session error or a failure the screen
                        // stays open.
                        GlobalData.soLib.userHandle.userLogOut(false);
                        ToastUtils.showToastResId(context, R.string.text_change_psw_success);
                        finish();
                        break;
                    case USERCMD_STATE_SESSION_ERR:
                        ToastUtils.showToastResId(context, R.string.text_control_out_time);
                        break;
                    case USERCMD_STATE_ERR:
                        ToastUtils.showToastResId(context, R.string.text_change_psw_fail);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
