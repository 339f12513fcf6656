/*
 * Finds the tv_content view in source, stores it as a TextView in the holder's tvContent, and sets
 * that field back to null on reset.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class TitleViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TitleViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
  }

  public static void reset(TitleViewHolder target) {
    target.tvContent = null;
  }
}
