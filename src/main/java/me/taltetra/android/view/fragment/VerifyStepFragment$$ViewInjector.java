/*
 * Binds VerifyStepFragment's three view fields to views found by id in an inflated layout, casting
 * each to its field's type; reset nulls the same fields so the fragment stops holding the views.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import me.taltetra.android.R;

public class VerifyStepFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.VerifyStepFragment target, Object source) {
    View view;
    // The description string names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.img_step, "field 'imgStep'");
    target.imgStep = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.av_loading, "field 'avLoadingIndicatorView'");
    target.avLoadingIndicatorView = (AVLoadingIndicatorView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.VerifyStepFragment target) {
    target.imgStep = null;
    target.tvTitle = null;
    target.avLoadingIndicatorView = null;
  }
}
