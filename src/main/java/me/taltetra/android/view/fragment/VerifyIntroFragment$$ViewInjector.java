/*
 * Binds the fragment's start text view to the view with its id in source, failing through the
 * finder if it is missing, and reset clears it again.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class VerifyIntroFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.VerifyIntroFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
        target.tvStart = (TextView) view;
    }

    public static void reset(me.taltetra.android.view.fragment.VerifyIntroFragment target) {
        target.tvStart = null;
    }
}
