/*
 * Pages through three lists of consultant users and keeps a radio group in step with the pager.
 * The root view is inflated once and reused. Setup runs only in the onViewCreated call that
 * follows a fresh inflation. Swiping to a page checks the matching radio button in onPageSelected,
 * and checking a button moves the pager in onCheckedChanged, so either control can drive the
 * other. ConsultantPagerAdapter builds one KWIMContactUserListFragment per tab, each with user
 * type "1" and its own query type.
 */
package com.quarinex.kidim.bi.connmap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.kidim.R;

public class KWIMConsultantFragment extends KidBaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    public View rootView = null;
    // true while a freshly inflated root view still has to be set up
    public Boolean initPending = false;

    public ViewPager viewPager;
    public View contentView;

    public static final int PAGE_LIMIT = 3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached rootView with its views and state intact; only a real
        // inflation sets initPending, so initView never runs twice on the same view.
        if (rootView == null) {
            initPending = true;
            rootView = inflater.inflate(R.layout.im_connmap_consutant, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is kept for onPageSelected to find the radio buttons, and it is refreshed on
        // every call, even when setup is skipped.
        contentView = view;
        if (initPending) {
            initPending = false;
            initView(view);
        }
    }

    public void initView(View view) {
        viewPager = view.findViewById(R.id.vp_viewpager);
        // The child fragment manager ties the tab fragments to this fragment rather than to the
        // activity.
        ConsultantPagerAdapter adapter = new ConsultantPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // With three pages and an offscreen limit of 3, every tab stays alive once created, so
        // switching tabs does not rebuild a list.
        viewPager.setOffscreenPageLimit(PAGE_LIMIT);
        RadioGroup radioGroup = view.findViewById(R.id.rg_order);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewPager is still null if initView never ran, hence the check.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than the three tab constants leave the radio group unchanged.
        switch (position) {
            case ConsultantPagerAdapter.TAB_ADVANCED:
                ((RadioButton) contentView.findViewById(R.id.gaoji_tab)).setChecked(true);
                break;
            case ConsultantPagerAdapter.TAB_SHOP:
                ((RadioButton) contentView.findViewById(R.id.shop_tab)).setChecked(true);
                break;
            case ConsultantPagerAdapter.TAB_CITY:
                ((RadioButton) contentView.findViewById(R.id.city_tab)).setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked ID leaves the pager where it is.
        if (checkedId == R.id.gaoji_tab) {
            viewPager.setCurrentItem(ConsultantPagerAdapter.TAB_ADVANCED);
        } else if (checkedId == R.id.shop_tab) {
            viewPager.setCurrentItem(ConsultantPagerAdapter.TAB_SHOP);
        } else if (checkedId == R.id.city_tab) {
            viewPager.setCurrentItem(ConsultantPagerAdapter.TAB_CITY);
        }
    }

    /**
     * The tab constants double as pager positions. getCount returns PAGE_LIMIT, so positions run
     * from 0 to 2 and each has a case in getItem: query type "1", "2" and "3" for TAB_ADVANCED,
     * TAB_SHOP and TAB_CITY.
     */
    public static class ConsultantPagerAdapter extends FragmentPagerAdapter {
        public static final int TAB_ADVANCED = 0;
        public static final int TAB_SHOP = 1;
        public static final int TAB_CITY = 2;

        public ConsultantPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_ADVANCED:
                    return KWIMContactUserListFragment.newInstanceWithQuery("1", "1");
                case TAB_SHOP:
                    return KWIMContactUserListFragment.newInstanceWithQuery("1", "2");
                case TAB_CITY:
                    return KWIMContactUserListFragment.newInstanceWithQuery("1", "3");
            }
            // Only reached for a position outside 0 to 2.
            return null;
        }

        @Override
        public int getCount() {
            return PAGE_LIMIT;
        }
    }

}
