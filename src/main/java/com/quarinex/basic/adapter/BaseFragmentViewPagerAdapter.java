/*
 * Base for fragment state pager adapters that remembers which page is primary and forces every
 * page to be rebuilt when the data set changes. Subclasses supply the pages; createItemView
 * returns null here.
 */
package com.quarinex.basic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class BaseFragmentViewPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentManager fragmentManager;
    public Fragment currentFragment;

    public BaseFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Updated on every primary-item call, so getCurrentFragment returns the current page, or
        // null before the first call.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Detaches the fragment in its own transaction, committed with state loss allowed so it
        // does not throw after state is saved, before the state adapter removes it.
        fragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys and
        // recreates all of them.
        return POSITION_NONE;
    }


    public View createItemView(int position) {
        return null;
    }
}
