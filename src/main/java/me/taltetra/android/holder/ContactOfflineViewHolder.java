/*
 * RecyclerView row holder whose two TextView fields are filled by ButterKnife.inject in the
 * constructor, so they are set as soon as the holder is built.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;

public class ContactOfflineViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.tv_content)
    public TextView tvContent;

    @InjectView(R.id.tv_phone)
    public TextView tvPhone;

    public ContactOfflineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
