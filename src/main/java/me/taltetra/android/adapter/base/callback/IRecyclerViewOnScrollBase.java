/*
 * Scroll callback that reports the visible item range and passes an item to moveToLast.
 */
package me.taltetra.android.adapter.base.callback;

public interface IRecyclerViewOnScrollBase {

    void onScroll(int firstVisibleItem, int lastVisibleItem);

    void moveToLast(Object item);

}
