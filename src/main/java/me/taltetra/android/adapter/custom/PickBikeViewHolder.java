/*
 * Holds the views of one bike row for a pick-one list: a container, a radio button, name and
 * serial text views, and an info icon. Fields are protected so subclasses can use them directly,
 * besides the getters.
 */
package me.taltetra.android.adapter.custom;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.taltetra.android.R;

public class PickBikeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Container of the whole row; binding code can set a click listener on it to select the bike.
     */
    protected RelativeLayout rlBike;
    protected AppCompatRadioButton rbBike;
    protected TextView tvBikeName;
    protected TextView tvBikeSerial;
    protected ImageView imgInfo;

    /**
     * The ids mix snake and camel case (rl_bike, rbBike, bikeInfo), so they must match the layout
     * exactly. A missing id leaves its field null.
     */
    public PickBikeViewHolder(View itemView) {
        super(itemView);
        rlBike = (RelativeLayout) itemView.findViewById(R.id.rl_bike);
        // The cast needs the layout to declare AppCompatRadioButton or a subclass under rbBike; a
        // plain RadioButton would throw ClassCastException.
        rbBike = (AppCompatRadioButton) itemView.findViewById(R.id.rbBike);
        tvBikeName = (TextView) itemView.findViewById(R.id.tvBikeName);
        tvBikeSerial = (TextView) itemView.findViewById(R.id.tvBikeSerial);
        imgInfo = (ImageView) itemView.findViewById(R.id.bikeInfo);
    }

    public RelativeLayout getRlBike() {
        return rlBike;
    }

    /**
     * Setters replace only the stored reference and do not insert the view into itemView.
     */
    public void setRlBike(RelativeLayout rlBike) {
        this.rlBike = rlBike;
    }

    public AppCompatRadioButton getRbBike() {
        return rbBike;
    }

    public void setRbBike(AppCompatRadioButton rbBike) {
        this.rbBike = rbBike;
    }

    public TextView getTvBikeName() {
        return tvBikeName;
    }

    public void setTvBikeName(TextView tvBikeName) {
        this.tvBikeName = tvBikeName;
    }

    public TextView getTvBikeSerial() {
        return tvBikeSerial;
    }

    public void setTvBikeSerial(TextView tvBikeSerial) {
        this.tvBikeSerial = tvBikeSerial;
    }

    public ImageView getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(ImageView imgInfo) {
        this.imgInfo = imgInfo;
    }
}
