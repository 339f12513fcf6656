/*
 * RecyclerView row holder that, besides the avatar, rank, name, info and request button of
 * DriverRequestHolder, carries distance, route-count, bike and eng texts and a loading indicator.
 * ButterKnife.inject in the constructor fills all ten public fields, so a layout missing any of
 * their ids makes construction fail.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class DriverRequestNewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.img_avatar)
    public CircleImageView imgAvatar;

    @InjectView(R.id.tv_rank)
    public TextView tvRank;

    @InjectView(R.id.tv_name)
    public TextView tvName;

    @InjectView(R.id.tv_distance)
    public TextView tvDistance;

    @InjectView(R.id.tv_route_count)
    public TextView tvRouteCount;

    @InjectView(R.id.tv_info)
    public TextView tvInfo;

    @InjectView(R.id.tv_bike)
    public TextView tvBike;

    @InjectView(R.id.tv_eng)
    public TextView tvEng;

    @InjectView(R.id.btn_request)
    public Button btnRequest;

    @InjectView(R.id.av_loading)
    public AVLoadingIndicatorView avLoading;

    public DriverRequestNewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
