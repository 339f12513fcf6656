/*
 * Shows a dialog for entering a promo code for a trip and applying it on the server. show stores
 * the trip id and an optional preset code in the arguments. onCreateView inflates the layout,
 * binds the views, injects apiLogic and calls setupView, which fills the field and wires the
 * buttons. OK sends a non-empty code with the stored user id and the trip id; success posts a
 * UsePromoCodeEvent with the returned value and closes the dialog, while failure re-enables OK and
 * sets an error on the field. Any edit to the field clears that error.
 */
package me.taltetra.android.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.UsePromoCodeEvent;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.UsePromoCodeAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InputPromoteCodeDialogFragment extends DialogFragment {
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.tv_ok)
    TextView tvOk;
    @InjectView(R.id.edt_promote)
    EditText edtPromote;

    @Inject
    ApiLogic apiLogic;

    /**
     * The keys TRIP_ID and CODE must match the ones read in setupView and in the OK listener. The
     * context must be an AppCompatActivity for the cast to succeed.
     */
    public static void show(Context context, long tripId, String code) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        InputPromoteCodeDialogFragment dialogFragment = new InputPromoteCodeDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putLong("TRIP_ID", tripId);
        bundle.putString("CODE",code);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_input_promote_code, container);
        // Requests a window with no title bar before the dialog sets its content, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.inject(this, view);
        TalteTraApp.get(getContext()).inject(this);

        // Runs after the views are bound and apiLogic is injected, because it reads the views at
        // once and the OK listener uses apiLogic.
        setupView();
        return view;
    }

    private void setupView() {
        // A missing or null CODE leaves the field with its layout text.
        String code=getArguments().getString("CODE");
        if(code!=null){
            edtPromote.setText(code);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty string is refused here. A code made of spaces passes this check
                // and is sent as typed.
                if (!edtPromote.getText().toString().equals("")) {
                    // Disabling OK blocks a second request while one is in flight. Only the
                    // failure path enables it again, because success closes the dialog.
                    tvOk.setEnabled(false);
                    final UsePromoCodeAPI.Request request=new UsePromoCodeAPI.Request();
                    request.promoCode=edtPromote.getText().toString();
                    request.userId= AS.getMyDetail(getContext()).userId;
                    // The trip id is read from the arguments when OK is clicked. If the key is
                    // absent, it is 0 by Bundle's default.
                    request.tripId=getArguments().getLong("TRIP_ID");
                    // The call runs on a new thread and its result arrives on the main thread, so
                    // the callbacks may update views.
                    apiLogic.callServer(request, UsePromoCodeAPI.Response.class)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UsePromoCodeAPI.Response>() {
                                @Override
                                public void call(UsePromoCodeAPI.Response response) {
                                    // Uses the code that was actually sent, not the field's
                                    // current text. It goes out even when the dialog was closed
                                    // meanwhile: the server has applied it.
                                    EventBus.getDefault().post(new UsePromoCodeEvent(response.promoCodeValue,request.promoCode));
                                    if (getDialog() != null) {
                                        getDialog().dismiss();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Re-enabled so the user can correct the code and try again.
                                    tvOk.setEnabled(true);
                                    throwable.printStackTrace();
                                    // The error is set only while the fragment still has its
                                    // dialog.
                                    if (getDialog() != null) {
                                        edtPromote.setError(getString(R.string.Cant_use_promote_code));
                                    }
                                }
                            });
                } else {
                    // Empty input never reaches the server. The error stays until the text
                    // changes.
                    edtPromote.setError(getString(R.string.Not_null));
                }
            }
        });

        edtPromote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change clears the error left by a failed or empty submit, so an old error
                // does not stay visible while the user types.
                edtPromote.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus here and the visible soft-input mode below open the keyboard on the code field
        // when the dialog appears.
        edtPromote.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
