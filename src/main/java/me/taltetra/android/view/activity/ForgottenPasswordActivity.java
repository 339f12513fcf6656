package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.view.fragment.ForgottenPasswordFragment;

/**
 * Hosts ForgottenPasswordFragment.
 */
public class ForgottenPasswordActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, ForgottenPasswordFragment.newInstance());
    }
}
