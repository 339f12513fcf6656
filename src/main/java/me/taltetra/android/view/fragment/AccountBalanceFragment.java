/*
 * Shows the current user's account balance and a list of recent credit transactions grouped by
 * day. onCreate injects dependencies and reads the balance text from the host activity's intent.
 * onCreateView binds the views, creates the adapter controller, shows the balance and starts the
 * server request; its result goes to setupAdapter, which turns it into title and transaction rows.
 * The controller calls back into adapterSetup to bind each row by its layout id, and tapping a
 * transaction opens that trip's details.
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
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.holder.TitleViewHolder;
import me.taltetra.android.holder.TransactionHolder;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.AccountBalanceActivity;
import me.taltetra.android.view.activity.CompanyInfoActivity;
import me.taltetra.android.view.activity.TripDetailsActivity;
import me.taltetra.sharedjava.model.base.TransactionSum;
import me.taltetra.sharedjava.model.payment.GetDriverCreditDetailAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountBalanceFragment extends BaseFragment implements IAdapterSetup {

    @Inject
    ApiLogic apiLogic;
    @InjectView(R.id.tv_no_trip)
    TextView tvNoTrip;
    @InjectView(R.id.tv_add_money)
    TextView tvAddMoney;
    @InjectView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private AdapterController<Object> adapterController;
    /**
     * Holds the balance text shown in tvAccountBalance; onCreate sets it before onCreateView reads
     * it in setupView.
     */
    private String value = "";

    public static AccountBalanceFragment newInstance() {
        Bundle args = new Bundle();
        AccountBalanceFragment fragment = new AccountBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onCreateView, because setupData uses apiLogic there.
        TalteTraApp.get(getActivity()).inject(this);
        // The host activity's intent must carry AccountBalanceActivity.Data under AK.DATA_KEY; if
        // it does not, data is null and the next line throws NullPointerException.
        AccountBalanceActivity.Data data = (AccountBalanceActivity.Data) getActivity().getIntent().getSerializableExtra(AK.DATA_KEY);
        value = data.getValue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_balance, container, false);
        ButterKnife.inject(this, view);
        // Created after ButterKnife.inject so that mRecyclerView is already bound. setupData runs
        // after it because the response handler adds rows to this controller.
        adapterController = AdapterController.createIntance(getContext(), mRecyclerView);
        setupView();
        setupData();
        return view;
    }

    private void setupData() {
        GetDriverCreditDetailAPI.Request request = new GetDriverCreditDetailAPI.Request();
        // Asks for at most 30 transactions for the current user.
        request.limit = 30;
        request.userId = AS.getMyDetail(getContext()).userId;
        // The request runs on a new thread and its result is delivered on the main thread, where
        // the views are touched. Registering the subscription lets BaseFragment unsubscribe it in
        // onDestroy, which stops delivery to a destroyed fragment.
        addToSubscriptionList(apiLogic.callServer(request, GetDriverCreditDetailAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDriverCreditDetailAPI.Response>() {
                    @Override
                    public void call(GetDriverCreditDetailAPI.Response response) {
                        setupAdapter(response.transactions);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only a toast is shown and no rows are added.
                        throwable.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void setupView() {
        tvAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivityHelper.go(getContext(), CompanyInfoActivity.class);
            }
        });

        tvAccountBalance.setText(value);
    }

    public void setupAdapter(List<TransactionSum> transactionSumList) {
        // An empty list makes the no-trip label visible, and the loop below adds no rows.
        if (transactionSumList.size() == 0) {
            tvNoTrip.setVisibility(View.VISIBLE);
        }
        // A title row is added whenever an entry's day string differs from the one before it, so
        // entries from the same day must be next to each other. For example, days A, A, B give
        // title A, row, row, title B, row, while days A, B, A would give a second title A.
        String oldDay = "";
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
    public void adapterSetup(int itemType, RecyclerView.ViewHolder viewHolder, int position, Object data) {
        // Rows are told apart by the layout id passed to addItem, so each data cast matches the
        // object setupAdapter added with that layout.
        if (itemType == R.layout.item_title) {
            String dateString = (String) data;
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            holder.tvContent.setText(dateString);
        } else if (itemType == R.layout.item_trans) {
            TransactionHolder holder = (TransactionHolder) viewHolder;
            final TransactionSum itemData = (TransactionSum) data;
            holder.tvTime.setText(TimeUtils.getTimeInDay(itemData.epochTime));
            holder.tvTo.setText(itemData.detail);
            // The transaction value is truncated to int before formatting.
            holder.tvValue.setText(Utils.moneyFormatWithD((int) itemData.value));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens trip details for the tapped transaction's tripId; itemData is final so
                    // that the listener can capture it.
                    IntentActivityHelper.go(getContext(), TripDetailsActivity.class, TripDetailsActivity.Data.setData(itemData.tripId));
                }
            });
        }

    }
}
