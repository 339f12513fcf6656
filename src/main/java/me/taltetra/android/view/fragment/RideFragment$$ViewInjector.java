/*
 * Binds RideFragment's trip list and empty-list message from a layout by id, casting each view to
 * its field's type. reset nulls both fields so the fragment releases the views.
 */
package me.taltetra.android.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class RideFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.RideFragment target, Object source) {
        View view;
        // The quoted field names label the finder's report when a required id is missing.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvNoTrip'");
        target.tvNoTrip = (TextView) view;
    }

    public static void reset(me.taltetra.android.view.fragment.RideFragment target) {
        target.mRecyclerView = null;
        target.tvNoTrip = null;
    }
}
