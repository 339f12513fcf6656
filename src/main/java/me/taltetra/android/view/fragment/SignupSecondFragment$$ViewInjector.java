/*
 * ButterKnife view binding for SignupSecondFragment: inject looks up four views by id in source
 * through the Finder, casts each to its field's widget type and assigns it, and reset sets the
 * same four fields back to null.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class SignupSecondFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.SignupSecondFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name goes into that
    // error.
    view = finder.findRequiredView(source, R.id.spi_sex, "field 'spiSex'");
    target.spiSex = (Spinner) view;
    view = finder.findRequiredView(source, R.id.tv_birthday_click, "field 'tvBirthDay'");
    target.tvBirthDay = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_intro, "field 'edtIntro'");
    target.edtIntro = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy'");
    target.tvPrivacy = (TextView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.SignupSecondFragment target) {
    target.spiSex = null;
    target.tvBirthDay = null;
    target.edtIntro = null;
    target.tvPrivacy = null;
  }
}
