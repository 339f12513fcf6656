/*
 * Binds the views of an inflated profile-editing layout to EditProfileFragment's fields, and
 * clears them again. inject looks up each view by its resource id in source, casts it to the
 * field's type and assigns it. reset sets the same nine fields back to null so the views are no
 * longer held.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class EditProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.EditProfileFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that error. Every one of these nine views must therefore exist in the
    // view passed as source, or a wrong widget type fails at the cast.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.block_ava, "field 'rlAva'");
    target.rlAva = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.block_phone, "field 'rlPhone'");
    target.rlPhone = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.block_password, "field 'rlPassword'");
    target.rlPassword = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.block_facebook, "field 'rlFacebook'");
    target.rlFacebook = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.block_intro, "field 'rlIntro'");
    target.rlIntro = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fb_status, "field 'tvFbStatus'");
    target.tvFbStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_press_change_intro, "field 'tvPressChangeIntro'");
    target.tvPressChangeIntro = (TextView) view;
  }

  public static void reset(me.taltetra.android.view.fragment.EditProfileFragment target) {
    target.imgAvatar = null;
    target.rlAva = null;
    target.rlPhone = null;
    target.rlPassword = null;
    target.rlFacebook = null;
    target.rlIntro = null;
    target.tvPhone = null;
    target.tvFbStatus = null;
    target.tvPressChangeIntro = null;
  }
}
