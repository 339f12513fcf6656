/*
 * Binds img_content to the holder's ImageView and tv_content to its TextView through ButterKnife's
 * finder. A missing id fails the required lookup, and a view of another type fails the cast. reset
 * sets both fields back to null.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class ContactOnlineViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.holder.ContactOnlineViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.imgContent = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
  }

  public static void reset(me.taltetra.android.holder.ContactOnlineViewHolder target) {
    target.imgContent = null;
    target.tvContent = null;
  }
}
