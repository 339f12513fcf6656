/*
 * Final verification step that offers two choices, online and offline, and on either tap submits
 * the user's id and five stored image links in one AddVerificationAPI request. The views are bound
 * and apiLogic is injected in onCreateView before the click listeners that use them are set. Each
 * button passes sendVerifyData its own success action through DoWhat, so the request and error
 * handling are shared and only the activity opened afterwards differs.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.ContactOfflineActivity;
import me.taltetra.android.view.activity.ContactOnlineActivity;
import me.taltetra.sharedjava.model.AddVerificationAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerifyLastStepFragment extends StepBaseFragment {

    @Inject
    ApiLogic apiLogic;

    @InjectView(R.id.tv_online)
    TextView tvOnline;
    @InjectView(R.id.tv_offline)
    TextView tvOffline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static VerifyLastStepFragment newInstance() {
        Bundle args = new Bundle();
        VerifyLastStepFragment fragment = new VerifyLastStepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_last_step, container, false);
        // Views must be bound here, before the listeners below touch tvOnline and tvOffline;
        // otherwise those fields would still be null.
        ButterKnife.inject(this, view);
        // Fills apiLogic through the member injector, which also injects StepBaseFragment's
        // members; sendVerifyData depends on this having run.
        TalteTraApp.get(getContext()).inject(this);

        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request is sent so a second tap cannot send a second
                // submission; the error path in sendVerifyData turns it back on.
                tvOnline.setEnabled(false);
                sendVerifyData(tvOnline, new DoWhat() {
                    @Override
                    public void doThis() {
                        // Records UPLOADED_VERIFY_KEY as true, opens the online contact screen and
                        // finishes the host activity, which removes this step from the back stack.
                        AP.saveData(getContext(), AK.UPLOADED_VERIFY_KEY, true);
                        IntentActivityHelper.go(getContext(), ContactOnlineActivity.class);
                        getActivity().finish();
                    }
                });
            }
        });
        tvOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOffline.setEnabled(false);
                sendVerifyData(tvOffline, new DoWhat() {
                    @Override
                    public void doThis() {
                        AP.saveData(getContext(), AK.UPLOADED_VERIFY_KEY, true);
                        IntentActivityHelper.go(getContext(), ContactOfflineActivity.class);
                        getActivity().finish();
                    }
                });
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * view is the button that started the request and is re-enabled only on failure, together with
     * an error toast; doWhat runs only after a successful response.
     */
    private void sendVerifyData(final View view, final DoWhat doWhat) {
        showProgressDialog();
        AddVerificationAPI.Request request = new AddVerificationAPI.Request();
        request.userId = AS.getMyDetail(getContext()).userId;
        // Links are read under step_key1, step_key21, step_key22, step_key31 and step_key32.
        // VerifyStep2Fragment saves under step_key + step + "1" or "2", so its step 2 fills
        // step_key21 and step_key22, and its step 3 fills step_key31 and step_key32.
        request.faceImageUrl = AP.getStringData(getContext(), "step_key1");
        request.frontSideIdCardImageUrl = AP.getStringData(getContext(), "step_key21");
        request.backSideIdCardImageUrl = AP.getStringData(getContext(), "step_key22");
        request.frontSideDriverLicenseImageUrl = AP.getStringData(getContext(), "step_key31");
        request.backSideDriverLicenseImageUrl = AP.getStringData(getContext(), "step_key32");
        // The call runs on a new thread, and both callbacks run on the main thread, where views
        // may be changed and toasts shown; the subscription is handed to addToSubscriptionList.
        addToSubscriptionList(apiLogic.callServer(request, AddVerificationAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddVerificationAPI.Response>() {
                    @Override
                    public void call(AddVerificationAPI.Response response) {
                        closeProgressDialog();
                        doWhat.doThis();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.setEnabled(true);
                        closeProgressDialog();
                        Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                }));
    }

    private interface DoWhat {
        void doThis();
    }
}
