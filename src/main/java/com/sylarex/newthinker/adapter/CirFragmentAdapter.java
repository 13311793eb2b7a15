package com.sylarex.newthinker.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Endless pager over a few fragments: page n shows fragments[n % size]. The fragments are added
 * once and never removed, so a slot that comes round again is the same fragment moved to its new
 * page (with an offscreen limit of 1 at least four fragments are needed).
 */
public class CirFragmentAdapter extends PagerAdapter {
    private static final int PAGE_COUNT = Integer.MAX_VALUE / 2;
    private final FragmentManager fm;
    private final List<Fragment> fragments;
    private FragmentTransaction transaction;

    public CirFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.isEmpty() ? 0 : PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position % fragments.size());
        if (!fragment.isAdded()) {
            if (transaction == null) {
                transaction = fm.beginTransaction();
            }
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // kept: the same fragment serves its slot again
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
