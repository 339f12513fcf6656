/*
 * Drives a five-star rating dialog: the constructor binds the dialog's views into the fields, then
 * wires a click listener on each star. A tap records the chosen count, reports it through
 * IUpdateRate and repaints the filled and empty stars. setRate only repaints, and getRate returns
 * the last tapped count. updateIUpdateRate must be called before the first tap, because the
 * listener calls the callback unguarded.
 */
package me.taltetra.android.holder;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class RatingHolder {
    @InjectView(R.id.star1)
    ImageView star1;
    @InjectView(R.id.star2)
    ImageView star2;
    @InjectView(R.id.star3)
    ImageView star3;
    @InjectView(R.id.star4)
    ImageView star4;
    @InjectView(R.id.star5)
    ImageView star5;
    @InjectView(R.id.tv_price)
    public TextView tvPrice;
    @InjectView(R.id.tv_bike)
    public TextView tvBike;
    @InjectView(R.id.tv_bike_number)
    public TextView tvBikeNumber;
    @InjectView(R.id.img_avatar)
    public CircleImageView imgAvatar;
    @InjectView(R.id.tv_rank)
    public TextView tvRank;
    @InjectView(R.id.tv_name)
    public TextView tvName;
    @InjectView(R.id.tv_info)
    public TextView tvInfo;
    @InjectView(R.id.tv_date)
    public TextView tvDate;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.tv_leave_comment)
    public TextView tvLeaveComment;
    @InjectView(R.id.tv_role)
    public TextView tvRole;
    @InjectView(R.id.tv_user_info1)
    public TextView tvUserInfo1;
    @InjectView(R.id.tv_user_info2)
    public TextView tvUserInfo2;
    @InjectView(R.id.tv_time)
    public TextView tvTime;
    @InjectView(R.id.tv_cost)
    public TextView tvCost;
    @InjectView(R.id.tv_promo_cost)
    public TextView tvPromoCost;
    @InjectView(R.id.tv_real_cost)
    public TextView tvLastCost;
    @InjectView(R.id.tv_real_cost_title)
    public TextView tvRealCostTitle;
    @InjectView(R.id.btn_done)
    public Button btnDone;

    /**
     * The five stars in order, built once in setupView; index i stands for rating i + 1.
     */
    private ImageView[] starsView;

    /**
     * The last tapped rating, from 1 to 5, or 0 if no star was tapped; setRate leaves it
     * unchanged.
     */
    private int starChoose = 0;

    private IUpdateRate iUpdateRate;

    public RatingHolder(Dialog dialog) {
        // The dialog must already have its content set, because every annotated view is looked up
        // in it here and setupView reads the stars right after.
        ButterKnife.inject(this, dialog);
        setupView();
    }

    public void updateIUpdateRate(IUpdateRate iUpdateRate) {
        this.iUpdateRate = iUpdateRate;
    }


    private void setupView() {
        starsView = new ImageView[]{star1, star2, star3, star4, star5};
        for (int i = 0; i < starsView.length; i++) {
            // Copied into a final local so the anonymous listener can capture this star's index.
            final int finalI = i;
            starsView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    starChoose = finalI + 1;
                    iUpdateRate.updateRate(starChoose);
                    // For example, tapping star3 gives finalI 2 and starChoose 3: indexes 0 to 2
                    // get the filled image, and 3 and 4 the empty one.
                    for (int j = 0; j <= finalI; j++) {
                        starsView[j].setImageResource(R.drawable.ic_rating_star_fill);
                    }
                    for (int j = finalI + 1; j < starsView.length; j++) {
                        starsView[j].setImageResource(R.drawable.ic_rating_star);
                    }
                }
            });
        }
    }

    public int getRate() {
        return starChoose;
    }

    /**
     * The range is 0 to 5: 0 empties all stars and 5 fills all of them. Any other value indexes
     * outside the array.
     */
    public void setRate(int rate) {
        for (int j = 0; j <= rate - 1; j++) {
            starsView[j].setImageResource(R.drawable.ic_rating_star_fill);
        }
        for (int j = rate; j < starsView.length; j++) {
            starsView[j].setImageResource(R.drawable.ic_rating_star);
        }
    }

    public interface IUpdateRate {
        void updateRate(int rate);
    }
}
