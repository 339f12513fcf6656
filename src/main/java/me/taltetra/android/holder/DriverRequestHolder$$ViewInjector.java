/*
 * Binds eight views of a driver row into DriverRequestHolder: a CircleImageView avatar, six
 * TextViews and the btn_request Button. Each lookup is required, so a layout lacking any of these
 * ids fails the binding, and each cast fails if the view has another type. reset sets all eight
 * fields back to null, dropping the holder's references to the views.
 */
package me.taltetra.android.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class DriverRequestHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.holder.DriverRequestHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    // The cast needs img_avatar to be a CircleImageView in the layout; a plain ImageView there
    // fails.
    target.imgAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_organization, "field 'tvOrganization'");
    target.tvOrganization = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_driver_type, "field 'tvDriverType'");
    target.tvDriverType = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_request, "field 'btnRequest'");
    target.btnRequest = (Button) view;
  }

  public static void reset(me.taltetra.android.holder.DriverRequestHolder target) {
    target.imgAvatar = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvOrganization = null;
    target.tvStatus = null;
    target.tvInfo = null;
    target.tvDriverType = null;
    target.btnRequest = null;
  }
}
