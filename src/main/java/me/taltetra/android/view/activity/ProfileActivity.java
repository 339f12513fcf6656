package me.taltetra.android.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import me.taltetra.android.view.fragment.ProfileFragment;

/**
 * Hosts ProfileFragment, which swaps itself with EditProfileFragment in the content.
 */
public class ProfileActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, ProfileFragment.newInstance());
    }

    /**
     * Leaves the up arrow to the fragments: the profile goes back, the editor returns to the
     * profile.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return item.getItemId() != android.R.id.home && super.onOptionsItemSelected(item);
    }
}
