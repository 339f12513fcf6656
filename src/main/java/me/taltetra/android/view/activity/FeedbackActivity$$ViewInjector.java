/*
 * Binds the feedback screen's five views to FeedbackActivity fields. inject looks up each view by
 * id in source through the ButterKnife finder and casts it to the field's type, and reset sets the
 * same five fields back to null. findRequiredView fails and reports the quoted field name if an id
 * is absent, so a layout missing any of these ids stops injection.
 */
package me.taltetra.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.activity.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_feedback_text, "field 'edtComment'");
    target.edtComment = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_img, "field 'tvImg'");
    target.tvImg = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_attach, "field 'btnAttach'");
    target.btnAttach = (TextView) view;
  }

  /**
   * Only the view references are cleared; the Dagger-injected logic fields are left as they are.
   */
  public static void reset(me.taltetra.android.view.activity.FeedbackActivity target) {
    target.imgBack = null;
    target.tvFinish = null;
    target.edtComment = null;
    target.tvImg = null;
    target.btnAttach = null;
  }
}
