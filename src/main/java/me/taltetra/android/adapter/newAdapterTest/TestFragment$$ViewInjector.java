/*
 * Finds the R.id.recycler_view view in source, which findRequiredView requires to exist, casts it
 * to RecyclerView and stores it in target.mRecyclerView; reset sets that field back to null.
 */
package me.taltetra.android.adapter.newAdapterTest;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class TestFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TestFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = ((RecyclerView) view);
  }

  public static void reset(TestFragment target) {
    target.mRecyclerView = null;
  }
}
