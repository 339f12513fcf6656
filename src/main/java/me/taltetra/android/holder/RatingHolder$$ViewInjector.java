/*
 * Looks up every view of the rating dialog by id and stores it in the matching RatingHolder field,
 * casting it to ImageView, TextView, CircleImageView or Button. Reset sets those same fields back
 * to null. RatingHolder's constructor reaches inject through ButterKnife.inject with the dialog as
 * source, so all twenty-four ids must exist in the dialog's content by then.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class RatingHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RatingHolder target, Object source) {
    // One local is reused for every lookup. Each cast fails if the view under that id has another
    // type.
    View view;
    // The five star images come first. RatingHolder.setupView later gathers them into an array in
    // this same order, so star1 stands for rating one.
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star4, "field 'star4'");
    target.star4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star5, "field 'star5'");
    target.star5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bike, "field 'tvBike'");
    target.tvBike = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bike_number, "field 'tvBikeNumber'");
    target.tvBikeNumber = (TextView) view;
    // The avatar must be a CircleImageView in the layout, not a plain ImageView, or this cast
    // throws.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_leave_comment, "field 'tvLeaveComment'");
    target.tvLeaveComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
    target.tvRole = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_info1, "field 'tvUserInfo1'");
    target.tvUserInfo1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_info2, "field 'tvUserInfo2'");
    target.tvUserInfo2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_promo_cost, "field 'tvPromoCost'");
    target.tvPromoCost = (TextView) view;
    // The id tv_real_cost feeds the field tvLastCost. The description string names the field, not
    // the id, so an error here mentions tvLastCost.
    view = finder.findRequiredView(source, R.id.tv_real_cost, "field 'tvLastCost'");
    target.tvLastCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_real_cost_title, "field 'tvRealCostTitle'");
    target.tvRealCostTitle = (TextView) view;
    // This is the last lookup. If any earlier id is missing, inject stops at that point and the
    // fields after it stay unset.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'");
    target.btnDone = (Button) view;
  }

  /**
   * Nulls each of the twenty-four fields that inject set, so the holder stops referring to those
   * views through them.
   */
  public static void reset(RatingHolder target) {
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.tvPrice = null;
    target.tvBike = null;
    target.tvBikeNumber = null;
    target.imgAvatar = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvLeaveComment = null;
    target.tvRole = null;
    target.tvUserInfo1 = null;
    target.tvUserInfo2 = null;
    target.tvTime = null;
    target.tvCost = null;
    target.tvPromoCost = null;
    target.tvLastCost = null;
    target.tvRealCostTitle = null;
    target.btnDone = null;
  }
}
