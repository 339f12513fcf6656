/*
 * Binds DiscountAccountFragment's four view fields to views found by id under a source and clears
 * them again. Each lookup is required, so a missing id fails inject. reset nulls the same four
 * fields, releasing the fragment's hold on the old layout.
 */
package me.taltetra.android.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class DiscountAccountFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.DiscountAccountFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_trip, "field 'tvNoTrip'");
    target.tvNoTrip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_change_to_driver_account, "field 'tvChangeToDriverAccount'");
    target.tvChangeToDriverAccount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_discount_account, "field 'tvDiscountAccount'");
    target.tvDiscountAccount = (android.widget.TextView) view;
    // The layout's generic recycler_view id is stored under the field name mRecyclerView.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.DiscountAccountFragment target) {
    target.tvNoTrip = null;
    target.tvChangeToDriverAccount = null;
    target.tvDiscountAccount = null;
    target.mRecyclerView = null;
  }
}
