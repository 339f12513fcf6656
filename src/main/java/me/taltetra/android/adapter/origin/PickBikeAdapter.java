/*
 * Lists bikes as radio-button rows and reports which bike was picked. The constructor reads the
 * current bike id once from AS.getMyDetail, and each bind checks the row whose bikeId equals it.
 * Clicking either the radio button or the row calls the listener with that bike's id and then
 * checks that row's radio button.
 */
package me.taltetra.android.adapter.origin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.taltetra.android.R;
import me.taltetra.android.adapter.custom.PickBikeViewHolder;
import me.taltetra.android.helper.AS;
import me.taltetra.sharedjava.model.base.Bike;

public class PickBikeAdapter extends RecyclerView.Adapter<PickBikeViewHolder> {
    private List<Bike> list;
    private Context context;
    private ItemClickListener listener;
    private long currentBikeId;

    public PickBikeAdapter(Context context, List<Bike> list, ItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.currentBikeId = AS.getMyDetail(context).currentBikeId;
        this.listener = listener;
    }

    @Override
    public PickBikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_bike, parent, false);
        PickBikeViewHolder viewHolder = new PickBikeViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PickBikeViewHolder holder, int position) {
        final Bike bike = list.get(position);
        // Captured by both listeners below, which check this row's radio button after notifying
        // the listener.
        final AppCompatRadioButton rbBike = holder.getRbBike();
        // The first state set matches unchecked (the negated attribute) and the second matches
        // checked; both map to the same blue, so the radio is tinted blue whether or not it is
        // selected.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{ContextCompat.getColor(context, R.color.v2_nice_blue), ContextCompat.getColor(context, R.color.v2_nice_blue)}
        );
        rbBike.setSupportButtonTintList(colorStateList);
        // A reused row is unchecked unless it shows the current bike.
        if (currentBikeId == bike.bikeId) {
            rbBike.setChecked(true);
        } else {
            rbBike.setChecked(false);
        }
        holder.getTvBikeName().setText(bike.model);
        holder.getTvBikeSerial().setText(bike.licensePlate);
        //handle select bike
        rbBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(bike.bikeId);
                rbBike.setChecked(true);
            }
        });
        holder.getRlBike().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(bike.bikeId);
                rbBike.setChecked(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return list != null ? list.size() : 0;
    }

    public interface ItemClickListener {
        void onItemClick(long bikeId);
    }
}
