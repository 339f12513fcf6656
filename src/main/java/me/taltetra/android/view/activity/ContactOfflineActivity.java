package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.view.fragment.ContactOfflineFragment;

/**
 * Hosts ContactOfflineFragment.
 */
public class ContactOfflineActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, ContactOfflineFragment.newInstance());
    }
}
