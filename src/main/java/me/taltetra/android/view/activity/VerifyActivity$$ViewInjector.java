/*
 * Binds VerifyActivity's view fields to the views with the matching ids, and clears those fields
 * again when unbinding.
 */
package me.taltetra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.view.custom.NonSwipeableViewPager;

public class VerifyActivity$$ViewInjector {
  /**
   * Each findRequiredView looks the id up in source and fails with the quoted field name if it is
   * absent; each cast assumes the layout's view has the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.activity.VerifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, me.taltetra.android.R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) view;
    view = finder.findRequiredView(source, me.taltetra.android.R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, me.taltetra.android.R.id.pager, "field 'viewPager'");
    target.viewPager = (NonSwipeableViewPager) view;
    view = finder.findRequiredView(source, me.taltetra.android.R.id.tv_title, "field 'tvStep'");
    target.tvStep = (TextView) view;
    view = finder.findRequiredView(source, me.taltetra.android.R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
  }

  /**
   * Nulls the five fields set by inject, so the activity no longer holds its views.
   */
  public static void reset(me.taltetra.android.view.activity.VerifyActivity target) {
    target.tvNext = null;
    target.tvBack = null;
    target.viewPager = null;
    target.tvStep = null;
    target.imgBack = null;
  }
}
