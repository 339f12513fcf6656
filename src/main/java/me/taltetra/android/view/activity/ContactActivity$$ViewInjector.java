/*
 * Binds ContactActivity's back image and four row layouts to their layout ids, casting each found
 * view; reset sets every field back to null.
 */
package me.taltetra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class ContactActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.activity.ContactActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    // The cv ids are bound to fields named rl, so a rename on either side must keep the pair
    // matched.
    view = finder.findRequiredView(source, R.id.cvPhone, "field 'rlPhone'");
    target.rlPhone = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cvWebsite, "field 'rlWebsite'");
    target.rlWebsite = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cvFacebook, "field 'rlFacebook'");
    target.rlFacebook = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cvFeedback, "field 'rlFeedback'");
    target.rlFeedback = (RelativeLayout) view;
  }

  public static void reset(me.taltetra.android.view.activity.ContactActivity target) {
    target.imgBack = null;
    target.rlPhone = null;
    target.rlWebsite = null;
    target.rlFacebook = null;
    target.rlFeedback = null;
  }
}
