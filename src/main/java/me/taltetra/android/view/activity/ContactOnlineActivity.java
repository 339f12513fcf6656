package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.view.fragment.ContactOnlineFragment;

/**
 * Hosts ContactOnlineFragment.
 */
public class ContactOnlineActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, ContactOnlineFragment.newInstance());
    }
}
