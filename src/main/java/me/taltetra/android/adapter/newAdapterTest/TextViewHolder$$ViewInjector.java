/*
 * Finds the required R.id.text view in source, casts it to TextView and stores it in target.text;
 * reset sets that field back to null.
 */
package me.taltetra.android.adapter.newAdapterTest;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class TextViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = ((TextView) view);
  }

  public static void reset(TextViewHolder target) {
    target.text = null;
  }
}
