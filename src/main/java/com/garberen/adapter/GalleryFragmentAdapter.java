/*
 * Pages through a fixed list of framework fragments and remembers which one the pager last made
 * primary, so callers can reach the visible page through getCurrentFragment.
 */
package com.garberen.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class GalleryFragmentAdapter extends FragmentPagerAdapter {
    private Context context;
    private Fragment currentFragment;
    private List<Fragment> fragments;

    public GalleryFragmentAdapter(List<Fragment> fragments, FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    /**
     * Returns null until the pager first calls setPrimaryItem.
     */
    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the object that instantiateItem returned, which is a Fragment here, so
        // the cast holds.
        this.currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
