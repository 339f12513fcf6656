/*
 * Butter Knife view binding for PassengerRequestNewFragment. inject looks up each annotated view
 * by resource id inside source, using the Finder, and assigns it to the matching package-private
 * field, casting to TextView or RecyclerView where the field type needs it. reset sets every one
 * of those fields back to null. findRequiredView fails for any id that is not in the layout, so
 * inject must be given the inflated fragment layout.
 */
package me.taltetra.android.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.taltetra.android.R;

public class PassengerRequestNewFragment$$ViewInjector {
  /**
   * Injects the views of {@code target}, using {@code source} as the view container.
   */
  public static void inject(ButterKnife.Finder finder, final PassengerRequestNewFragment target, Object source) {
    View view;
    // The third argument only names the field in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_no_more_driver, "field 'tvNoMoreDriver'");
    target.tvNoMoreDriver = view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = view;
    // The cast happens after the lookup, so a view of another type under this id throws
    // ClassCastException instead of being stored.
    target.tvCost = (TextView) finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.tv_gift_code, "field 'tvGiftCode'");
    target.tvGiftCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_input_promote, "field 'tvInputPromote'");
    target.tvInputPromote = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_cost_normal, "field 'rlCostNomal'");
    target.rlCostNomal = view;
    view = finder.findRequiredView(source, R.id.rl_cost_promote, "field 'rlCostPromote'");
    target.rlCostPromote = view;
    target.tvCostDetail = (TextView) finder.findRequiredView(source, R.id.tv_cost_detail, "field 'tvCostDetail'");
    view = finder.findRequiredView(source, R.id.tv_cost_last, "field 'tvCostLast'");
    target.tvCostLast = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_input_message, "field 'tvInputMessage'");
    target.tvInputMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_edit_promote, "field 'tvEditPromote'");
    target.tvEditPromote = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_no_driver, "field 'rlNoDriver'");
    target.rlNoDriver = view;
    // The RecyclerView cast lets the fragment build its AdapterController directly on this field.
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = (TextView) view;
  }

  /** Clears the injected views of {@code target}. */
  public static void reset(PassengerRequestNewFragment target) {
    // Clears the same fifteen fields that inject sets, so none of them still refers to a view
    // after this call.
    target.tvNoMoreDriver = null;
    target.imgBack = null;
    target.tvCost = null;
    target.tvGiftCode = null;
    target.tvInputPromote = null;
    target.rlCostNomal = null;
    target.rlCostPromote = null;
    target.tvCostDetail = null;
    target.tvCostLast = null;
    target.tvInputMessage = null;
    target.tvEditPromote = null;
    target.rlNoDriver = null;
    target.mRecyclerView = null;
    target.tvNo = null;
    target.tvJoin = null;
  }
}
