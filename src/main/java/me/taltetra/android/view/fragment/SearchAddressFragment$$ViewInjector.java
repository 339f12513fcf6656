/*
 * Binds the eleven views of the search layout into SearchAddressFragment's fields and unbinds
 * them. inject looks up each view by id in source through the finder and casts it to its field's
 * type. reset sets the same fields back to null, so another inject is needed before they are read
 * again.
 */
package me.taltetra.android.view.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class SearchAddressFragment$$ViewInjector {
  /**
   * Each lookup is required: ButterKnife's finder throws when the id is absent from source, and
   * the quoted field name is used in that error. The casts assume the layout declares each id on a
   * view of the matching class.
   */
  public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.SearchAddressFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_clear, "field 'imgClear'");
    target.imgClear = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edtAddress'");
    target.edtAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.lv_address_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.lv_history_list, "field 'historyRecyclerView'");
    target.historyRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.switch_map, "field 'btnSwitchMap'");
    target.btnSwitchMap = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_current_location, "field 'rlCurrentLocaiton'");
    target.rlCurrentLocaiton = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.announcement, "field 'tvAnnouncement'");
    target.tvAnnouncement = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.cv_search_result, "field 'cvSearchResult'");
    target.cvSearchResult = (CardView) view;
    view = finder.findRequiredView(source, R.id.rl_default, "field 'rlDefault'");
    target.rlDefault = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields inject sets, so both lists must change together when a view is added
   * or removed.
   */
  public static void reset(me.taltetra.android.view.fragment.SearchAddressFragment target) {
    target.imgClear = null;
    target.imgBack = null;
    target.edtAddress = null;
    target.recyclerView = null;
    target.historyRecyclerView = null;
    target.btnSwitchMap = null;
    target.rlCurrentLocaiton = null;
    target.tvAnnouncement = null;
    target.progressBar = null;
    target.cvSearchResult = null;
    target.rlDefault = null;
  }
}
