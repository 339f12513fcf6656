/*
 * Holds the views of one rating feed entry: a round avatar, five separate star images, and text
 * views for the comment, its author line and its date. The constructor looks each view up once, so
 * binding code only reads fields or getters.
 */
package me.taltetra.android.adapter.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.taltetra.android.R;

public class RatingFeedViewHolder extends RecyclerView.ViewHolder {

    /**
     * CircleImageView comes from the hdodenhof circleimageview library; the layout must use that
     * class under img_avatar or the cast fails.
     */
    protected CircleImageView imgAvatar;
    /**
     * The stars are five separate fields, not an array. To show a rating of 3, code sets star1 to
     * star3 filled and star4 and star5 empty, each through its own getter.
     */
    protected ImageView imgStar1;
    protected ImageView imgStar2;
    protected ImageView imgStar3;
    protected ImageView imgStar4;
    protected ImageView imgStar5;
    protected TextView tvComment;
    protected TextView tvCommentIdentity;
    protected TextView tvCommentDate;

    /**
     * Each findViewById result is cast to the field type. An id missing from the layout leaves
     * that field null, so binding it would throw NullPointerException.
     */
    public RatingFeedViewHolder(View itemView) {
        super(itemView);
        imgAvatar = (CircleImageView) itemView.findViewById(R.id.img_avatar);
        imgStar1 = (ImageView) itemView.findViewById(R.id.star1);
        imgStar2 = (ImageView) itemView.findViewById(R.id.star2);
        imgStar3 = (ImageView) itemView.findViewById(R.id.star3);
        imgStar4 = (ImageView) itemView.findViewById(R.id.star4);
        imgStar5 = (ImageView) itemView.findViewById(R.id.star5);
        // The text ids drop the tv prefix (comment, comment_identity, comment_date), unlike the
        // field names.
        tvComment = (TextView) itemView.findViewById(R.id.comment);
        tvCommentIdentity = (TextView) itemView.findViewById(R.id.comment_identity);
        tvCommentDate = (TextView) itemView.findViewById(R.id.comment_date);
    }

    public CircleImageView getImgAvatar() {
        return imgAvatar;
    }

    /**
     * Setters replace only the stored reference; the view shown inside itemView is not changed.
     */
    public void setImgAvatar(CircleImageView imgAvatar) {
        this.imgAvatar = imgAvatar;
    }

    public ImageView getImgStar1() {
        return imgStar1;
    }

    public void setImgStar1(ImageView imgStar1) {
        this.imgStar1 = imgStar1;
    }

    public ImageView getImgStar2() {
        return imgStar2;
    }

    public void setImgStar2(ImageView imgStar2) {
        this.imgStar2 = imgStar2;
    }

    public ImageView getImgStar3() {
        return imgStar3;
    }

    public void setImgStar3(ImageView imgStar3) {
        this.imgStar3 = imgStar3;
    }

    public ImageView getImgStar4() {
        return imgStar4;
    }

    public void setImgStar4(ImageView imgStar4) {
        this.imgStar4 = imgStar4;
    }

    public ImageView getImgStar5() {
        return imgStar5;
    }

    public void setImgStar5(ImageView imgStar5) {
        this.imgStar5 = imgStar5;
    }

    public TextView getTvComment() {
        return tvComment;
    }

    public void setTvComment(TextView tvComment) {
        this.tvComment = tvComment;
    }

    public TextView getTvCommentIdentity() {
        return tvCommentIdentity;
    }

    public void setTvCommentIdentity(TextView tvCommentIdentity) {
        this.tvCommentIdentity = tvCommentIdentity;
    }

    public TextView getTvCommentDate() {
        return tvCommentDate;
    }

    public void setTvCommentDate(TextView tvCommentDate) {
        this.tvCommentDate = tvCommentDate;
    }
}
