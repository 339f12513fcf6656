/*
 * Row holder for the text layout: the constructor binds the text field to the R.id.text view
 * inside itemView through ButterKnife.
 */
package me.taltetra.android.adapter.newAdapterTest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;

public class TextViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.text)
    public TextView text;

    public TextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

}
