/*
 * Shows a dialog for editing a passenger message on a trip and sending it to the server. show puts
 * the trip id and any earlier message into the fragment's arguments. onCreateView inflates the
 * layout, binds its views, injects apiLogic and then calls setupView, which reads those arguments
 * back. OK sends the text, the stored user id and the trip id: success posts an UpdateMessageEvent
 * and closes the dialog, while failure re-enables OK and shows a toast.
 */
package me.taltetra.android.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.UpdateMessageEvent;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.UpdatePassengerMessageAPI;
import me.taltetra.sharedjava.model.UsePromoCodeAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InputMessageDialogFragment extends DialogFragment {
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.tv_ok)
    TextView tvOk;
    @InjectView(R.id.edt_message)
    EditText edtMessage;

    @Inject
    ApiLogic apiLogic;
    /**
     * The context must be an AppCompatActivity or the cast fails. The null tag shows the fragment
     * without a tag to find it by later.
     */
    public static void show(Context context, long tripId, String message) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        InputMessageDialogFragment dialogFragment = new InputMessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE",message);
        bundle.putLong("TRIPID",tripId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_input_message, container);
        // Requests a window with no title bar. This must happen before the dialog sets its
        // content, which DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.inject(this, view);
        TalteTraApp.get(getContext()).inject(this);

        // Called only after the views are bound and apiLogic is injected, because setupView reads
        // the views at once and the OK listener uses apiLogic.
        setupView();
        return view;
    }

    private void setupView() {
        // If MESSAGE is absent, the field keeps its layout text. A missing TRIPID reads as 0,
        // which is Bundle's default for getLong.
        final String message=getArguments().getString("MESSAGE");
        final long tripId=getArguments().getLong("TRIPID");
        if(message!=null){
            edtMessage.setText(message);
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
                // Disabling OK blocks a second request while one is in flight. Only the failure
                // path turns it back on, because success closes the dialog.
                tvOk.setEnabled(false);
                final UpdatePassengerMessageAPI.Request request=new UpdatePassengerMessageAPI.Request();
                request.message=edtMessage.getText().toString();
                request.userId= AS.getMyDetail(getContext()).userId;
                request.tripId=tripId;
                // The call runs on a new thread and its result arrives on the main thread, so both
                // callbacks may touch views.
                apiLogic.callServer(request, UsePromoCodeAPI.Response.class)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UsePromoCodeAPI.Response>() {
                            @Override
                            public void call(UsePromoCodeAPI.Response response) {
                                // The event carries the message that was sent, and goes out even
                                // when the dialog was closed meanwhile: the server has taken it.
                                EventBus.getDefault().post(new UpdateMessageEvent(request.message));
                                if (getDialog() != null) {
                                    getDialog().dismiss();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                tvOk.setEnabled(true);
                                throwable.printStackTrace();
                                // The toast shows only while the fragment still has its dialog.
                                if (getDialog() != null) {
                                    Toast.makeText(getContext(),getString(R.string.error_connect),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        // Asks for the soft keyboard to open with the dialog so the message can be typed straight
        // away.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
