/*
 * Gives a ViewPager one page for each fragment in the supplied list, with optional tab titles
 * supplied separately through setName.
 */
package com.lanlevio.qianbiclass.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private String[] mName;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    //页面标题，顶部tab显示
    public void setName(String[] name) {
        mName = name;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without setName every title is null. With it, the array is indexed by position directly,
        // so 3 fragments need at least 3 names.
        return mName == null ? null : mName[position];
    }
}
