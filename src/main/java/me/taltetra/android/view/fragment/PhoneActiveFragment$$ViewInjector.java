/*
 * Binds the five views that PhoneActiveFragment marks with @InjectView from an inflated layout,
 * and clears them again. inject looks each view up by id, casts it to the field's widget type and
 * stores it. reset nulls the same five fields, so the fragment stops holding views once they are
 * no longer used.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class PhoneActiveFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.PhoneActiveFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field name goes into
    // that error message, so a layout missing any of these ids fails here rather than with a later
    // null view.
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_input_code, "field 'tvInputCode'");
    target.tvInputCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_resend_code, "field 'tvResendCode'");
    target.tvResendCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_input_phone_again, "field 'tvInputPhoneAgain'");
    target.tvInputPhoneAgain = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) view;
  }

  /**
   * Clears exactly the fields inject set, in the same order; any field added to inject needs a
   * matching line here.
   */
  public static void reset(me.taltetra.android.view.fragment.PhoneActiveFragment target) {
    target.edtCode = null;
    target.tvInputCode = null;
    target.tvResendCode = null;
    target.tvInputPhoneAgain = null;
    target.btnNext = null;
  }
}
