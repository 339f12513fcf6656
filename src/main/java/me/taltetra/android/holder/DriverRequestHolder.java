/*
 * RecyclerView row holder for a driver request item, holding an avatar, six text views and a
 * request button. ButterKnife.inject binds all eight public fields in the constructor, so they are
 * ready before any caller fills them, and a layout missing one of their ids makes construction
 * fail.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class DriverRequestHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.img_avatar)
    public CircleImageView imgAvatar;

    @InjectView(R.id.tv_rank)
    public TextView tvRank;

    @InjectView(R.id.tv_name)
    public TextView tvName;

    @InjectView(R.id.tv_organization)
    public TextView tvOrganization;

    @InjectView(R.id.tv_status)
    public TextView tvStatus;

    @InjectView(R.id.tv_info)
    public TextView tvInfo;

    @InjectView(R.id.tv_driver_type)
    public TextView tvDriverType;

    @InjectView(R.id.btn_request)
    public Button btnRequest;

    public DriverRequestHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
