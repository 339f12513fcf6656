/*
 * Contact screen with four tappable rows and a back image. Phone calls AS.assistantNumber, website
 * and fan page open in WebActivity under the same title, feedback opens FeedbackActivity, and back
 * finishes the activity. Each row plays the push-up-out animation before it acts.
 */
package me.taltetra.android.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;

public class ContactActivity extends SimpleActivity implements View.OnClickListener {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.cvPhone)
    RelativeLayout rlPhone;
    @InjectView(R.id.cvWebsite)
    RelativeLayout rlWebsite;
    @InjectView(R.id.cvFacebook)
    RelativeLayout rlFacebook;
    @InjectView(R.id.cvFeedback)
    RelativeLayout rlFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.inject(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        imgBack.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlWebsite.setOnClickListener(this);
        rlFacebook.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new animation is loaded on every click, so each row starts its own instance.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        if (v == imgBack) {
            finish();
        }
        else if (v == rlPhone) {
            rlPhone.startAnimation(animation);
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The number is placed in a tel: URI, which ACTION_CALL dials directly.
            callIntent.setData(Uri.parse("tel:" + AS.assistantNumber));
            // ACTION_CALL needs the CALL_PHONE permission; without it the click plays only the
            // animation and returns.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        }
        else if (v == rlWebsite) {
            rlWebsite.startAnimation(animation);
            // WebActivity.Data.setData packs the title and the URL for WebActivity to read.
            IntentActivityHelper.go(this, WebActivity.class,
                    WebActivity.Data.setData(getString(R.string.About_taltetra_title), AS.website));
        }
        else if (v == rlFacebook) {
            rlFacebook.startAnimation(animation);
            IntentActivityHelper.go(this, WebActivity.class,
                    WebActivity.Data.setData(getString(R.string.About_taltetra_title), AS.fanPage));
        }
        else if (v == rlFeedback) {
            rlFeedback.startAnimation(animation);
            // FeedbackActivity is opened with no extra data.
            IntentActivityHelper.go(this, FeedbackActivity.class);
        }
    }
}
