/*
 * Builds Universal Image Loader display options, each of which caches in memory and on disk and
 * waits 100 ms before loading. The variants differ only in an optional placeholder resource shown
 * while loading and an optional rounded-corner displayer with an 8 dp radius converted to pixels
 * by Utils.dptopx.
 */
package me.taltetra.android.helper;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import me.taltetra.android.Utils.Utils;

public class ImageLoaderHelper {

    /**
     * defaultImageResource is a drawable resource id that is shown until the real image arrives.
     */
    public static DisplayImageOptions getImageConfig(int defaultImageResource) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .delayBeforeLoading(100)
                .showImageOnLoading(defaultImageResource)
                .build();
    }

    /**
     * Same caching and delay as the overload above, but it sets no loading placeholder.
     */
    public static DisplayImageOptions getImageConfig() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .delayBeforeLoading(100)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * The corner radius is converted from dp with the given context on each call.
     */
    public static DisplayImageOptions getImageConfigWithCorner(Context context) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(Utils.dptopx(context, 8)))
                .delayBeforeLoading(100)
                .build();
    }

    public static DisplayImageOptions getImageConfigWithCorner(Context context, int defaultImageResource) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(Utils.dptopx(context, 8)))
                .delayBeforeLoading(100)
                .showImageOnLoading(defaultImageResource)
                .build();
    }
}
