/*
 * Binds views from an inflated signup layout to the matching fields of SignupFirstFragment, and
 * clears those fields again. inject must run after the layout exists, because each lookup needs
 * its view inside source. reset drops every view reference the fragment holds.
 */
package me.taltetra.android.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class SignupFirstFragment$$ViewInjector
{
    /**
     * Each ID is looked up with findRequiredView, which fails instead of returning null when the
     * view is absent, and the quoted text names the field in that failure. The cast assumes the
     * layout declares the matching widget type, so a different type throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.SignupFirstFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.btn_login_facebook, "field 'btnLoginFacebook'");
        target.btnLoginFacebook = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.edt_family_name, "field 'edtFamilyName'");
        target.edtFamilyName = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.img_visble, "field 'imgVisble'");
        target.imgVisble = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.edt_middle_name, "field 'edtMiddleName'");
        target.edtMiddleName = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edt_given_name, "field 'edtGivenName'");
        target.edtGivenName = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'");
        target.edtEmail = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
        target.edtPassword = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy'");
        target.tvPrivacy = (android.widget.TextView) view;
    }

    /**
     * Sets all eight view fields back to null, undoing inject.
     */
    public static void reset(me.taltetra.android.view.fragment.SignupFirstFragment target)
    {
        target.btnLoginFacebook = null;
        target.edtFamilyName = null;
        target.imgVisble = null;
        target.edtMiddleName = null;
        target.edtGivenName = null;
        target.edtEmail = null;
        target.edtPassword = null;
        target.tvPrivacy = null;
    }
}
