/*
 * Holds the six views of one history row for a RecyclerView. They are found once, when the holder
 * is built, so binding code can set the avatar, from, to, date, info and money text without
 * repeated lookups.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class HistoryHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.img_avatar)
    public CircleImageView imgAvatar;
    @InjectView(R.id.tv_from)
    public TextView tvFrom;
    @InjectView(R.id.tv_to)
    public TextView tvTo;
    @InjectView(R.id.tv_date)
    public TextView tvDate;
    @InjectView(R.id.tv_info)
    public TextView tvInfo;
    @InjectView(R.id.tv_money)
    public TextView tvMoney;

    public HistoryHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView; until this runs they are null.
        ButterKnife.inject(this, itemView);
    }
}
