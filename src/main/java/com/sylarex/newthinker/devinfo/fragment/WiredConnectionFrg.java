/*
 * Hosts the static and dynamic WAN fragments in a two-page ViewPager with a tab above each.
 * Tapping a tab and swiping both end in the same state: one tab highlighted, the other cleared,
 * and the host activity's currentWiredPage set to the selected index.
 */
package com.sylarex.newthinker.devinfo.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylarex.newthinker.adapter.FragmentAdapter;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.devinfo.OuterWorkSettingAty;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "ValidFragment" })
public class WiredConnectionFrg extends BaseFragment implements ViewPager.OnPageChangeListener{

	// Page order defines the indices used below: 0 is StaticConfigFrg and 1 is DynamicConfigFrg.
	public ArrayList<Fragment> pages;
	public ViewPager pager;
	private FragmentAdapter pagerAdapter;

	private LinearLayout staticTab,  dynamicTab ;

	private OuterWorkSettingAty settingActivity;

	@SuppressLint("ResourceAsColor")
	private void resetTabBackgrounds() {
		staticTab.setBackgroundDrawable(null);
		dynamicTab.setBackgroundDrawable(null);
	}

	@Override
	protected void bindView(View sourceView) {
		staticTab = (LinearLayout) sourceView.findViewById(R.id.static_ly);
		dynamicTab = (LinearLayout) sourceView.findViewById(R.id.dynamic_ly);
		pager = (ViewPager) sourceView.findViewById(R.id.viewpager);

		pages = new ArrayList<Fragment>();
		pages.add(new StaticConfigFrg());
		pages.add(new DynamicConfigFrg());

		pagerAdapter = new FragmentAdapter(getChildFragmentManager(), pages);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(pagerAdapter);
		// A limit of pages.size(), here 2, keeps both pages created while either is shown, so
		// their fields survive page switches.
		pager.setOffscreenPageLimit(pages.size());

		staticTab.setOnClickListener(this);
		dynamicTab.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Cast here because onPageSelected writes currentWiredPage through this reference; hosting
		// this fragment in any other activity throws ClassCastException.
		settingActivity = (OuterWorkSettingAty) activity;
		return inflater.inflate(R.layout.static_dyn_frg, null);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.static_ly:
			resetTabBackgrounds();
			staticTab.setBackgroundResource(R.drawable.facility_wire_static);
			// setCurrentItem fires onPageSelected when the page actually changes, which repeats
			// the highlight and records the index; tapping the tab already shown only rehighlights
			// it.
			pager.setCurrentItem(0);
			break;
		case R.id.dynamic_ly:
			resetTabBackgrounds();
			dynamicTab.setBackgroundResource(R.drawable.facility_wire_dynamic);
			pager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onPageSelected(int position) {
		resetTabBackgrounds();
		settingActivity.currentWiredPage = position;
		switch (position) {
		case 0:
			staticTab.setBackgroundResource(R.drawable.facility_wire_static);
			break;
		case 1:
			dynamicTab.setBackgroundResource(R.drawable.facility_wire_dynamic);
			break;
		}
	}

}
