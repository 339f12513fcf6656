/*
 * Holds a single text view for a RecyclerView title row, looked up once when the holder is built,
 * so binding only has to set its text.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.tv_content)
    public TextView tvContent;

    public TitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
