/*
 * Offers a static setupView hook taking context, item type, holder and data, which leaves them
 * unchanged.
 */
package me.taltetra.android.adapter.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class MappingViewHolder {
    public static void setupView(Context context, int itemType, RecyclerView.ViewHolder holder, Object data) {
    }
}
