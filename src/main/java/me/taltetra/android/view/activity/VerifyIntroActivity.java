package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.view.fragment.VerifyIntroFragment;

/**
 * Hosts VerifyIntroFragment.
 */
public class VerifyIntroActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, VerifyIntroFragment.newInstance());
    }
}
