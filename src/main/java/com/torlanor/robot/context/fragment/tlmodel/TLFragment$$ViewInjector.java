/*
 * Binds the tips list and the animated image of TLFragment. inject finds both required ids in
 * source, throwing if either is missing, and casts them to RecyclerView and ImageView; reset nulls
 * both fields.
 */
package com.torlanor.robot.context.fragment.tlmodel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class TLFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.tlmodel.TLFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_talk_tips, "field 'rv_talk_tips'");
    target.rv_talk_tips = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.im_talk_ex, "field 'im_talk_ex'");
    target.im_talk_ex = (ImageView) view;
  }

  public static void reset(com.torlanor.robot.context.fragment.tlmodel.TLFragment target) {
    target.rv_talk_tips = null;
    target.im_talk_ex = null;
  }
}
