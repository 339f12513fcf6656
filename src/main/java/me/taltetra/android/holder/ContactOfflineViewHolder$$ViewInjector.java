/*
 * Binds the tv_content and tv_phone views found in source to the holder's TextView fields; reset
 * sets both back to null.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class ContactOfflineViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.holder.ContactOfflineViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, naming the quoted field in its
    // message.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
  }

  public static void reset(me.taltetra.android.holder.ContactOfflineViewHolder target) {
    target.tvContent = null;
    target.tvPhone = null;
  }
}
