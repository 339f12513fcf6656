package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.view.fragment.FirstFragment;

/**
 * Launcher: hosts FirstFragment, which logs in with stored credentials or offers login and sign-up.
 */
public class FirstActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, FirstFragment.newInstance());
    }
}
