/*
 * Shows a full-screen dialog over the lock screen for an incoming passenger trip request, playing
 * R.raw.alarm_beep and counting down. show keeps the dialog, the DriverLogic instance and the
 * timer in static fields, fills the views through setupDetails, and handles three outcomes: a long
 * press on the accept view accepts the trip, while the close icon and the countdown reaching zero
 * each free the driver. Each outcome stops the sound, stops the timer and dismisses the dialog,
 * and the dismiss listener re-enables the keyguard that show disabled.
 */
package me.taltetra.android.view.dialog;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.helper.SoundHelper;
import me.taltetra.android.helper.TimerHelper;
import me.taltetra.android.logic.viewlogic.DriverLogic;
import me.taltetra.android.view.activity.DriverActivity;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;

public class SeePassengerRequestDialog {
    /**
     * These fields are shared by show and setupDetails. A later show replaces all three, which is
     * why the callbacks work on local copies.
     */
    static Dialog dialog;
    static DriverLogic driverLogic;
    static TimerHelper timerHelper;

    public static void show(final Context context, final boolean fromActivity, UserDetail passengerDetail, final TripDetail tripDetail, final long countDown) {
        driverLogic = DriverLogic.getIntance(context, null);
        SoundHelper.run(context, R.raw.alarm_beep, 0);
        timerHelper = new TimerHelper();

        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // The system-alert window type places the dialog above other windows rather than inside an
        // activity. The flags keep the screen on, wake it, and show the dialog over the lock
        // screen.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        dialog.setContentView(R.layout.dialog_passenger_request);
        // The callbacks below keep to this dialog and its timer, even after a later show().
        final Dialog requestDialog = dialog;
        final TimerHelper requestTimer = timerHelper;
        // Must come after dialog and timerHelper are assigned, because setupDetails reads both
        // static fields.
        setupDetails(context, passengerDetail, tripDetail);
        // The accept view also serves as the countdown display: the timer writes the remaining
        // count into its text.
        final TextView tvTime = (TextView) dialog.findViewById(R.id.tv_accept);
        tvTime.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SoundHelper.stop();
                // When the dialog was not shown from an activity, DriverActivity is started before
                // the trip is accepted. fromActivity is also passed on to acceptTrip.
                if (!fromActivity) {
                    IntentActivityHelper.go(context, DriverActivity.class);
                }
                driverLogic.acceptTrip(fromActivity);
                requestTimer.stop();
                requestDialog.dismiss();
                // Returning false marks the long press as unhandled, so the view may still run its
                // click handling on release.
                return false;
            }
        });
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        // The keyguard is disabled only after the dialog is showing. The lock object is captured
        // for the dismiss listener below.
        final KeyguardManager.KeyguardLock keyguardLock = dismissKeyguard(context);
        // However the dialog closes, the lock screen is enabled again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                keyguardLock.reenableKeyguard();
            }
        });
        // The Handler binds to the calling thread's looper, so show must run on a looper thread
        // such as the main one. Text updates posted from the timer callback run on that thread.
        final Handler handler = new Handler();
        timerHelper.start(0, 1000, new TimerHelper.ITimerDo() {
            // The count starts at countDown cut to int. With a countDown of 0 or less, the first
            // tick already meets count <= 0 and ends the request.
            int count = (int)countDown;

            @Override
            public void doWhat() {
                LogUtil.e("timer count: " + count);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the current value and then decrements it. The decrement therefore
                        // happens on the handler's thread, not inside doWhat.
                        tvTime.setText(String.valueOf(count--));
                    }
                });

                // Running out of time is handled like closing: the driver is freed, not the trip
                // accepted.
                if (count <= 0) {
                    SoundHelper.stop();
                    if (driverLogic != null) {
                        driverLogic.beDriverFree();
                    }
                    requestDialog.dismiss();
                    requestTimer.stop();
                }
            }
        });
    }

    /**
     * Disables the keyguard through a new KeyguardLock and returns that lock so the caller can
     * re-enable it later.
     */
    private static KeyguardManager.KeyguardLock dismissKeyguard(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("Tag");
        keyguardLock.disableKeyguard();
        return keyguardLock;
    }

    /**
     * Reads the static dialog and timer, so it must be called after show has set them. The close
     * listener captures the current pair, as show's callbacks do.
     */
    private static void setupDetails(Context context, UserDetail passengerDetails, TripDetail tripDetail) {
        ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.img_avatar);
        final TextView tvName = (TextView) dialog.findViewById(R.id.tv_name);
        TextView tvInfo = (TextView) dialog.findViewById(R.id.tv_info);
        TextView tvRank = (TextView) dialog.findViewById(R.id.tv_rank);
        TextView tvDistance = (TextView) dialog.findViewById(R.id.tv_distance);
        TextView tvRouteCount = (TextView) dialog.findViewById(R.id.tv_route_count);
        TextView tvFrom = (TextView) dialog.findViewById(R.id.tv_from);
        TextView tvTo = (TextView) dialog.findViewById(R.id.tv_to);
        final TextView tvMoney = (TextView) dialog.findViewById(R.id.tv_money);
        TextView tvMoneyPromote = (TextView) dialog.findViewById(R.id.tv_money_promote);
        RelativeLayout rlMoney = (RelativeLayout) dialog.findViewById(R.id.rl_money);
        RelativeLayout rlMoney1 = (RelativeLayout) dialog.findViewById(R.id.rl_money1);
        TextView tvMoneyLast = (TextView) dialog.findViewById(R.id.tv_money_last);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        final Dialog requestDialog = dialog;
        final TimerHelper requestTimer = timerHelper;
        View messageCard = dialog.findViewById(R.id.cv_message);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        // The message card is shown only for a non-null, non-empty passenger message. Otherwise it
        // is removed from the layout with GONE.
        if(tripDetail.passengerMessage != null && !tripDetail.passengerMessage.equals("")){
            messageCard.setVisibility(View.VISIBLE);
            tvMessage.setText(tripDetail.passengerMessage);
        }else{
            messageCard.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(passengerDetails.avatar, imgAvatar, ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));
        tvName.setText(passengerDetails.getVnFullName());
        tvInfo.setText(passengerDetails.intro);
        tvRank.setText(String.valueOf(Utils.doubleFormat(passengerDetails.rating.totalScore)));
        tvRouteCount.setText(String.valueOf(passengerDetails.numberOfTravelledTrip) + " " + context.getString(R.string.trip_count));
        // Shows the fare from the price model for the trip distance. When priceModel is null,
        // tvMoney keeps its layout text unless the promo branch below sets it.
        if (AS.priceModel != null) {
            tvMoney.setText(Utils.moneyFormatWithD((int) AS.priceModel.getFinalFare(tripDetail.distance, 0.0)));
        }

        // With a promo value of exactly 0.0, both promo rows are hidden and tvMoney keeps the
        // computed fare. Otherwise tvMoney shows the trip's own price and tvMoneyPromote shows the
        // promo value.
        if (tripDetail.promoCodeValue == 0.0) {
            rlMoney.setVisibility(View.GONE);
            rlMoney1.setVisibility(View.GONE);
        } else {
            tvMoney.setText(Utils.moneyFormatWithD((int) tripDetail.price));
            tvMoneyPromote.setText(Utils.moneyFormatWithD((int) tripDetail.promoCodeValue));
        }
        // The last price is the trip price minus the promo, cut to int and floored at 0. For
        // example, a price of 30000 with a promo of 50000 gives -20000, which is shown as 0.
        int lastPrice = (int) (tripDetail.price - tripDetail.promoCodeValue);
        if (lastPrice < 0) {
            lastPrice = 0;
        }
        tvMoneyLast.setText(Utils.moneyFormatWithD(lastPrice));
        // The distance from the passenger location held by DriverLogic to AS.currentLocation is
        // divided by 1000 and turned into minutes by getMinsFromKm. The result is shown with the
        // Min label.
        int min = Utils.getMinsFromKm(Utils.distance(new LatLng(driverLogic.getPassengerDetail().currentLocation.lat, driverLogic.getPassengerDetail().currentLocation.lng), AS.currentLocation) / 1000f);
        tvDistance.setText(min + " " + context.getString(R.string.Min));
        tvFrom.setText(tripDetail.startLocation.address);
        tvTo.setText(tripDetail.endLocation.address);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing frees the driver the same way a timeout does, then dismisses the dialog
                // captured for this request and stops its timer.
                SoundHelper.stop();
                if (driverLogic != null) {
                    driverLogic.beDriverFree();
                }
                requestDialog.dismiss();
                requestTimer.stop();
            }
        });
    }
}
