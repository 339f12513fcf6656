/*
 * Wraps one RecyclerView and answers which adapter positions are on screen by asking its layout
 * manager on each call.
 */
package me.taltetra.android.adapter.base.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reads the visible row range of a RecyclerView laid out by a LinearLayoutManager.
 */
public class RecyclerViewPositionHelper {
    private final RecyclerView recyclerView;

    private RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    public int findFirstVisibleItemPosition() {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; with no
        // visible rows the result is RecyclerView.NO_POSITION.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int findLastVisibleItemPosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }
}
