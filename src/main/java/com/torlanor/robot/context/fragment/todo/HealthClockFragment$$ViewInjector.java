/*
 * Fills the fragment's RecyclerView and summary TextView from the source by resource id, failing
 * if either view is absent, and reset sets both fields back to null so the fragment stops holding
 * views it no longer shows.
 */
package com.torlanor.robot.context.fragment.todo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class HealthClockFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HealthClockFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cy_healthclock, "field 'healthClockList'");
        target.healthClockList = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.tv_clockSummery, "field 'tv_clockSummery'");
        target.tv_clockSummery = (TextView) view;
    }

    public static void reset(HealthClockFragment target) {
        target.healthClockList = null;
        target.tv_clockSummery = null;
    }
}
