package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.helper.AK;
import me.taltetra.android.view.fragment.SearchAddressFragment;

/**
 * Hosts SearchAddressFragment for the location type (FromToLocationUpdate.FROM_TYPE or TO_TYPE)
 * given under "data_key".
 */
public class SearchAddressActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, SearchAddressFragment.newInstance(getIntent().getIntExtra(AK.DATA_KEY, -1)));
    }
}
