/*
 * Contract by which an adapter looks up a position's view type, then builds the holder for it.
 */
package me.taltetra.android.adapter.base.callback;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface IBaseAdapterCheck {

    int checkAdapterType(int position);

    RecyclerView.ViewHolder chooseViewHolder(ViewGroup view, int viewType);
}
