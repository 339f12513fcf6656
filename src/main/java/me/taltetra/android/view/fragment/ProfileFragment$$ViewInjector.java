/*
 * Binds ProfileFragment's view fields to the views of an inflated layout and later releases them.
 * inject looks up each id in source through the finder and casts the result to the field's type.
 * reset sets the same twelve fields back to null so the fragment stops holding those views.
 */
package me.taltetra.android.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class ProfileFragment$$ViewInjector {
    /**
     * In ProfileFragment, source is the view inflated in onCreateView and passed to
     * ButterKnife.inject, so every id is looked up inside that layout.
     */
    public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.ProfileFragment target, Object source) {
        View view;
        // Each lookup is required, and the quoted field name labels the finder's report when an id
        // is missing. Each cast assumes the layout's view has the field's class.
        view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
        target.imgAvatar = (ImageView) view;
        view = finder.findRequiredView(source, R.id.profile_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.profile_org, "field 'tvOrg'");
        target.tvOrg = (TextView) view;
        view = finder.findRequiredView(source, R.id.profile_self_intro, "field 'tvSelfIntro'");
        target.tvSelfIntro = (TextView) view;
        view = finder.findRequiredView(source, R.id.profile_phone_email, "field 'tvPhoneEmail'");
        target.tvPhoneEmail = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
        target.tvMark = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_trip_count, "field 'tvTripCount'");
        target.tvTripCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
        target.tvGender = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_fb, "field 'img_fb'");
        target.img_fb = (ImageView) view;
        view = finder.findRequiredView(source, R.id.second_sec, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
        // The hack view must be an EditText in the layout, because setupProfile attaches its click
        // listener to this field.
        view = finder.findRequiredView(source, R.id.hack, "field 'hack'");
        target.hack = (EditText) view;
    }

    /**
     * Only view fields are cleared here. apiLogic and the other non-view state of the fragment are
     * left as they are.
     */
    public static void reset(me.taltetra.android.view.fragment.ProfileFragment target) {
        target.imgAvatar = null;
        target.tvName = null;
        target.tvOrg = null;
        target.tvSelfIntro = null;
        target.tvPhoneEmail = null;
        target.tvMark = null;
        target.tvTripCount = null;
        target.tvAge = null;
        target.tvGender = null;
        target.img_fb = null;
        target.recyclerView = null;
        target.hack = null;
    }
}
