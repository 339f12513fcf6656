/*
 * Lists the bikes of the cached user in a RecyclerView and lets the driver pick the current one.
 * The list is rebuilt from the cache on every resume; a tap sends the choice to the server off the
 * main thread, and the answer is handled on the main thread. On success the cache gets the new
 * current bike before the list is redrawn; on failure a toast shows and the redraw puts the check
 * back on the bike still stored.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.adapter.origin.PickBikeAdapter;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.UpdateMyCurrentBikeAPI;
import me.taltetra.sharedjava.model.base.UserDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The driver's bikes; the picked one becomes the current bike on the server and in the cached
 * user.
 */
public class PickBikeFragment extends BaseFragment implements PickBikeAdapter.ItemClickListener {
    @Inject
    ApiLogic apiLogic;

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills apiLogic before any tap can reach onItemClick, which needs it.
        TalteTraApp.get(getContext()).inject(this);
        // No layout file: the list itself is the fragment's whole view.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return recyclerView;
    }

    /**
     * Also runs after AddBikeActivity returns, so a new bike shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        showBikes();
    }

    /**
     * A new adapter each time: the adapter reads the current bike once and never unchecks a row.
     */
    private void showBikes() {
        recyclerView.setAdapter(new PickBikeAdapter(getContext(), AS.getMyDetail(getContext()).bikes, this));
    }

    @Override
    public void onItemClick(final long bikeId) {
        UpdateMyCurrentBikeAPI.Request request = new UpdateMyCurrentBikeAPI.Request();
        request.bikeId = bikeId;
        request.userId = AS.getMyDetail(getContext()).userId;
        addToSubscriptionList(apiLogic.callServer(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The cache is read again when the answer arrives, and only currentBikeId is
                    // changed before it is stored back.
                    UserDetail userDetail = AS.getMyDetail(getContext());
                    userDetail.currentBikeId = bikeId;
                    AS.setMyDetail(getContext(), userDetail);
                    showBikes();
                }, throwable -> {
                    throwable.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                    showBikes();
                }));
    }
}
