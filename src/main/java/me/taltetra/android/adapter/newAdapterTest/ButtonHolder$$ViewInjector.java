/*
 * Finds the required R.id.button view in source, casts it to Button and stores it in
 * target.button; reset sets that field back to null.
 */
package me.taltetra.android.adapter.newAdapterTest;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class ButtonHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ButtonHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = ((Button) view);
  }

  public static void reset(ButtonHolder target) {
    target.button = null;
  }
}
