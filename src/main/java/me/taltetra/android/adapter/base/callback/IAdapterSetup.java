/*
 * Callback that binds one item to a holder, given its view type and position.
 */
package me.taltetra.android.adapter.base.callback;

import android.support.v7.widget.RecyclerView;

public interface IAdapterSetup {

    void adapterSetup(int itemType, RecyclerView.ViewHolder holder, int position, Object item);

}
