/*
 * Binds AddBikeActivity's six view fields to their layout ids and later clears them. inject looks
 * up each id in source through the finder, which fails if a required view is missing, then casts
 * the view to the field's type. reset sets every field to null.
 */
package me.taltetra.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class AddBikeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.activity.AddBikeActivity target, Object source) {
    View view;
    // The quoted field name goes into the finder's error message when the id is not found.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = (Button) view;
    view = finder.findRequiredView(source, R.id.edt_model, "field 'edtModel'");
    target.edtModel = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_description, "field 'edtDescription'");
    target.edtDescription = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_license_plate_start, "field 'edtLicensePlateStart'");
    target.edtLicensePlateStart = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_license_plate_end, "field 'edtLicensePlateEnd'");
    target.edtLicensePlateEnd = (EditText) view;
  }

  /**
   * Nulls each bound field, so the activity no longer holds the views.
   */
  public static void reset(me.taltetra.android.view.activity.AddBikeActivity target) {
    target.imgBack = null;
    target.btnFinish = null;
    target.edtModel = null;
    target.edtDescription = null;
    target.edtLicensePlateStart = null;
    target.edtLicensePlateEnd = null;
  }
}
