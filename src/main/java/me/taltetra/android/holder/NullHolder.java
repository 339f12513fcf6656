/*
 * Wraps a row view with no fields to fill, keeping only the view itself.
 */
package me.taltetra.android.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NullHolder extends RecyclerView.ViewHolder {

    public NullHolder(View itemView) {
        super(itemView);
    }
}
