/*
 * Binds the seven views of a VerifyStep2Fragment's layout to the fragment's fields: two image
 * slots, three titles and two loading indicators. reset clears them again. inject resolves each id
 * through the finder and casts the result to the field's type, so an id that names a different
 * widget class fails with a ClassCastException.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import me.taltetra.android.R;

public class VerifyStep2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.VerifyStep2Fragment target, Object source) {
    View view;
    // The quoted field name appears in the error that findRequiredView raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.img_step1, "field 'imgStep1'");
    target.imgStep1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_step2, "field 'imgStep2'");
    target.imgStep2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_1, "field 'tvTitle1'");
    target.tvTitle1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.av_loading1, "field 'avLoadingIndicatorView1'");
    target.avLoadingIndicatorView1 = (AVLoadingIndicatorView) view;
    view = finder.findRequiredView(source, R.id.av_loading2, "field 'avLoadingIndicatorView2'");
    target.avLoadingIndicatorView2 = (AVLoadingIndicatorView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.VerifyStep2Fragment target) {
    target.imgStep1 = null;
    target.imgStep2 = null;
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.avLoadingIndicatorView1 = null;
    target.avLoadingIndicatorView2 = null;
  }
}
