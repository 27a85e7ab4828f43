/*
 * Feeds a ViewPager from a fixed fragment list: the page count is the list size and page i is
 * fragments.get(i).
 */
package com.ixmeto.shentongapp.app.activity.home.parchild.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixmeto.shentongapp.app.base.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment per tab; titles[i] is the label of page i.
 */
public class ParchildVpAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;
    private final String[] titles;

    /**
     * behavior goes straight to FragmentPagerAdapter. Both lists are kept by reference, so later
     * changes to them change the pages.
     */
    public ParchildVpAdapter(@NonNull FragmentManager fm, int behavior, List<BaseFragment> fragments, String[] titles) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or short titles give null: three fragments with two titles leave page 2
        // untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
