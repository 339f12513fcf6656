/*
 * Holds the views of one address row so an adapter can fill them without repeated lookups. The
 * constructor finds a container, an icon and two text views (a prefix and a postfix part) once,
 * when the row is inflated. Getters hand them out for binding.
 */
package me.taltetra.android.adapter.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.taltetra.android.R;

public class AddressViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout rlContent;
    private ImageView imgIcon;
    private TextView tvPrefixAddress;
    private TextView tvPostfixAddress;

    /**
     * Each lookup searches itemView by id. A missing id leaves the field null. A view of another
     * class under that id makes the cast throw ClassCastException.
     */
    public AddressViewHolder(View itemView) {
        super(itemView);
        rlContent = (RelativeLayout) itemView.findViewById(R.id.content);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        tvPrefixAddress = (TextView) itemView.findViewById(R.id.tv_search_prefix);
        tvPostfixAddress = (TextView) itemView.findViewById(R.id.tv_search_postfix);

    }

    public RelativeLayout getRlContent() {
        return rlContent;
    }

    /**
     * Setters only swap the stored reference; the view hierarchy of itemView is left as it was.
     */
    public void setRlContent(RelativeLayout rlContent) {
        this.rlContent = rlContent;
    }

    public ImageView getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(ImageView imgIcon) {
        this.imgIcon = imgIcon;
    }

    public TextView getTvPrefixAddress() {
        return tvPrefixAddress;
    }

    public void setTvPrefixAddress(TextView tvPrefixAddress) {
        this.tvPrefixAddress = tvPrefixAddress;
    }

    public TextView getTvPostfixAddress() {
        return tvPostfixAddress;
    }

    public void setTvPostfixAddress(TextView tvPostfixAddress) {
        this.tvPostfixAddress = tvPostfixAddress;
    }
}
