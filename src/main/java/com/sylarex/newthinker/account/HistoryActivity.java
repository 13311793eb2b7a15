/*
 * Shows the history screen as a ViewPager under a TabLayout with a single page, a HistoryFragment
 * titled with the scene push message string. onCreate sets the layout before calling initView, so
 * findViewById has views to return.
 */
package com.sylarex.newthinker.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylarex.newthinker.account.fragment.HistoryFragment;
import com.sylarex.newthinker.adapter.ViewPagerAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    private HistoryFragment historyFragment;

    @Override
    public void initView() {
        viewPager = (ViewPager)findViewById(R.id.hitory_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.history_indicator);

        List<String> titles=new ArrayList<>();
        titles.add(getString(R.string.text_scene_push_message));

        historyFragment = new HistoryFragment(1);
        fragments=new ArrayList<>();
        fragments.add(historyFragment);
        pagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
        // The offscreen limit equals the page count (1 here), so no page is torn down; it is set
        // again after tab setup with the same value.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // TabLayout builds its tabs from the adapter's page titles and follows the pager's swipes.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragments.size());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_acty_layout);
        initView();
    }


}
