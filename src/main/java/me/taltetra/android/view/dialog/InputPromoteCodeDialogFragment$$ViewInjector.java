/*
 * Binds the three views of InputPromoteCodeDialogFragment to its fields. inject looks up each id
 * in the source through the finder, fails with the quoted field name if a view is missing, and
 * casts it to the field's type. reset sets the same three fields back to null.
 */
package me.taltetra.android.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class InputPromoteCodeDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.dialog.InputPromoteCodeDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
    target.tvOk = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_promote, "field 'edtPromote'");
    target.edtPromote = (EditText) view;
  }

  public static void reset(me.taltetra.android.view.dialog.InputPromoteCodeDialogFragment target) {
    target.tvCancel = null;
    target.tvOk = null;
    target.edtPromote = null;
  }
}
