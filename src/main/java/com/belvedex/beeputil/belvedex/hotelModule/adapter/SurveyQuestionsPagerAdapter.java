package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the survey's question pages: one fragment per question, in the order given, hosted by the given
 * (child) fragment manager.
 */
public class SurveyQuestionsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SurveyQuestionsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
