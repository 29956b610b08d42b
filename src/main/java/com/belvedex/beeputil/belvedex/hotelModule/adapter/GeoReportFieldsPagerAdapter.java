package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages the geo report's field pages, one fragment per field, as the survey's adapter pages its
 * questions.
 */
public class GeoReportFieldsPagerAdapter extends SurveyQuestionsPagerAdapter {

    public GeoReportFieldsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
