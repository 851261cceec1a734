/*
 * Serves a list of fragments to a ViewPager through a pager adapter that saves and restores
 * fragment state.
 */
package com.jalletia.textscanner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList;


    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    public void updateList(List<Fragment> fragmentList) {
        // Only the reference is swapped; the caller must call notifyDataSetChanged for the pager
        // to see the new list.
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int i) {
        // A null list yields no fragment here and a count of zero below.
        if (mFragmentList == null) {
            return null;
        }
        return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every page as gone on each notifyDataSetChanged, so the
        // pager rebuilds all pages from the current list after updateList.
        return POSITION_NONE;
    }

}
