/*
 * Binds the views of an inflated passenger-paired layout to a PassengerPairedFragment's fields and
 * clears them again. inject first lets MapFragment's injector bind the inherited views, then finds
 * each view by id through the finder, casting it where the field is typed more narrowly than View;
 * reset nulls the inherited fields first and then the same nine fields. findRequiredView fails
 * when an id is absent, and the quoted field name is what its error reports.
 */
package me.taltetra.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class PassengerPairedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PassengerPairedFragment target, Object source) {
    MapFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_current_location, "field 'btnCurrentLocation'");
    target.btnCurrentLocation = view;
    target.imgAvatar = (CircleImageView) finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bike, "field 'tvBike'");
    target.tvBike = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bike_number, "field 'tvBikeNumber'");
    target.tvBikeNumber = (TextView) view;
    // tvCancel and tvCall are plain View fields, so no cast is needed.
    target.tvCancel = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCall = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
  }

  public static void reset(PassengerPairedFragment target) {
    MapFragment$$ViewInjector.reset(target);
    target.btnCurrentLocation = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvRank = null;
    target.tvInfo = null;
    target.tvBike = null;
    target.tvBikeNumber = null;
    target.tvCancel = null;
    target.tvCall = null;
  }
}
