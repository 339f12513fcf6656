package me.taltetra.android.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import me.taltetra.android.R;

/**
 * Base of the single-purpose screens. The action bar, where the theme gives one, may carry one
 * action (actionTitle, handled by onAction); the up arrow finishes the screen.
 */
public class SimpleActivity extends BaseActivity {

    /**
     * Title of the screen's action, 0 for none. Set in onCreate.
     */
    protected int actionTitle;

    /**
     * Adds the screen's fragment to the content on a fresh create (on recreation the fragment
     * manager restores it) and shows the up arrow.
     */
    protected void show(Bundle savedInstanceState, Fragment fragment) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    protected Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    protected void onAction() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (actionTitle != 0) {
            menu.add(Menu.NONE, R.id.screen_action, Menu.NONE, actionTitle)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.screen_action) {
            onAction();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
