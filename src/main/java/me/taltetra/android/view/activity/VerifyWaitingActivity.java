package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.view.fragment.VerifyWaitingFragment;

/**
 * Hosts VerifyWaitingFragment.
 */
public class VerifyWaitingActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, VerifyWaitingFragment.newInstance());
    }
}
