/*
 * Builds a toolbar titled with the selected host's name and a ViewPager of two fragment pages
 * whose tabs come from a matching title list. The fragments and titles are paired by index, so
 * their order decides which label each page gets.
 */
package com.sylarex.newthinker.plugswitch;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.ViewPagerAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.plugswitch.fragment.CycleArmFourFragment;
import com.sylarex.newthinker.plugswitch.fragment.UsingHistoryFragment;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Wi-Fi feedback switch (GlobalData.editHost): two tabs, the cycle timers of its roads and
 * the record of its use.
 */
public class PlugSettingMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug_setting_main);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        // Order must match the titles on the next line; a new page needs its title at the same
        // index.
        List<Fragment> pages = new ArrayList<Fragment>(Arrays.asList(new CycleArmFourFragment(), new UsingHistoryFragment()));
        List<String> titles = Arrays.asList(getString(R.string.text_cycle_timer), getString(R.string.text_use_record));
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // A limit equal to the page count keeps both fragments attached while switching tabs, so
        // neither is rebuilt.
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), pages, titles));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
