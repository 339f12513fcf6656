/*
 * Abstract BaseFragment subclass whose canEnableNextButton returns false unless overridden.
 */
package me.taltetra.android.view.fragment;

import android.content.Context;

public abstract class StepBaseFragment extends BaseFragment {
    public boolean canEnableNextButton(Context context) {
        return false;
    }
}
