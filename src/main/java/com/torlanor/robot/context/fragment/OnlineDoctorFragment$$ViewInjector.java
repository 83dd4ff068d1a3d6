/*
 * Binds the views of an OnlineDoctorFragment by resource id: four TextViews for the usage hint and
 * appointment times, and three RelativeLayout rows that act as buttons. inject looks up each id in
 * the source through the ButterKnife Finder, fails if any is absent, and casts the view onto the
 * field. reset nulls all seven fields, so the fragment keeps no views after its layout is
 * released.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class OnlineDoctorFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OnlineDoctorFragment target, Object source) {
        View view;
        // The id and the field name differ here, but the description string names the field, so an
        // error message points at tvVchatLess.
        view = finder.findRequiredView(source, R.id.tv_video_chat_usege, "field 'tvVchatLess'");
        target.tvVchatLess = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_doctor_videochat, "field 'relativeDotor'");
        // Casting fails with ClassCastException if the layout uses a different view type for this
        // row.
        target.relativeDotor = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_yuyue_time, "field 'tv_yuyue_time'");
        target.tv_yuyue_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_yuyuejg_time, "field 'tv_yuyuejg_time'");
        target.tv_yuyuejg_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_healthmanager_vchat, "field 'relativeHealthManager'");
        target.relativeHealthManager = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_healtheducation_time3, "field 'tv_healtheducation_time3'");
        target.tv_healtheducation_time3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_health_education, "field 'rl_health_education'");
        target.rl_health_education = (RelativeLayout) view;
    }

    /**
     * Must clear the same set of fields that inject assigns; a field added to only one of the two
     * methods would either stay unbound or keep a stale view.
     */
    public static void reset(OnlineDoctorFragment target) {
        target.tvVchatLess = null;
        target.relativeDotor = null;
        target.tv_yuyue_time = null;
        target.tv_yuyuejg_time = null;
        target.relativeHealthManager = null;
        target.tv_healtheducation_time3 = null;
        target.rl_health_education = null;
    }
}
