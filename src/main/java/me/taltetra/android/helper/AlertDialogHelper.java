/*
 * Builds AlertDialogs for plain messages, confirmations and a driver-accept countdown. Each path
 * ends in the private show(), which picks an overlay window type when the context is not an
 * Activity and then displays the dialog. Button callbacks go through listener(), which tolerates
 * null. Dialogs are not cancelable, so only a button or the countdown closes them.
 */
package me.taltetra.android.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.WindowManager;

/**
 * Message dialogs. A context that is not an Activity (a service's) shows them as an overlay.
 */
public class AlertDialogHelper {
    public interface IDialogDo {
        void doWhat();
    }

    public static void show(Context context, String message) {
        show(context, message, null);
    }

    public static void show(Context context, String message, IDialogDo onOk) {
        // There is no first label, so only the OK button shows.
        showWithFullCase(context, message, null, context.getString(android.R.string.ok), null, onOk);
    }

    /**
     * Asks to confirm: onGo runs on OK, Cancel only closes.
     */
    public static void showWithGo(Context context, String message, IDialogDo onGo) {
        showWithFullCase(context, message, context.getString(android.R.string.cancel),
                context.getString(android.R.string.ok), null, onGo);
    }

    public static void showWithFullCase(Context context, String message, String firstButton, String secondButton,
                                        IDialogDo onFirst, IDialogDo onSecond) {
        showWithFullCase(context, null, message, firstButton, secondButton, onFirst, onSecond);
    }

    /**
     * The first button is the negative one, the second the positive one; a null label hides it.
     */
    public static void showWithFullCase(Context context, String title, String message, String firstButton,
                                        String secondButton, IDialogDo onFirst, IDialogDo onSecond) {
        // Back presses and outside taps are ignored because of setCancelable(false); a tapped
        // button runs its IDialogDo, and the dialog closes.
        show(context, new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton(firstButton, listener(onFirst))
                .setPositiveButton(secondButton, listener(onSecond)).create());
    }

    /**
     * Shows the driver's name with the seconds left, then closes and runs onDone.
     */
    public static void showDriverAcceptCountDown(Context context, final String driverName, int seconds,
                                                 final IDialogDo onDone) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(driverName)
                .setMessage(String.valueOf(seconds)).setCancelable(false).create();
        show(context, dialog);
        // seconds * 1000L is computed as a long, so large counts do not overflow int.
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 4999 ms left reads as 5, and the first tick, right after start,
                // shows the full count.
                dialog.setMessage(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // onDone is called without a null check, so callers must pass one.
                dialog.dismiss();
                onDone.doWhat();
            }
        }.start();
    }

    private static DialogInterface.OnClickListener listener(final IDialogDo todo) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (todo != null) {
                    todo.doWhat();
                }
            }
        };
    }

    private static void show(Context context, AlertDialog dialog) {
        if (!(context instanceof Activity)) {
            // The window type must be set before show(); from API 26 only TYPE_APPLICATION_OVERLAY
            // is allowed for apps, and either type needs the overlay permission.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }
}
