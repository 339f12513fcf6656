/*
 * Shows a list of past trips supplied when the fragment is created. newInstance stores the list as
 * a serializable argument, onCreate reads it back, and onCreateView hands it to an
 * AdapterController, which calls adapterSetup to fill each item_history row. An empty list shows
 * the no-trip message instead. Tapping a row opens the trip details for that trip's id.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.taltetra.android.R;
import me.taltetra.android.Utils.TimeUtils;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.adapter.base.AdapterController;
import me.taltetra.android.adapter.base.callback.IAdapterSetup;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.holder.HistoryHolder;
import me.taltetra.android.view.activity.TripDetailsActivity;
import me.taltetra.sharedjava.model.base.TripReviewSortDetail;

public class RideFragment extends BaseFragment implements IAdapterSetup {
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.tv_info)
    TextView tvNoTrip;
    private AdapterController<Object> adapterController;
    /**
     * onCreate replaces this list with the one taken from the arguments.
     */
    private ArrayList<TripReviewSortDetail> tripList = new ArrayList<>();
    private static final String DATA_KEY = "dataKey";
    /**
     * The list must be an ArrayList so it can go into the Bundle as Serializable; onCreate reads
     * it back under the same DATA_KEY.
     */
    public static RideFragment newInstance(ArrayList<TripReviewSortDetail> data){
        RideFragment rideFragment = new RideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY,data);
        rideFragment.setArguments(bundle);
        return rideFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: it relies on newInstance having stored an ArrayList of
        // TripReviewSortDetail under DATA_KEY.
        tripList = (ArrayList<TripReviewSortDetail>)getArguments().getSerializable(DATA_KEY);
        trackScreen("History");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view,container,false);
        ButterKnife.inject(this,view);
        // Needs mRecyclerView, so it must follow ButterKnife.inject, and it must exist before
        // setupAdapter uses it.
        adapterController = AdapterController.createIntance(getContext(),mRecyclerView);
        setupAdapter(tripList);
        // The message is made visible only for a zero-size list; otherwise it keeps its layout
        // visibility.
        if(tripList.size()==0) tvNoTrip.setVisibility(View.VISIBLE);
        return view;
    }

    public void setupAdapter(List<TripReviewSortDetail> tripList){
        // Passes this fragment as the row callback and item_history as the item type that
        // adapterSetup checks.
        adapterController.setListData(tripList,this, R.layout.item_history);
    }


    @Override
    public void adapterSetup(int itemType, RecyclerView.ViewHolder holder, int position, Object item) {
        // Rows with any other itemType are left untouched.
        if(itemType== R.layout.item_history){
            HistoryHolder historyHolder= (HistoryHolder) holder;
            final TripReviewSortDetail trip= (TripReviewSortDetail) item;
            historyHolder.tvFrom.setText(trip.startLocation.address);
            historyHolder.tvTo.setText(trip.endLocation.address);
            ImageLoader.getInstance().displayImage(trip.partnerAvatar,historyHolder.imgAvatar, ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));
            // Casting to long drops any fractional part before formatting, so 12500.9 becomes
            // 12500.
            historyHolder.tvMoney.setText(Utils.moneyFormatWithD((long) trip.practicalPaid));
            // timeInSecond is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic.
            historyHolder.tvDate.setText(TimeUtils.getTimeInDay(trip.timeInSecond*1000L)+" "+TimeUtils.getDateString(trip.timeInSecond*1000L));
            // A destroyed trip shows that status instead of its star rating.
            if(trip.isDestroyedTrip){
                historyHolder.tvInfo.setText(getString(R.string.Is_destroyed));
            }else{
                historyHolder.tvInfo.setText(getString(R.string.You_have_x_star, trip.ratingScore));
            }
            historyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // trip is final, so each row's listener opens the details for its own trip id.
                    IntentActivityHelper.go(getContext(), TripDetailsActivity.class,TripDetailsActivity.Data.setData(trip.tripId));
                }
            });
        }
    }
}
