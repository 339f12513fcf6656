/*
 * Binds ForgottenPasswordFragment's email field and next button from a source through a
 * ButterKnife finder. Each lookup fails if its id is missing.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class ForgottenPasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.ForgottenPasswordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'");
    target.edtEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) view;
  }

  /**
   * Nulls both fields so the fragment keeps no reference to released views.
   */
  public static void reset(me.taltetra.android.view.fragment.ForgottenPasswordFragment target) {
    target.edtEmail = null;
    target.btnNext = null;
  }
}
