/*
 * Binds LoginFragment's button, two text inputs and forgot-password text to views in its inflated
 * layout, and reset clears all four references. findRequiredView fails if an id is absent, so each
 * of these views must exist in the layout.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.LoginFragment target, Object source) {
    View view;
    // The quoted text only labels the field in the error message when the view cannot be found.
    view = finder.findRequiredView(source, R.id.btn_login_facebook, "field 'btnLoginFacebook'");
    target.btnLoginFacebook = (Button) view;
    view = finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'");
    target.edtEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgottenPassword'");
    target.tvForgottenPassword = (TextView) view;
  }

  /**
   * Call this when the view is torn down, so the fragment keeps no references to old views.
   */
  public static void reset(me.taltetra.android.view.fragment.LoginFragment target) {
    target.btnLoginFacebook = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.tvForgottenPassword = null;
  }
}
