/*
 * RecyclerView row holder with an avatar, a loading indicator, a request text and a generic
 * timeout view. ButterKnife.inject binds all four in the constructor; vTimeout accepts any view
 * type.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class DriverRequestingHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.av_loading)
    public AVLoadingIndicatorView vLoading;

    @InjectView(R.id.img_avatar)
    public CircleImageView imgAvatar;

    @InjectView(R.id.tv_request)
    public TextView tvRequest;

    @InjectView(R.id.timeout)
    public View vTimeout;

    public DriverRequestingHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
