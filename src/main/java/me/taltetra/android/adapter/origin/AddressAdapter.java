/*
 * Binds a list of Location entries to address rows. A row shows either the location's name over
 * its full address or, when the name is empty, the address split at its first comma into two
 * lines, plus an icon chosen by source. Tapping a row reports its position and whether its source
 * is RECENT to the ItemClickListener given at construction.
 */
package me.taltetra.android.adapter.origin;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.taltetra.android.R;
import me.taltetra.android.adapter.custom.AddressViewHolder;
import me.taltetra.android.entities.model.Location;

public class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
    private Context context;
    private Resources resources;
    private List<Location> list;
    private ItemClickListener listener;

    public AddressAdapter(Context context, List<Location> list, ItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.resources = context.getResources();
        this.listener = listener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_address, parent, false);
        AddressViewHolder viewHolder = new AddressViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        try {
            // A position beyond the list throws IndexOutOfBoundsException here, which the catch
            // below prints without binding the row.
            final Location item = list.get(position);
            holder.getRlContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any source other than "RECENT", including the two icon sources, is reported
                    // as "rest".
                    if (item.getSource().equals("RECENT")) {
                        listener.onItemClick(position, "RECENT");
                    } else {
                        listener.onItemClick(position, "rest");
                    }
                }
            });
            if (item.getSource().equals("VIETBANDO")) {
                holder.getImgIcon().setImageResource(R.drawable.ic_pin_gray);
            } else if (item.getSource().equals("FOURSQUARE")) {
                holder.getImgIcon().setImageResource(R.drawable.ic_foursquare_gray);
            }
            if (TextUtils.isEmpty(item.getName())) {
                // Limit 2 splits only at the first comma, so "A, , B" gives "A" and " , B"; the
                // next steps trim the second part to ", B" and then drop the leading comma to get
                // "B".
                String[] address = item.getAddress().split(",", 2);
                holder.getTvPrefixAddress().setText(address[0]);
                if (address.length > 1) {
                    address[1] = address[1].trim();
                    if (address[1].startsWith(",")) {
                        address[1] = address[1].substring(1).trim();
                    }
                    holder.getTvPostfixAddress().setText(address[1]);
                } else {
                    // With no comma in the address, both lines show the whole address.
                    holder.getTvPostfixAddress().setText(address[0]);
                }
            } else {
                holder.getTvPrefixAddress().setText(item.getName());
                holder.getTvPostfixAddress().setText(item.getAddress());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return list != null ? list.size() : 0;
    }

    public interface ItemClickListener {
        /**
         * position is the adapter position captured when the row was bound; sourceName is always
         * either "RECENT" or "rest".
         */
        void onItemClick(int position, String sourceName);
    }
}
