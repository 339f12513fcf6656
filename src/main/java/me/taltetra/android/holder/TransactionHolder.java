/*
 * Keeps the left, center and right text views of one transaction row for a RecyclerView. They are
 * found by id once in the constructor, so binding code only sets their text.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;

public class TransactionHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.tv_left)
    public TextView tvTime;
    @InjectView(R.id.tv_center)
    public TextView tvTo;
    @InjectView(R.id.tv_right)
    public TextView tvValue;

    public TransactionHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
