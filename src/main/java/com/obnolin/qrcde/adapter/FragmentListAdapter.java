package com.obnolin.qrcde.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnolin.qrcde.base.BaseFragment;

import java.util.List;

/**
 * Pages over a fixed list of fragments; page i is list item i. Only the current page is resumed.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
