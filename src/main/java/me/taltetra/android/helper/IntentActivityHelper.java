/*
 * Starts activities through one four-argument go method; the three overloads call it with null
 * data or false as defaults. It attaches the optional Serializable under AK.DATA_KEY, adds
 * FLAG_ACTIVITY_NEW_TASK and applies the push_up animations.
 */
package me.taltetra.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import me.taltetra.android.R;

public class IntentActivityHelper {
    public static void go(Context context, Class<?> clz) {
        go(context, clz, null, false);
    }

    public static void go(Context context, Class<?> clz, boolean isKillCurrenActivity) {
        go(context, clz, null, isKillCurrenActivity);
    }

    public static void go(Context context, Class<?> clz, Serializable data) {
        go(context, clz, data, false);
    }

    public static void go(Context context, Class<?> clz, Serializable data, boolean isKillCurrenActivity) {
        Intent i = new Intent(context, clz);
        i.putExtra(AK.DATA_KEY, data);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        // For a context that is not an Activity, the cast throws; the exception is caught, so the
        // launch still stands.
        try {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This cast is not caught, so finishing requires an Activity context.
        if (isKillCurrenActivity) {
            ((Activity) context).finish();
        }
    }
}
