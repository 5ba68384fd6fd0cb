/*
 * Serves a pager a fixed list of fragments with matching titles.
 */
package com.garritec.fakecall.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments, each titled by the entry of titles at its index.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * Raw lists: entries are cast when read, so a non Fragment here or a non CharSequence in
     * titles fails only at that cast.
     */
    private final ArrayList fragments;
    /**
     * Needs at least as many entries as fragments, since the page count comes from fragments
     * alone.
     */
    private final ArrayList titles;

    public FragmentTabAdapter(FragmentManager fm, ArrayList fragments, ArrayList titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
