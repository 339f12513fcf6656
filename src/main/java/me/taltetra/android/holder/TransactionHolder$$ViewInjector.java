/*
 * Binds the three text views of a transaction row to TransactionHolder's fields and clears them on
 * reset.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class TransactionHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransactionHolder target, Object source) {
    View view;
    // The ids are positional: tv_left fills tvTime, tv_center fills tvTo and tv_right fills
    // tvValue. The field names, not the ids, appear in the error text.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvTo'");
    target.tvTo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvValue'");
    target.tvValue = (TextView) view;
  }

  public static void reset(TransactionHolder target) {
    target.tvTime = null;
    target.tvTo = null;
    target.tvValue = null;
  }
}
