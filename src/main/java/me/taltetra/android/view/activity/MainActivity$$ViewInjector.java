/*
 * Butter Knife view binder for MainActivity: inject looks up the required nav_view in source and
 * stores it in target.navigationView, and reset sets that field back to null.
 */
package me.taltetra.android.view.activity;

import android.support.design.widget.NavigationView;
import android.view.View;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = (NavigationView) view;
  }

  public static void reset(me.taltetra.android.view.activity.MainActivity target) {
    target.navigationView = null;
  }
}
