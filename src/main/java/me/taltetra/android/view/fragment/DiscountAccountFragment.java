/*
 * Shows the promo credit balance handed over by the hosting activity, plus up to 30 recent
 * promo-credit transactions grouped under day headings. The balance string comes from the activity
 * intent in onCreate, is replaced by the saved copy when the view is recreated, and is saved again
 * in onSaveInstanceState. The transfer link asks for confirmation, then has the server move the
 * balance to the driver account; afterwards it shows zero and disables itself. The adapter
 * controller calls adapterSetup back with each row's layout id; transaction rows open trip details
 * when tapped.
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
import me.taltetra.android.helper.AlertDialogHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.holder.TitleViewHolder;
import me.taltetra.android.holder.TransactionHolder;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.DiscountAccountActivity;
import me.taltetra.android.view.activity.TripDetailsActivity;
import me.taltetra.sharedjava.model.base.TransactionSum;
import me.taltetra.sharedjava.model.payment.GetPromoCreditDetailAPI;
import me.taltetra.sharedjava.model.payment.TransferPromoCreditToDriverCreditAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscountAccountFragment extends BaseFragment implements IAdapterSetup {
    @InjectView(R.id.tv_change_to_driver_account)
    TextView tvChangeToDriverAccount;
    @InjectView(R.id.tv_discount_account)
    TextView tvDiscountAccount;
    @Inject
    ApiLogic apiLogic;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.tv_no_trip)
    TextView tvNoTrip;
    /**
     * Created anew in every onCreateView against the current RecyclerView; setupAdapter adds rows
     * to it.
     */
    private AdapterController<Object> adapterController;
    /**
     * Formatted balance text; it is shown as-is, and setupView checks only its first character.
     */
    private String value = "";
    /**
     * Bundle key under which value survives recreation.
     */
    private String KEY_VALUE = "value";

    public static DiscountAccountFragment newInstance() {
        Bundle args = new Bundle();
        DiscountAccountFragment fragment = new DiscountAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected in onCreate, before onCreateView's setupData calls apiLogic.
        TalteTraApp.get(getActivity()).inject(this);
        // The hosting intent must carry a DiscountAccountActivity.Data under AK.DATA_KEY; without
        // it data is null and getValue fails.
        DiscountAccountActivity.Data data = (DiscountAccountActivity.Data) getActivity().getIntent().getSerializableExtra(AK.DATA_KEY);
        value = data.getValue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_discount_account, container, false);
        ButterKnife.inject(this, view);
        // The saved value overrides the intent's, so after a transfer a recreated view still shows
        // zero instead of the original amount.
        if (savedInstanceState != null) {
            value = savedInstanceState.getString(KEY_VALUE);
        }
        // Built before setupData so that the response callback has a controller to add rows to.
        adapterController = AdapterController.createIntance(getContext(), mRecyclerView);
        setupView();
        setupData();
        return view;
    }

    private void setupData() {
        final GetPromoCreditDetailAPI.Request request = new GetPromoCreditDetailAPI.Request();
        // Asks the server for at most 30 transactions; paging is never requested.
        request.limit = 30;
        request.userId = AS.getMyDetail(getContext()).userId;
        addToSubscriptionList(apiLogic.callServer(request, GetPromoCreditDetailAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPromoCreditDetailAPI.Response>() {
                    @Override
                    public void call(GetPromoCreditDetailAPI.Response response) {
                        // Runs on the main thread because of observeOn, so setupAdapter may touch
                        // views directly.
                        setupAdapter(response.transactions);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void setupView() {
        // Captured once, so the confirmation text always shows the balance as it was when the view
        // was set up.
        final String money = value;
        // Disables the link when the text starts with the digit zero: "0" is disabled, while "10"
        // has its first zero at index 1 and stays enabled.
        if (money.indexOf("0") == 0) {
            tvChangeToDriverAccount.setEnabled(false);
        }
        tvDiscountAccount.setText(money);
        tvChangeToDriverAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogHelper.showWithFullCase(getContext(),
                        getString(R.string.Transfer_money),
                        getString(R.string.Transfer_money_content, money),
                        getString(R.string.cancel_normal_cap),
                        getString(R.string.transfer_cap),
                        new AlertDialogHelper.IDialogDo() {
                            // Cancel does nothing further here.
                            @Override
                            public void doWhat() {

                            }
                        }, new AlertDialogHelper.IDialogDo() {
                            @Override
                            public void doWhat() {
                                showProgressDialog();
                                TransferPromoCreditToDriverCreditAPI.Request request = new TransferPromoCreditToDriverCreditAPI.Request();
                                // Only the user id is sent, so the server decides how much is
                                // moved.
                                request.userId = AS.getMyDetail(getContext()).userId;

                                Subscription subscription = apiLogic.callServer(request, TransferPromoCreditToDriverCreditAPI.Response.class)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<TransferPromoCreditToDriverCreditAPI.Response>() {
                                            @Override
                                            public void call(TransferPromoCreditToDriverCreditAPI.Response response) {
                                                // The shown and saved balance become a formatted
                                                // zero, and the link is disabled so the transfer
                                                // cannot be repeated from this view.
                                                value = Utils.moneyFormatWithD(0L);
                                                tvDiscountAccount.setText(value);
                                                tvChangeToDriverAccount.setEnabled(false);
                                                closeProgressDialog();
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                closeProgressDialog();
                                                throwable.printStackTrace();
                                                Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                // The subscription is handed to the base class list like the one
                                // in setupData.
                                addToSubscriptionList(subscription);
                            }
                        });
            }
        });
    }

    /**
     * Walks the list in the given order and inserts a day title whenever the day string changes:
     * days A, A, B give title A, row, row, title B, row. Days out of order, such as A, B, A, give
     * A a second title.
     */
    public void setupAdapter(List<TransactionSum> transactionSumList) {
        if (transactionSumList.size() == 0) {
            // For an empty list only the empty-state text is shown; no title or row is added.
            tvNoTrip.setVisibility(View.VISIBLE);
        }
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
        if (itemType == R.layout.item_title) {
            final String dateString = (String) data;
            final TitleViewHolder holder = (TitleViewHolder) viewHolder;
            holder.tvContent.setText(dateString);

        } else if (itemType == R.layout.item_trans) {
            final TransactionHolder holder = (TransactionHolder) viewHolder;
            final TransactionSum itemData = (TransactionSum) data;
            holder.tvTime.setText(TimeUtils.getTimeInDay(itemData.epochTime));
            holder.tvTo.setText(itemData.detail);
            // The amount is narrowed to int before it is formatted.
            holder.tvValue.setText(Utils.moneyFormatWithD((int) itemData.value));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row opens trip details for the tripId of its own transaction.
                    IntentActivityHelper.go(getContext(),
                            TripDetailsActivity.class, TripDetailsActivity.Data.setData(itemData.tripId));
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current balance text, including a zero set after a successful transfer.
        outState.putString(KEY_VALUE, value);
    }
}
