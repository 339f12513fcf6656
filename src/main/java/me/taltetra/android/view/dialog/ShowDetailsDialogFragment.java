/*
 * Shows a dialog with no title bar that summarizes one trip: the start and end addresses, an
 * optional passenger message, the fare, any promo discount and the amount left after the discount.
 * The static show method puts the trip and user objects into the fragment's argument bundle under
 * two keys. onCreateView reads them back under the same keys and passes them to setupDetails,
 * which fills the views of the inflated layout. A close label inside the dialog dismisses it.
 */
package me.taltetra.android.view.dialog;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.helper.AS;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;

public class ShowDetailsDialogFragment extends DialogFragment {

    /**
     * The context is cast to AppCompatActivity to reach the support fragment manager, so any other
     * kind of context throws ClassCastException. Both objects travel as Serializable arguments,
     * which the fragment keeps when it is re-created, and the two keys must match those read in
     * onCreateView.
     */
    public static void show(Context context, UserDetail passengerDetails, TripDetail tripDetail) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        ShowDetailsDialogFragment dialogFragment = new ShowDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TRIP_DETAILS", tripDetail);
        bundle.putSerializable("USER_DETAILS", passengerDetails);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_trip_details, container);
        // This request comes before the dialog's window content is attached, so the dialog shows
        // without a title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.inject(this, view);
        TripDetail tripDetail = (TripDetail) getArguments().getSerializable("TRIP_DETAILS");
        UserDetail passengerDetails = (UserDetail) getArguments().getSerializable("USER_DETAILS");
        setupDetails(view, passengerDetails, tripDetail);
        return view;
    }

    private static void dismissKeyguard(Context context) {
        KeyguardManager mKeyGuardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mLock = mKeyGuardManager.newKeyguardLock("Tag");
        mLock.disableKeyguard();
    }

    private void setupDetails(View view, UserDetail passengerDetails, TripDetail tripDetail) {
        TextView tvFrom = (TextView) view.findViewById(R.id.tv_from);
        TextView tvTo = (TextView) view.findViewById(R.id.tv_to);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvMoneyPromote = (TextView) view.findViewById(R.id.tv_money_promote);
        RelativeLayout rlMoney = (RelativeLayout) view.findViewById(R.id.rl_money);
        RelativeLayout rlMoney1 = (RelativeLayout) view.findViewById(R.id.rl_money1);
        TextView tvMoneyLast = (TextView) view.findViewById(R.id.tv_money_last);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);

        // A null or empty message hides the message view entirely instead of leaving a blank line.
        if (tripDetail.passengerMessage != null && !tripDetail.passengerMessage.equals("")) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(tripDetail.passengerMessage);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // When a price model is loaded, the fare shown is computed from the trip distance with 0
        // as the second argument, and the int cast drops any fraction. Without a model, the
        // layout's own text stays.
        if (AS.priceModel != null) {
            tvMoney.setText(Utils.moneyFormatWithD((int) AS.priceModel.getFinalFare(tripDetail.distance, 0)));
        }

        // With no promo (value exactly 0), both promo rows are hidden and tvMoney keeps the fare
        // from the price model. Otherwise tvMoney is overwritten with the trip's stored price, and
        // the promo amount is shown next to it.
        if (tripDetail.promoCodeValue == 0) {
            rlMoney.setVisibility(View.GONE);
            rlMoney1.setVisibility(View.GONE);
        } else {
            tvMoney.setText(Utils.moneyFormatWithD((int) tripDetail.price));
            tvMoneyPromote.setText(Utils.moneyFormatWithD((int) tripDetail.promoCodeValue));
        }
        // The amount due is price minus promo, truncated to int and clamped at 0. For example,
        // price 45000 with promo 10000 gives 35000, and price 30000 with promo 50000 gives -20000,
        // which is shown as 0.
        int lastPrice = (int) (tripDetail.price - tripDetail.promoCodeValue);
        if (lastPrice < 0) {
            lastPrice = 0;
        }
        tvMoneyLast.setText(Utils.moneyFormatWithD(lastPrice));
        // startLocation and endLocation are dereferenced without checks, so both must be non-null.
        tvFrom.setText(tripDetail.startLocation.address);
        tvTo.setText(tripDetail.endLocation.address);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }
}
