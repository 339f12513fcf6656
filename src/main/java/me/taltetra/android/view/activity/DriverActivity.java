package me.taltetra.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import me.taltetra.android.view.fragment.DriverFragment;

/**
 * Hosts DriverFragment. Back and up ask the fragment, which confirms cancelling a trip or going
 * offline before it closes the screen.
 */
public class DriverActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, DriverFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        ((DriverFragment) getFragment()).checkBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * MainActivity closes itself when it sends the driver here, so it is opened again rather than
     * leaving the app.
     */
    @Override
    public void finish() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
