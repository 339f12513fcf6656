/*
 * Maps a row layout resource to a matching ViewHolder type, so an adapter can create holders from
 * a layout id alone. It inflates the layout against the RecyclerView parent and then picks the
 * holder class by that id.
 */
package me.taltetra.android.adapter.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.taltetra.android.R;
import me.taltetra.android.adapter.newAdapterTest.ButtonHolder;
import me.taltetra.android.holder.ContactOfflineViewHolder;
import me.taltetra.android.holder.ContactOnlineViewHolder;
import me.taltetra.android.holder.DriverRequestNewHolder;
import me.taltetra.android.holder.HistoryHolder;
import me.taltetra.android.holder.NullHolder;
import me.taltetra.android.holder.TitleViewHolder;
import me.taltetra.android.holder.TransactionHolder;

public class FindViewHolder {

    /**
     * Inflates layoutId, a layout resource, and wraps it in the holder that matches that layout.
     * Switching on R.layout values needs them to be compile-time constants, as in an app module.
     */
    public static RecyclerView.ViewHolder getViewHolderFromLayoutId(Context context, int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still lets the root's layout params be resolved.
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        switch (layoutId) {
            case R.layout.item_contact_offline:
                return new ContactOfflineViewHolder(v);
            case R.layout.item_contact_online:
                return new ContactOnlineViewHolder(v);
            case R.layout.item_driver_request_new:
                return new DriverRequestNewHolder(v);
            case R.layout.item_history:
                return new HistoryHolder(v);
            case R.layout.item_trans:
                return new TransactionHolder(v);
            case R.layout.item_button:
                return new ButtonHolder(v);
            case R.layout.item_title:
                return new TitleViewHolder(v);
            // Any layout id not listed falls back to NullHolder, so this method returns a holder
            // for every id rather than null.
            default:
                return new NullHolder(v);
        }
    }

}
