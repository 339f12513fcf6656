/*
 * Wires a RecyclerView to a BaseAdapter at construction and offers subclasses protected methods
 * that change the adapter's list. The subclass supplies view types, view holders and binding,
 * since this class is passed to the adapter as both its check and its setup callback. addOnScroll
 * adds scroll reporting: the visible position range on every scroll, and the last item once
 * scrolling stops at the bottom.
 */
package me.taltetra.android.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.taltetra.android.adapter.base.callback.IAdapterSetup;
import me.taltetra.android.adapter.base.callback.IBaseAdapterCheck;
import me.taltetra.android.adapter.base.callback.IRecyclerViewOnScrollBase;
import me.taltetra.android.adapter.base.helper.PauseImageLoaderOnScrollListener;
import me.taltetra.android.adapter.base.helper.RecyclerViewPositionHelper;

public abstract class BaseAdapterController implements IAdapterSetup, IBaseAdapterCheck {

  private final RecyclerView mRecyclerView;
  private RecyclerViewPositionHelper mRecyclerViewHelper;

  private BaseAdapter baseAdapter;
  protected Context context;

  protected BaseAdapterController(Context context, RecyclerView mRecyclerView) {
    this.mRecyclerView = mRecyclerView;
    this.context = context;
    setupSum();
  }

  private void setupSum() {
    // A vertical linear layout, an image-loader scroll listener and an empty adapter are installed
    // in this order before any data is set.
    final RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    PauseImageLoaderOnScrollListener pauseImageLoader = new PauseImageLoaderOnScrollListener(ImageLoader.getInstance(), true, true);
    mRecyclerView.addOnScrollListener(pauseImageLoader);
    // Passing this twice routes getItemViewType, onCreateViewHolder and onBindViewHolder back to
    // the subclass's checkAdapterType, chooseViewHolder and adapterSetup.
    baseAdapter = new BaseAdapter(context, new ArrayList<Object>(), this, this);
    mRecyclerView.setAdapter(baseAdapter);
  }


  /**
   * set the list data of RecyclerView with a list of data object wrapping.
   */
  protected void setList(List<Object> listData) {
    baseAdapter.setListData(listData);
  }

  /**
   * add the list data of RecyclerView.
   */
  protected void addList(List<Object> listData) {
    baseAdapter.addListData(listData);
  }

  /**
   * add the list data of RecyclerView with in specific position.
   */
  protected void addList(int position, List<Object> listData) {
    baseAdapter.addListData(position, listData);
  }

  protected void clearList() {
    baseAdapter.clearListData();
  }

  protected void removeItem(int position) {
    baseAdapter.removeItem(position);
  }

  protected void addItem(int position, Object item) {
    baseAdapter.addItem(position, item);
  }

  protected void addItem(Object item) {
    baseAdapter.addItem(item);
  }

  public void addOnScroll(final IRecyclerViewOnScrollBase iRecyclerViewOnScroll) {
    // Each call replaces the shared helper and adds one more listener, so earlier listeners also
    // read positions through the newest helper.
    mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(mRecyclerView);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        iRecyclerViewOnScroll.onScroll(mRecyclerViewHelper.findFirstVisibleItemPosition(), mRecyclerViewHelper.findLastVisibleItemPosition());
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE:
            // do whatever when stoped scroll
            try {
              Handler handler = new Handler();
              // The bottom check runs 300 ms after scrolling goes idle and reads the count again
              // then, since the list may change in the meantime; a count of zero skips it, which
              // keeps getItem from being asked for position -1.
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  // do whatever when stoped scroll and is bottom list
                  if (baseAdapter.getItemCount() > 0 && mRecyclerViewHelper.findLastVisibleItemPosition() == baseAdapter.getItemCount() - 1) {
                    Object lastItem = baseAdapter.getItem(baseAdapter.getItemCount() - 1);
                    // Only the last item of the list is passed, e.g. item 9 of a ten-item list
                    // when position 9 is the last visible one.
                    iRecyclerViewOnScroll.moveToLast(lastItem);
                  }
                }
              }, 300);
            } catch (Exception e) {
              e.printStackTrace();
            }

            break;
        }
      }
    });

  }
}
