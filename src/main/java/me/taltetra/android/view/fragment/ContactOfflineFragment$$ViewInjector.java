/*
 * inject binds ContactOfflineFragment's only view field, mRecyclerView, from R.id.recycler_view
 * and fails if the layout lacks that id; reset sets the field back to null.
 */
package me.taltetra.android.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class ContactOfflineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.ContactOfflineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.ContactOfflineFragment target) {
    target.mRecyclerView = null;
  }
}
