/*
 * Binds the four view fields of AccountBalanceFragment from an inflated view tree. inject looks up
 * each id through the finder and casts the view to the field's type, and reset sets the same four
 * fields back to null.
 */
package me.taltetra.android.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class AccountBalanceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.AccountBalanceFragment target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when an id is missing, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.tv_no_trip, "field 'tvNoTrip'");
    target.tvNoTrip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add_money, "field 'tvAddMoney'");
    target.tvAddMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_account_balance, "field 'tvAccountBalance'");
    target.tvAccountBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.AccountBalanceFragment target) {
    target.tvNoTrip = null;
    target.tvAddMoney = null;
    target.tvAccountBalance = null;
    target.mRecyclerView = null;
  }
}
