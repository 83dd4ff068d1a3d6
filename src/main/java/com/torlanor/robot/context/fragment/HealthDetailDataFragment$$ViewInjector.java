/*
 * Binds the three views HealthDetailDataFragment reads, two note TextViews and a WebView, by
 * looking up their layout ids in a source and casting them into the fragment's fields, and clears
 * those fields again on reset.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class HealthDetailDataFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.HealthDetailDataFragment target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking the id makes ButterKnife throw instead of
    // leaving the field null; the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.tv_doctor_note, "field 'tvDoctorNote'");
    target.tvDoctorNote = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_customer_note, "field 'tvCustomerNotes'");
    target.tvCustomerNotes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.web_showhealth_data, "field 'healthDataWeb'");
    target.healthDataWeb = (android.webkit.WebView) view;
  }

  /**
   * Nulls the same three fields so the fragment stops holding views from a discarded layout.
   */
  public static void reset(com.torlanor.robot.context.fragment.HealthDetailDataFragment target) {
    target.tvDoctorNote = null;
    target.tvCustomerNotes = null;
    target.healthDataWeb = null;
  }
}
