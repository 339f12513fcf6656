/*
 * Ties a RecyclerView's scroll state to the shared ImageLoader: loading pauses during the chosen
 * motion phases and resumes only when the list comes to rest.
 */
package me.taltetra.android.adapter.base.helper;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while the list is dragged (pauseOnScroll) or flung (pauseOnFling) and
 * resumes it when the list stops.
 */
public class PauseImageLoaderOnScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseImageLoaderOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            imageLoader.resume();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING ? pauseOnScroll : pauseOnFling) {
            imageLoader.pause();
        }
    }
}
