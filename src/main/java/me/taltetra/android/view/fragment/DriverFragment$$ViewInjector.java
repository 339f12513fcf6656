/*
 * Binds the driver fragment's view fields from a layout source and clears them again. inject first
 * runs the MapFragment injector so the inherited fields are bound. It then looks up each id
 * through the Finder and casts the result to the field's type. reset mirrors this: it clears the
 * parent's fields first, then nulls the seven fields set here.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class DriverFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final me.taltetra.android.view.fragment.DriverFragment target, Object source) {
        me.taltetra.android.view.fragment.MapFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error, so a layout without one of these ids stops injection here.
        view = finder.findRequiredView(source, R.id.btn_current_location, "field 'btnCurrentLocation'");
        target.btnCurrentLocation = view;
        view = finder.findRequiredView(source, R.id.rl_bottom_module, "field 'rlBottomModule'");
        target.rlBottomModule = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_top_info, "field 'rlTopInfo'");
        target.rlTopInfo = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_direct, "field 'rlDirect'");
        target.rlDirect = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_to, "field 'tvTo'");
        target.tvTo = (TextView) view;
        view = finder.findRequiredView(source, R.id.progressBarTop, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.rl_more_details, "field 'rlMoreDetails'");
        target.rlMoreDetails = view;
    }

    /**
     * Nulls the same fields inject set, so a later inject call rebinds them all against a fresh
     * view tree.
     */
    public static void reset(me.taltetra.android.view.fragment.DriverFragment target) {
        me.taltetra.android.view.fragment.MapFragment$$ViewInjector.reset(target);
        target.btnCurrentLocation = null;
        target.rlBottomModule = null;
        target.rlTopInfo = null;
        target.rlDirect = null;
        target.tvTo = null;
        target.progressBar = null;
        target.rlMoreDetails = null;
    }
}
