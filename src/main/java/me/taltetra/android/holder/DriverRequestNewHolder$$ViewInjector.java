/*
 * Binds ten views of a driver row into DriverRequestNewHolder: a CircleImageView avatar, seven
 * TextViews, the btn_request Button and an AVLoadingIndicatorView. Every lookup uses
 * findRequiredView, so any missing id fails the whole binding, and each cast requires the layout
 * view to have the declared type. reset sets all ten fields back to null.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class DriverRequestNewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.holder.DriverRequestNewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    // Compared with DriverRequestHolder, this row binds distance, route count, bike and eng texts
    // in place of the organization, status and driver type texts.
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_route_count, "field 'tvRouteCount'");
    target.tvRouteCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bike, "field 'tvBike'");
    target.tvBike = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_eng, "field 'tvEng'");
    target.tvEng = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_request, "field 'btnRequest'");
    target.btnRequest = (Button) view;
    view = finder.findRequiredView(source, R.id.av_loading, "field 'avLoading'");
    // av_loading must be an AVLoadingIndicatorView from the com.wang.avi library for this cast to
    // succeed.
    target.avLoading = (AVLoadingIndicatorView) view;
  }

  public static void reset(me.taltetra.android.holder.DriverRequestNewHolder target) {
    target.imgAvatar = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvDistance = null;
    target.tvRouteCount = null;
    target.tvInfo = null;
    target.tvBike = null;
    target.tvEng = null;
    target.btnRequest = null;
    target.avLoading = null;
  }
}
