/*
 * Binds IncomeFragment's three view fields to views found in an inflated layout, and reset sets
 * them back to null. findRequiredView fails when an id is missing from the layout.
 */
package me.taltetra.android.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class IncomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.IncomeFragment target, Object source) {
    View view;
    // The text argument names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_no_trip, "field 'tvNoTrip'");
    target.tvNoTrip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income_account, "field 'tvIncomeAccount'");
    target.tvIncomeAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.IncomeFragment target) {
    target.tvNoTrip = null;
    target.tvIncomeAccount = null;
    target.mRecyclerView = null;
  }
}
