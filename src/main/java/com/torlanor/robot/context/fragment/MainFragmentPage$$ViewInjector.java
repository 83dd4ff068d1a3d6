/*
 * Binds the eight ImageView tiles of a MainFragmentPage to views found by resource id, and clears
 * them again. inject looks up each id in the given source through the ButterKnife Finder and casts
 * the result onto the matching field; reset sets the same eight fields back to null. The
 * fragment's click wiring dereferences these fields, so inject has to have run first.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class MainFragmentPage$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MainFragmentPage target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the source, so a layout missing any tile stops injection at that point.
        view = finder.findRequiredView(source, R.id.im_data_get, "field 'dataGet'");
        // The cast throws ClassCastException if the view under this id in the layout is not an
        // ImageView.
        target.dataGet = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_health_clock, "field 'healthClock'");
        target.healthClock = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_zengzhi_fw, "field 'zengzhi_fw'");
        target.zengzhi_fw = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_health_video, "field 'im_health_video'");
        target.im_health_video = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_zhishiku, "field 'im_zhishiku'");
        target.im_zhishiku = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_health_eat, "field 'im_health_eat'");
        target.im_health_eat = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_risk_get, "field 'im_risk_get'");
        target.im_risk_get = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_online_doctor, "field 'imOnlineDoctor'");
        target.imOnlineDoctor = (ImageView) view;
    }

    /**
     * Drops every reference set by inject, so the fragment holds no views from a layout that has
     * been torn down.
     */
    public static void reset(MainFragmentPage target) {
        target.dataGet = null;
        target.healthClock = null;
        target.zengzhi_fw = null;
        target.im_health_video = null;
        target.im_zhishiku = null;
        target.im_health_eat = null;
        target.im_risk_get = null;
        target.imOnlineDoctor = null;
    }
}
