/*
 * Sends a password-reset request for the email the user typed. onCreate injects apiLogic,
 * onCreateView inflates the layout and binds the two views, and onStart attaches the button
 * listener that makes the call. A progress dialog opens on each click and is closed in both the
 * success and the failure callback. Success shows a toast and finishes the host activity, while
 * failure shows a connection error and stays on the screen.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.ForgotPasswordAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForgottenPasswordFragment extends BaseFragment {
    @Inject
    ApiLogic apiLogic;

    @InjectView(R.id.edt_email)
    EditText edtEmail;

    @InjectView(R.id.btn_next)
    Button btnNext;

    public static ForgottenPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ForgottenPasswordFragment fragment = new ForgottenPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects apiLogic before onStart can wire the button that uses it.
        TalteTraApp.get(getActivity()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgotten_password, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener is set in onStart, after onCreateView has bound btnNext, and is replaced
        // each time the fragment starts.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                ForgotPasswordAPI.Request request = new ForgotPasswordAPI.Request();
                request.email = edtEmail.getText().toString();
                // The request runs on a new thread and its callbacks run on the main thread, where
                // toasts and dialog calls are made.
                Subscription subscription = apiLogic.callServer(request, ForgotPasswordAPI.Response.class)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ForgotPasswordAPI.Response>() {
                            @Override
                            public void call(ForgotPasswordAPI.Response response) {
                                // The message joins the Successfully and Let_check_email strings
                                // with a single space.
                                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.Successfully) + " " + getString(R.string.Let_check_email), Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                                closeProgressDialog();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure, prints the stack trace, shows error_connect and
                                // closes the dialog while the screen stays open for another try.
                                throwable.printStackTrace();
                                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                closeProgressDialog();
                            }
                        });
                // Adds the subscription to the base class's list.
                addToSubscriptionList(subscription);

            }
        });
    }


}
