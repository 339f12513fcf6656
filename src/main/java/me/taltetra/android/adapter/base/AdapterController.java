package me.taltetra.android.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.taltetra.android.adapter.base.callback.IAdapterSetup;
import me.taltetra.android.adapter.base.callback.IRecyclerViewOnScrollBase;
import me.taltetra.android.adapter.custom.FindViewHolder;
import me.taltetra.android.adapter.custom.MappingViewHolder;

/**
 * Contains the base methods whose framework implements for complement support custom
 * starter work with the RecyclerView.
 */
public class AdapterController<T> extends BaseAdapterController {

  /**
   * Private so that instances come only from createIntance.
   */
  private AdapterController(Context context, RecyclerView mRecyclerView) {
    super(context, mRecyclerView);
  }

  /**
   * Always typed as Object, so addItem accepts any item type.
   */
  public static AdapterController<Object> createIntance(Context context, RecyclerView mRecyclerView) {
    return new AdapterController<Object>(context, mRecyclerView);
  }

  /**
   * Per-item metadata. type holds the layout id, which becomes the RecyclerView view type and is
   * handed to FindViewHolder.
   */
  private class FullDataAdapter {
    IAdapterSetup iAdapterSetup;
    int type;

    public FullDataAdapter(IAdapterSetup iAdapterSetup, int type) {
      this.iAdapterSetup = iAdapterSetup;
      this.type = type;
    }

  }

  public static class AdapterData {
    public Object object;
    public int layoutId;
    public IAdapterSetup iAdapterSetup;

    public AdapterData(Object object, IAdapterSetup iAdapterSetup, int layoutId) {
      this.object = object;
      this.layoutId = layoutId;
      this.iAdapterSetup = iAdapterSetup;
    }
  }


  /**
   * Parallel to the adapter's data list: entry i holds the setup callback and layout id of item i.
   * Every mutation must change both lists at the same positions, or checkAdapterType and
   * adapterSetup read another item's entry.
   */
  private List<FullDataAdapter> listInitData = new ArrayList<>();

  /**
   * set the list data of RecyclerView
   */
  public void setListData(List<?> listData, IAdapterSetup iAdapterSetup, int layoutId) {
    // Metadata is rebuilt before the adapter is notified, so binding after the refresh finds an
    // entry for every position. An empty list clears both sides.
    listInitData.clear();
    for (int i = 0; i < listData.size(); i++) {
      FullDataAdapter fullDataAdapter = new FullDataAdapter(iAdapterSetup, layoutId);
      listInitData.add(i, fullDataAdapter);
    }
    // BaseAdapter keeps this list object as given rather than a copy, so later add and remove
    // calls modify the caller's list, and it must be mutable.
    super.setList((List) listData);
  }

  /**
   * set the list data of RecyclerView with a List of wrap object contains {@link IAdapterSetup}
   * and type.
   */
  public void setListData(List<AdapterData> listAdapterData) {
    listInitData.clear();
    List<Object> listData = new ArrayList<>();
    for (int i = 0; i < listAdapterData.size(); i++) {
      AdapterData adapterData = listAdapterData.get(i);
      FullDataAdapter fullDataAdapter = new FullDataAdapter(adapterData.iAdapterSetup, adapterData.layoutId);
      listInitData.add(i, fullDataAdapter);
      listData.add(adapterData.object);
    }
    super.setList(listData);
  }

  /**
   * add the list data to the bot of RecyclerView
   */
  public void addListData(List<?> listData, IAdapterSetup iAdapterSetup, int layoutId) {
    int currentPosition = listInitData.size();
    for (int i = 0; i < listData.size(); i++) {
      FullDataAdapter fullDataAdapter = new FullDataAdapter(iAdapterSetup, layoutId);
      // Entries are appended after the existing ones, matching addList, which appends the data.
      listInitData.add(currentPosition + i, fullDataAdapter);
    }
    super.addList((List) listData);
  }

  /**
   * add the list data to the bot of RecyclerView with a List of wrap object contains {@link IAdapterSetup}
   * and type.
   */
  public void addListData(List<AdapterData> listAdapterData) {
    int currentPosition = listInitData.size();
    List<Object> listData = new ArrayList<>();
    for (int i = 0; i < listAdapterData.size(); i++) {
      AdapterData adapterData = listAdapterData.get(i);
      FullDataAdapter fullDataAdapter = new FullDataAdapter(adapterData.iAdapterSetup, adapterData.layoutId);
      listInitData.add(i + currentPosition, fullDataAdapter);
      listData.add(adapterData.object);
    }
    super.addList(listData);
  }

  /**
   * add the list data and specific position of RecyclerView
   */
  public void addListData(int position, List<?> listData, IAdapterSetup iAdapterSetup, int layoutId) {
    // position must lie in 0..size. Existing entries shift right. For example, 3 items plus 2
    // inserted at position 1 puts the new ones at 1 and 2 and moves old items 1 and 2 to 3 and 4.
    for (int i = 0; i < listData.size(); i++) {
      FullDataAdapter fullDataAdapter = new FullDataAdapter(iAdapterSetup, layoutId);
      listInitData.add(position + i, fullDataAdapter);
    }
    super.addList(position, (List) listData);
  }

  /**
   * add the list data at specific position of RecyclerView with a List of wrap object contains {@link IAdapterSetup}
   * and type.
   */
  public void addListData(int position, List<AdapterData> listAdapterData) {
    List<Object> listData = new ArrayList<>();
    for (int i = 0; i < listAdapterData.size(); i++) {
      AdapterData adapterData = listAdapterData.get(i);
      FullDataAdapter fullDataAdapter = new FullDataAdapter(adapterData.iAdapterSetup, adapterData.layoutId);
      listInitData.add(i + position, fullDataAdapter);
      listData.add(adapterData.object);
    }
    super.addList(position, listData);
  }

  /**
   * add item data at specific position of RecyclerView
   */
  public void addItem(int position, T item, IAdapterSetup iAdapterSetup, int layoutId) {
    FullDataAdapter fullDataAdapter = new FullDataAdapter(iAdapterSetup, layoutId);
    listInitData.add(position, fullDataAdapter);
    super.addItem(position, item);
  }

  /**
   * add item data to the bot of RecyclerView
   */
  public void addItem(T item, IAdapterSetup iAdapterSetup, int layoutId) {
    FullDataAdapter fullDataAdapter = new FullDataAdapter(iAdapterSetup, layoutId);
    listInitData.add(fullDataAdapter);
    super.addItem(item);
  }

  /**
   * clear all data of RecyclerView
   */
  public void clearListData() {
    listInitData.clear();
    super.clearList();
  }

  @Override
  public void removeItem(int position) {
    // Throws IndexOutOfBoundsException for an invalid position before the data list is touched.
    listInitData.remove(position);
    super.removeItem(position);
  }

  @Override
  public void adapterSetup(int itemType, RecyclerView.ViewHolder viewHolder, int position, Object data) {
    if (listInitData.get(position).iAdapterSetup != null) {
      listInitData.get(position).iAdapterSetup.adapterSetup(itemType, viewHolder, position, data);
    }
    MappingViewHolder.setupView(context, itemType, viewHolder, data);
  }

  @Override
  public int checkAdapterType(int position) {
    return listInitData.get(position).type;
  }

  @Override
  public RecyclerView.ViewHolder chooseViewHolder(ViewGroup parent, int type) {
    return FindViewHolder.getViewHolderFromLayoutId(context, type, parent);
  }

  @Override
  public void addOnScroll(IRecyclerViewOnScrollBase iRecyclerViewOnScroll) {
    super.addOnScroll(iRecyclerViewOnScroll);
  }


}
