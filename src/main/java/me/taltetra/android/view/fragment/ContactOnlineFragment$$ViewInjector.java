/*
 * Binds ContactOnlineFragment's nine view fields to views found by resource id under a given
 * source, and clears them again. inject looks up each id in turn, casts the result to the field's
 * widget type and stores it. reset nulls the same nine fields so the fragment keeps no references
 * to a layout that is gone. Every lookup is a required one, so an id absent from the layout makes
 * inject fail rather than leave a field null.
 */
package me.taltetra.android.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class ContactOnlineFragment$$ViewInjector {
  /**
   * The finder decides how source is searched; ContactOnlineFragment passes its inflated root
   * view.
   */
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.ContactOnlineFragment target, Object source) {
    View view;
    // The quoted text only names the field in the failure message if the id is missing; a view of
    // another widget class at that id makes the cast below throw.
    view = finder.findRequiredView(source, R.id.rlFacebook, "field 'rlFacebook'");
    target.rlFacebook = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlSkype, "field 'rlSkype'");
    target.rlSkype = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlHangout, "field 'rlHangout'");
    target.rlHangout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlViber, "field 'rlViber'");
    target.rlViber = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edt_facebook, "field 'edtFacebook'");
    target.edtFacebook = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edt_skype, "field 'edtSkype'");
    target.edtSkype = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edt_hangout, "field 'edtHangout'");
    target.edtHangout = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edt_viber, "field 'edtViber'");
    target.edtViber = (android.widget.EditText) view;
    // btnDone is cast to the AppCompat button type, so the layout must use that widget or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'");
    target.btnDone = (android.support.v7.widget.AppCompatButton) view;
  }

  /**
   * Must clear exactly the fields inject sets; a field added to one method and not the other would
   * either stay null or keep its old view.
   */
  public static void reset(me.taltetra.android.view.fragment.ContactOnlineFragment target) {
    target.rlFacebook = null;
    target.rlSkype = null;
    target.rlHangout = null;
    target.rlViber = null;
    target.edtFacebook = null;
    target.edtSkype = null;
    target.edtHangout = null;
    target.edtViber = null;
    target.btnDone = null;
  }
}
