/*
 * Asks the user whether they can communicate in English as one step of a multi-step flow, and
 * saves the answer to the server right away. Checking either radio button sends an update request
 * with the answer and the signed-in user's id. Both buttons stay disabled until the call succeeds
 * or fails, and a failure also shows a connection error toast. The step never blocks the next
 * button, whatever the answer.
 */
package me.taltetra.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.UpdateUserEnglishCommunicateAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerifyCommunicateEnglishFragment extends StepBaseFragment {

    @InjectView(R.id.rb_yes)
    RadioButton rbYes;

    @InjectView(R.id.rb_no)
    RadioButton rbNo;

    @Inject
    ApiLogic apiLogic;

    public static VerifyCommunicateEnglishFragment newInstance() {
        Bundle args = new Bundle();
        VerifyCommunicateEnglishFragment fragment = new VerifyCommunicateEnglishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_communicate_step, container, false);
        ButterKnife.inject(this, view);
        // ApiLogic is injected here, before any click can reach setCommunicate.
        TalteTraApp.get(getContext()).inject(this);
        rbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked sends a request; changes to unchecked are ignored.
                if (isChecked) setCommunicate(true);
            }
        });

        rbNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) setCommunicate(false);
            }
        });
        return view;
    }

    private void setCommunicate(boolean canCommunicate) {
        // Both buttons are disabled before the request so the answer cannot change while a call is
        // in flight; each callback re-enables them.
        rbYes.setEnabled(false);
        rbNo.setEnabled(false);
        UpdateUserEnglishCommunicateAPI.Request request = new UpdateUserEnglishCommunicateAPI.Request();
        request.isEnglishCommunicative = canCommunicate;
        request.userId = AS.getMyDetail(getContext()).userId;
        // The call runs on a new thread and reports on the main thread, where the callbacks change
        // the buttons and show the toast.
        Subscription subscription = apiLogic.callServer(request, UpdateUserEnglishCommunicateAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateUserEnglishCommunicateAPI.Response>() {
                    @Override
                    public void call(UpdateUserEnglishCommunicateAPI.Response response) {
                        rbYes.setEnabled(true);
                        rbNo.setEnabled(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                        rbYes.setEnabled(true);
                        rbNo.setEnabled(true);
                    }
                });
        // The subscription is handed to StepBaseFragment's list rather than kept in a field.
        addToSubscriptionList(subscription);
    }

    @Override
    public boolean canEnableNextButton(Context context) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
