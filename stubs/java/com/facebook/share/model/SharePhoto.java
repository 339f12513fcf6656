// Stand-in for the Facebook SDK: a photo to share.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    Bitmap bitmap;
    String caption;

    public static class Builder {
        private final SharePhoto photo = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) {
            photo.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            photo.caption = caption;
            return this;
        }

        /**
         * Unlike the SDK, each build returns the same photo object.
         */
        public SharePhoto build() {
            return photo;
        }
    }
}
