/*
 * Binds each view of a history row to its HistoryHolder field by id, casting it to that field's
 * type. It also clears those fields again on reset. HistoryHolder's constructor reaches inject
 * through ButterKnife.inject, which passes the row view as source.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class HistoryHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure. Each cast fails if the view under that id has another type.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_to, "field 'tvTo'");
    target.tvTo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
  }

  public static void reset(HistoryHolder target) {
    target.imgAvatar = null;
    target.tvFrom = null;
    target.tvTo = null;
    target.tvDate = null;
    target.tvInfo = null;
    target.tvMoney = null;
  }
}
