/*
 * RecyclerView row holder with an image and a text view, both bound by ButterKnife.inject in the
 * constructor and usable from construction on.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;

public class ContactOnlineViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.img_content)
    public ImageView imgContent;

    @InjectView(R.id.tv_content)
    public TextView tvContent;

    public ContactOnlineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
