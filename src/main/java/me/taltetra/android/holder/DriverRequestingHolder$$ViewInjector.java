/*
 * Binds the avatar, the av_loading indicator, the tv_request text and the timeout view into
 * DriverRequestingHolder. The av_loading view goes into the field vLoading, and timeout is stored
 * as a plain View with no cast, so any view type works there. reset sets all four fields back to
 * null.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class DriverRequestingHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.holder.DriverRequestingHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.av_loading, "field 'vLoading'");
    target.vLoading = (AVLoadingIndicatorView) view;
    view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest'");
    target.tvRequest = (TextView) view;
    view = finder.findRequiredView(source, R.id.timeout, "field 'vTimeout'");
    target.vTimeout = view;
  }

  public static void reset(me.taltetra.android.holder.DriverRequestingHolder target) {
    target.imgAvatar = null;
    target.vLoading = null;
    target.tvRequest = null;
    target.vTimeout = null;
  }
}
