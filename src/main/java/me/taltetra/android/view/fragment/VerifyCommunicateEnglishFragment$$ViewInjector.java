/*
 * Binds the two yes/no radio buttons of the fragment to views looked up by id in source. The
 * finder fails if either is missing, and reset clears both so the fragment stops holding them.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class VerifyCommunicateEnglishFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.VerifyCommunicateEnglishFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rb_yes, "field 'rbYes'");
        target.rbYes = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_no, "field 'rbNo'");
        target.rbNo = (RadioButton) view;
    }

    public static void reset(me.taltetra.android.view.fragment.VerifyCommunicateEnglishFragment target) {
        target.rbYes = null;
        target.rbNo = null;
    }
}
