/*
 * Binds the fragment's view fields to views found in an inflated layout, and clears them again.
 * inject first lets MapFragment's binder fill the inherited views, then looks up each id in source
 * through the finder and casts it to the field's type. reset mirrors this: it clears the
 * superclass fields and then each field set by inject, so the fragment holds no views once its
 * layout is gone.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class TripDetailsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.TripDetailsFragment target, Object source) {
        MapFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView fails with an exception that quotes the given field description when
        // the id is absent from source, so a layout missing any of these views stops binding at
        // that point rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
        target.tvFrom = (TextView) view;
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = (View) view;
        view = finder.findRequiredView(source, R.id.tv_to, "field 'tvTo'");
        target.tvTo = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_driver_avatar, "field 'imgDriverAvatar'");
        // The cast requires the layout to declare this id as a CircleImageView; any other view
        // type throws ClassCastException here.
        target.imgDriverAvatar = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
        target.tvDriverName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_driver_rate, "field 'tvDriverRate'");
        target.tvDriverRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_passenger_avatar, "field 'imgPassengerAvatar'");
        target.imgPassengerAvatar = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.tv_passenger_name, "field 'tvPassengerName'");
        target.tvPassengerName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_passenger_rate, "field 'tvPassengerRate'");
        target.tvPassengerRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
        target.tvCost = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_promo_cost, "field 'tvPromoCost'");
        target.tvPromoCost = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_real_cost, "field 'tvRealCost'");
        target.tvRealCost = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cost_title, "field 'tvCostTitle'");
        target.tvCostTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_promo_cost_title, "field 'tvPromoCostTitle'");
        target.tvPromoCostTitle = (TextView) view;
    }

    public static void reset(me.taltetra.android.view.fragment.TripDetailsFragment target) {
        // Superclass fields are cleared first, matching the order used in inject.
        MapFragment$$ViewInjector.reset(target);
        target.tvFrom = null;
        target.mainLayout = null;
        target.tvTo = null;
        target.imgDriverAvatar = null;
        target.tvDriverName = null;
        target.tvDriverRate = null;
        target.imgPassengerAvatar = null;
        target.tvPassengerName = null;
        target.tvPassengerRate = null;
        target.tvCost = null;
        target.tvPromoCost = null;
        target.tvRealCost = null;
        target.tvCostTitle = null;
        target.tvPromoCostTitle = null;
    }
}
