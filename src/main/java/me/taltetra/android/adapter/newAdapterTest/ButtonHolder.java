/*
 * Row holder for the button layout: the constructor binds the button field to the R.id.button view
 * inside itemView through ButterKnife.
 */
package me.taltetra.android.adapter.newAdapterTest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;

public class ButtonHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.button)
    public Button button;

    public ButtonHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

}
