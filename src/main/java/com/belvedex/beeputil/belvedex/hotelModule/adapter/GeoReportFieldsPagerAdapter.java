package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the geo report's field pages: one fragment per field, in the order given, hosted by the
 * given (child) fragment manager.
 */
public class GeoReportFieldsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public GeoReportFieldsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
