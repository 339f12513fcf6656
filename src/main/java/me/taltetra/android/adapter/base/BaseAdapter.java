/*
 * Adapts a plain list of objects to a RecyclerView, handing view-type lookup and view-holder
 * creation to an IBaseAdapterCheck and item binding to an IAdapterSetup. Each change to the list
 * calls notifyDataSetChanged, so the whole visible list is rebound rather than animating single
 * items.
 */
package me.taltetra.android.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.taltetra.android.adapter.base.callback.IAdapterSetup;
import me.taltetra.android.adapter.base.callback.IBaseAdapterCheck;

public class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  private Context context;
  private List<Object> listData = new ArrayList<>();
  private IBaseAdapterCheck iBaseAdapterCheck;
  private IAdapterSetup iAdapterSetup;


  public BaseAdapter(Context context,
                     List<Object> listData,
                     IAdapterSetup iAdapterSetup,
                     IBaseAdapterCheck iBaseAdapterCheck) {
    this.context = context;
    this.iBaseAdapterCheck = iBaseAdapterCheck;
    this.iAdapterSetup = iAdapterSetup;
    // The given list is kept itself, here and in setListData, not copied, so the add, clear and
    // remove methods below change that same list object.
    this.listData = listData;
  }


  public void setListData(List<Object> listData) {
    this.listData = listData;
    notifyDataSetChanged();
  }

  public void addListData(List<Object> listData) {
    this.listData.addAll(listData);
    notifyDataSetChanged();
  }

  public void addListData(int position, List<Object> listData) {
    // Positions run from 0 to the current size; adding three items at index 2 of a five-item list
    // shifts the old items 2..4 to 5..7.
    this.listData.addAll(position, listData);
    notifyDataSetChanged();
  }

  public void clearListData() {
    listData.clear();
    notifyDataSetChanged();
  }

  public void removeItem(int position) {
    listData.remove(position);
    notifyDataSetChanged();
  }

  public void addItem(int position, Object item) {
    listData.add(position, item);
    notifyDataSetChanged();
  }

  public void addItem(Object item) {
    listData.add(item);
    notifyDataSetChanged();
  }

  public List<Object> getListData() {
    return listData;
  }

  public Object getItem(int position) {
    return listData.get(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return iBaseAdapterCheck.chooseViewHolder(parent, viewType);
  }

  @Override
  public int getItemViewType(int position) {
    return iBaseAdapterCheck.checkAdapterType(position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object data = listData.get(position);
    // The type is fetched again from the checker so the setup callback knows which layout the
    // holder was built for.
    int itemType = getItemViewType(position);
    setupView(itemType, holder, position, data);
  }

  private void setupView(int itemType, RecyclerView.ViewHolder holder, int position, Object data) {
    // With no setup callback the holder is left as inflated.
    if (iAdapterSetup != null) {
      iAdapterSetup.adapterSetup(itemType, holder, position, data);
    }
  }

  @Override
  public int getItemCount() {
    return listData.size();
  }


}
