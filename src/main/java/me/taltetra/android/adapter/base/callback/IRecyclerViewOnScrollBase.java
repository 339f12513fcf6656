package me.taltetra.android.adapter.base.callback;

/**
 * Scroll listener. moveToLast takes an untyped item, so implementations must cast it.
 */
public interface IRecyclerViewOnScrollBase {

    void onScroll(int dx, int dy);

    void moveToLast(Object item);

}
