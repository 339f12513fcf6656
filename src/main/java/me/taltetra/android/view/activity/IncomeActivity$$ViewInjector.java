/*
 * Binds the back button to IncomeActivity.imgBack by id through the ButterKnife finder, failing if
 * the id is missing; reset sets that field back to null.
 */
package me.taltetra.android.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class IncomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.activity.IncomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
  }

  public static void reset(me.taltetra.android.view.activity.IncomeActivity target) {
    target.imgBack = null;
  }
}
