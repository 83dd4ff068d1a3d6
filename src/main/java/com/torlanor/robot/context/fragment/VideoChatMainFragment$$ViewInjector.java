/*
 * Binds the single RecyclerView field of VideoChatMainFragment in inject, failing with a message
 * naming the field if the id is missing, and nulls that field again in reset.
 */
package com.torlanor.robot.context.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class VideoChatMainFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoChatMainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_grid_chatperson, "field 'videoChatGrid'");
    target.videoChatGrid = (RecyclerView) view;
  }

  public static void reset(VideoChatMainFragment target) {
    target.videoChatGrid = null;
  }
}
