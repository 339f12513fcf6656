/*
 * Shows one month of income as a list of transactions grouped under date headings, with a total
 * text given by the caller. newInstance puts the year, month and text in the arguments, and
 * onCreate injects dependencies and reads them. onCreateView lets saved state override those
 * values, binds views, shows the total and starts the server request. The response goes to
 * setupAdapter, which adds headings and rows to the AdapterController. Each row is added with this
 * fragment as its callback, and adapterSetup fills it by its layout id.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.TimeUtils;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.adapter.base.AdapterController;
import me.taltetra.android.adapter.base.callback.IAdapterSetup;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.holder.TitleViewHolder;
import me.taltetra.android.holder.TransactionHolder;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.TripDetailsActivity;
import me.taltetra.sharedjava.model.base.TransactionSum;
import me.taltetra.sharedjava.model.payment.GetIncomeDetailInMonthAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IncomeFragment extends BaseFragment implements IAdapterSetup {

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_VALUE = "value";

    /**
     * These are the request parameters and the display text. They come from the arguments, may be
     * replaced by saved state, and are written back in onSaveInstanceState.
     */
    private int year;
    private int month;
    private String value;

    @InjectView(R.id.tv_no_trip)
    TextView tvNoTrip;
    @InjectView(R.id.tv_income_account)
    TextView tvIncomeAccount;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AdapterController<Object> adapterController;

    @Inject
    ApiLogic apiLogic;

    public static IncomeFragment newInstance(int year, int month, String value) {
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, month);
        args.putString(KEY_VALUE, value);
        IncomeFragment incomeFragment = new IncomeFragment();
        incomeFragment.setArguments(args);
        return incomeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView calls setupData, which needs apiLogic.
        TalteTraApp.get(getActivity()).inject(this);
        year = getArguments().getInt(KEY_YEAR);
        month = getArguments().getInt(KEY_MONTH);
        value = getArguments().getString(KEY_VALUE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income, container, false);
        ButterKnife.inject(this, view);
        // After recreation, the saved values take priority over the original arguments.
        if (savedInstanceState != null) {
            year = savedInstanceState.getInt(KEY_YEAR);
            month = savedInstanceState.getInt(KEY_MONTH);
            value = savedInstanceState.getString(KEY_VALUE);
        }

        // The controller is created before setupData, so it exists when the response callback adds
        // items.
        adapterController = AdapterController.createIntance(getContext(), mRecyclerView);

        setupView();
        setupData();

        return view;
    }

    private void setupData() {
        GetIncomeDetailInMonthAPI.Request request = new GetIncomeDetailInMonthAPI.Request();
        request.year = year;
        request.month = month;
        request.userId = AS.getMyDetail(getContext()).userId;

        // The request runs on a new thread and its result is delivered on the main thread, where
        // views may be changed. The subscription is handed to addToSubscriptionList.
        addToSubscriptionList(apiLogic.callServer(request, GetIncomeDetailInMonthAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetIncomeDetailInMonthAPI.Response>() {
                               @Override
                               public void call(GetIncomeDetailInMonthAPI.Response response) {
                                   setupAdapter(response.transactions);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the only effect is a short toast. The list is left
                                // unchanged.
                                throwable.printStackTrace();
                                Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                            }
                        }));
    }

    private void setupView() {
        tvIncomeAccount.setText(value);
    }

    public void setupAdapter(List<TransactionSum> transactionSumList) {
        // An empty list makes the no-trip text visible, and the loop below then adds nothing.
        if (transactionSumList.size() == 0) tvNoTrip.setVisibility(View.VISIBLE);
        String oldDay = "";
        // A heading is added each time the date text differs from the previous transaction's, so
        // the input must be ordered by day to get one heading per day. Example: dates A, A, B give
        // heading A, row, row, heading B, row.
        for (int i = 0; i < transactionSumList.size(); i++) {
            String checkDay = TimeUtils.getDateStringNoYear(transactionSumList.get(i).epochTime);
            if (!checkDay.equals(oldDay)) {
                oldDay = checkDay;
                adapterController.addItem(oldDay, this, R.layout.item_title);
            }
            adapterController.addItem(transactionSumList.get(i), this, R.layout.item_trans);
        }
    }


    @Override
    public void adapterSetup(int itemType, final RecyclerView.ViewHolder viewHolder, int position, Object data) {
        // The item type is the layout id that was passed to addItem, so each branch matches one of
        // the two ids used in setupAdapter.
        if (itemType == R.layout.item_title) {
            String dateString = (String) data;
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            holder.tvContent.setText(dateString);
            return;
        }

        if (itemType == R.layout.item_trans) {
            TransactionHolder holder = (TransactionHolder) viewHolder;
            final TransactionSum itemData = (TransactionSum) data;

            holder.tvTime.setText(TimeUtils.getTimeInDay(itemData.epochTime));
            holder.tvTo.setText(itemData.detail);
            // The value is narrowed to int before it is formatted.
            holder.tvValue.setText(Utils.moneyFormatWithD((int) itemData.value));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemData is final so the listener can capture the tapped row's tripId.
                    IntentActivityHelper.go(getContext(), TripDetailsActivity.class, TripDetailsActivity.Data.setData(itemData.tripId));
                }
            });
            return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The values are saved under the same keys as the arguments, so onCreateView can read them
        // back.
        outState.putInt(KEY_MONTH, month);
        outState.putInt(KEY_YEAR, year);
        outState.putString(KEY_VALUE, value);
    }
}
