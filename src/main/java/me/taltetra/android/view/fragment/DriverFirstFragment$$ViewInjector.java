/*
 * Binds the views of an inflated layout to DriverFirstFragment's fields and clears them again.
 * inject looks up each id through the ButterKnife finder, which throws with the quoted field
 * description when the view is absent, then casts the result to the field's type. reset nulls the
 * same eleven fields, so the fragment keeps no view references.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class DriverFirstFragment$$ViewInjector {
    /**
     * source is what the finder searches, here the root view that ButterKnife.inject receives. A
     * view of the wrong class at an id makes the cast throw a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.DriverFirstFragment target, Object source) {
        View view;
        // The id tv_avaiable fills the field btnAvaiable; the quoted string is used only in the
        // error message.
        view = finder.findRequiredView(source, R.id.tv_avaiable, "field 'btnAvaiable'");
        target.btnAvaiable = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_bike, "field 'tvBike'");
        target.tvBike = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_be_driver_des, "field 'tvBeDriverDes'");
        target.tvBeDriverDes = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_bike_number, "field 'tvBikeNumber'");
        target.tvBikeNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_get_this_month, "field 'rlGetThisMonth'");
        target.rlGetThisMonth = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_driver_account, "field 'rlDriverAccount'");
        target.rlDriverAccount = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_discount_account, "field 'rlDiscountAccount'");
        target.rlDiscountAccount = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_choose_another_bike, "field 'tvChooseOtherBike'");
        // There is no cast here because tvChooseOtherBike is declared as a plain View, so any
        // widget at that id is accepted.
        target.tvChooseOtherBike = view;
        view = finder.findRequiredView(source, R.id.tv_discount_account, "field 'tvDiscountAccount'");
        target.tvDiscountAccount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_driver_account, "field 'tvDriverAccount'");
        target.tvDriverAccount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_get_this_month, "field 'tvGetThisMonth'");
        target.tvGetThisMonth = (TextView) view;
    }

    /**
     * Clears every reference that inject set; after this call the view fields are null until
     * inject runs again.
     */
    public static void reset(me.taltetra.android.view.fragment.DriverFirstFragment target) {
        target.btnAvaiable = null;
        target.tvBike = null;
        target.tvBeDriverDes = null;
        target.tvBikeNumber = null;
        target.rlGetThisMonth = null;
        target.rlDriverAccount = null;
        target.rlDiscountAccount = null;
        target.tvChooseOtherBike = null;
        target.tvDiscountAccount = null;
        target.tvDriverAccount = null;
        target.tvGetThisMonth = null;
    }
}
