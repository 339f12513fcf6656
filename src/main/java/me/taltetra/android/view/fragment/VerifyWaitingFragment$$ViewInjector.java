/*
 * Binds VerifyWaitingFragment's two text views from a layout by id in inject and nulls both in
 * reset.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class VerifyWaitingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.VerifyWaitingFragment target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking these ids fails here rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_confirm_offline, "field 'tvConfirmOffline'");
    target.tvConfirmOffline = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_edit_info, "field 'tvEditInfo'");
    target.tvEditInfo = (TextView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.VerifyWaitingFragment target) {
    target.tvConfirmOffline = null;
    target.tvEditInfo = null;
  }
}
