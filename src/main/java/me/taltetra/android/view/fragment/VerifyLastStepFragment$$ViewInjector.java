/*
 * Binds the two text views of a VerifyLastStepFragment's layout to its tvOnline and tvOffline
 * fields: inject looks each one up by id through the finder and casts it to TextView, and reset
 * sets both fields back to null.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class VerifyLastStepFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.VerifyLastStepFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_online, "field 'tvOnline'");
    target.tvOnline = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_offline, "field 'tvOffline'");
    target.tvOffline = (TextView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.VerifyLastStepFragment target) {
    target.tvOnline = null;
    target.tvOffline = null;
  }
}
