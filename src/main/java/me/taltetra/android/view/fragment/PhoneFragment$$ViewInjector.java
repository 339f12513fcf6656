/*
 * Binds the button and the two text fields that PhoneFragment marks with @InjectView from its
 * inflated layout, and nulls the same three fields in reset. A layout missing any of these ids
 * makes findRequiredView throw during inject.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class PhoneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.PhoneFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) view;
    view = finder.findRequiredView(source, R.id.edt_phone_code, "field 'edtPhoneCode'");
    target.edtPhoneCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'edtPhoneNumber'");
    target.edtPhoneNumber = (EditText) view;
  }

  /**
   * Must clear the same fields inject sets.
   */
  public static void reset(me.taltetra.android.view.fragment.PhoneFragment target) {
    target.btnNext = null;
    target.edtPhoneCode = null;
    target.edtPhoneNumber = null;
  }
}
