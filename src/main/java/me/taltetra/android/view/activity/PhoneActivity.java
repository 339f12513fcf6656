package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.view.fragment.PhoneFragment;

/**
 * Hosts PhoneFragment, which reads the "change_phone" extra of this screen's intent.
 */
public class PhoneActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, PhoneFragment.newInstance());
    }
}
