/*
 * Looks up five views by id in a source object through a ButterKnife finder, casts each to its
 * widget type and stores it in a FirstFragment field. FirstFragment reaches this through
 * ButterKnife.inject after inflating its layout, and reset nulls the same five fields.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class FirstFragment$$ViewInjector {
  /**
   * Each findRequiredView call carries a field description for the error raised when the id is
   * absent. lnOptionView is kept as a plain View with no cast.
   */
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.FirstFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignUp'");
    target.btnSignUp = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.ln_option_view, "field 'lnOptionView'");
    target.lnOptionView = view;
    view = finder.findRequiredView(source, R.id.pg_loading, "field 'pgLoading'");
    target.pgLoading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.img_background, "field 'imgBackground'");
    target.imgBackground = (ImageView) view;
  }

  /**
   * Clears every field that inject set, so the fragment keeps no reference to the released views.
   */
  public static void reset(me.taltetra.android.view.fragment.FirstFragment target) {
    target.btnSignUp = null;
    target.btnLogin = null;
    target.lnOptionView = null;
    target.pgLoading = null;
    target.imgBackground = null;
  }
}
