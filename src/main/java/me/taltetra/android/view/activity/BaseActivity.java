/*
 * Base for the app's activities. On creation it takes the app's analytics tracker, gives the
 * action bar, if there is one, a red background and a white title, and starts LocationService.
 * postEvent sends a category and action event through that tracker, so it needs onCreate to have
 * run first.
 */
package me.taltetra.android.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.service.LocationService;

public class BaseActivity extends AppCompatActivity {

    public Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        TalteTraApp application = (TalteTraApp) getApplication();
        // Must be set before postEvent is called, or the send hits a null tracker.
        mTracker = application.getTracker();
        if (actionBar != null) {

            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top_red));
            // The span covers the title's whole length, so all of it is drawn white.
            Spannable text = new SpannableString(actionBar.getTitle());
            text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setTitle(text);

        }
        // Runs on each activity creation; starting a service that is already running sends it
        // another start command and does not create a second instance.
        startService(new Intent(getApplicationContext(), LocationService.class));

    }

    public void postEvent(String category, String action) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
