/*
 * Shows user ratings as rows with an avatar, a five-star score, a comment, the author's name and
 * the creation day. Each bind reads one UserRatingDetail from the list given at construction,
 * hands the avatar to the shared ImageLoader, which loads it asynchronously, and sets every star
 * explicitly.
 */
package me.taltetra.android.adapter.origin;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

import me.taltetra.android.R;
import me.taltetra.android.adapter.custom.RatingFeedViewHolder;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.sharedjava.model.base.UserRatingDetail;

public class RatingFeedAdapter extends RecyclerView.Adapter<RatingFeedViewHolder> {
    private Context context;
    /**
     * Taken from context once in the constructor and used on every bind to look up the filled and
     * empty star drawables.
     */
    private Resources resources;
    private List<UserRatingDetail> list;

    public RatingFeedAdapter(Context context, List<UserRatingDetail> list) {
        this.context = context;
        this.list = list;
        this.resources = context.getResources();
    }

    @Override
    public RatingFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rating_feed, parent, false);
        RatingFeedViewHolder viewHolder = new RatingFeedViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RatingFeedViewHolder holder, int position) {
        UserRatingDetail urd = list.get(position);
        // The display options come from ImageLoaderHelper, built with the ic_avatar_loading
        // drawable; urd.avatar is the image source handed to the loader.
        ImageLoader.getInstance().displayImage(urd.avatar, holder.getImgAvatar(), ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));
        double score = urd.score;
        // Stars fill by whole-number thresholds with no rounding, so a score of 3.9 fills three
        // stars; the others are set empty, as a reused row may show a higher score's stars.
        if (score >= 1) {
            holder.getImgStar1().setImageDrawable(resources.getDrawable(R.drawable.ic_profile_comment_star_fill));
        } else {
            holder.getImgStar1().setImageDrawable(resources.getDrawable(R.drawable.ic_rating_star));
        }
        if (score >= 2) {
            holder.getImgStar2().setImageDrawable(resources.getDrawable(R.drawable.ic_profile_comment_star_fill));
        } else {
            holder.getImgStar2().setImageDrawable(resources.getDrawable(R.drawable.ic_rating_star));
        }
        if (score >= 3) {
            holder.getImgStar3().setImageDrawable(resources.getDrawable(R.drawable.ic_profile_comment_star_fill));
        } else {
            holder.getImgStar3().setImageDrawable(resources.getDrawable(R.drawable.ic_rating_star));
        }
        if (score >= 4) {
            holder.getImgStar4().setImageDrawable(resources.getDrawable(R.drawable.ic_profile_comment_star_fill));
        } else {
            holder.getImgStar4().setImageDrawable(resources.getDrawable(R.drawable.ic_rating_star));
        }
        // A score of 5 or more fills all five stars, and anything below 1, such as 0.5, fills
        // none.
        if (score >= 5) {
            holder.getImgStar5().setImageDrawable(resources.getDrawable(R.drawable.ic_profile_comment_star_fill));
        } else {
            holder.getImgStar5().setImageDrawable(resources.getDrawable(R.drawable.ic_rating_star));
        }
        holder.getTvComment().setText(urd.comment);
        holder.getTvCommentIdentity().setText(urd.getVnFullName());
        // The pattern puts the day first, and format uses the device's default time zone, so the
        // same timestamp can show a different day in another zone.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // dateCreated is read as seconds since the epoch: multiplying by 1000L turns, for example,
        // 86400 into 86,400,000 milliseconds, and the long literal keeps the product in long
        // arithmetic.
        String dateCreated = df.format(urd.dateCreated * 1000L);
        holder.getTvCommentDate().setText(dateCreated);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return list != null ? list.size() : 0;
    }
}
