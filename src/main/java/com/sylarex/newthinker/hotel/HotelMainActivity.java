/*
 * Holds the two hotel tabs in one container. The RadioGroup picks a fragment, and showFragment
 * hides the visible one and then shows or adds the chosen one. shownFragment is the only state the
 * tab switch keeps.
 */
package com.sylarex.newthinker.hotel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.hotel.fragment.HotelHomeFragment;
import com.sylarex.newthinker.hotel.fragment.HotelMoreFragment;
import com.npzhijialianhe.thksmart.R;

/**
 * Main screen of the hotel system after HotelLoginActivity: two tabs, the room's devices
 * (HotelHomeFragment) and "more" (HotelMoreFragment, with logout). Back leaves the app.
 */
public class HotelMainActivity extends BaseActivity {

    private HotelHomeFragment homeFragment;
    private HotelMoreFragment moreFragment;
    /**
     * The fragment currently visible. It is null until the first showFragment call.
     */
    private Fragment shownFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_main);
        initView();
    }

    @Override
    public void initView() {
        homeFragment = new HotelHomeFragment();
        // The more fragment is given this activity as a constructor argument.
        moreFragment = new HotelMoreFragment(this);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.hotel_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than tab_more shows the home tab.
                showFragment(checkedId == R.id.tab_more ? moreFragment : homeFragment);
            }
        });
        showFragment(homeFragment);
    }

    private void showFragment(Fragment fragment) {
        // Selecting the tab that is already showing does nothing.
        if (fragment == shownFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shownFragment != null) {
            transaction.hide(shownFragment);
        }
        // The first show adds the fragment; later shows only unhide it. Hidden fragments stay
        // attached, so each tab keeps its state between switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.hotel_content, fragment);
        }
        // commitAllowingStateLoss lets a switch go through even after the activity state has been
        // saved, instead of throwing.
        transaction.commitAllowingStateLoss();
        shownFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and goes to exitApp instead of finishing only this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This activity wires no click views to itself.
     */
    @Override
    public void onClick(View v) {
    }
}
