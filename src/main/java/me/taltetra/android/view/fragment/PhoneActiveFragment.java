/*
 * Lets the user enter a four-character phone activation code, submits it to the server, and can
 * also ask for the code to be resent or go back to phone entry. The phone number and the
 * changed-phone flag come from a Data object in the host activity's intent, read in onCreate. A
 * ReceivedCodeEvent from the EventBus fills the code field, and the text watcher submits as soon
 * as four characters are present, so an arriving code needs no tap. checkPhoneCode either updates
 * an existing user's number or activates a new one, and both paths finish the activity on success.
 */
package me.taltetra.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.ReceivedCodeEvent;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.PhoneActiveActivity;
import me.taltetra.android.view.activity.PhoneActivity;
import me.taltetra.android.view.activity.SignupFirstActivity;
import me.taltetra.sharedjava.model.ActivatePhoneNumberAPI;
import me.taltetra.sharedjava.model.GetActivationCodeAPI;
import me.taltetra.sharedjava.model.UpdateUserPhoneNumberAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhoneActiveFragment extends BaseFragment {
	/**
	 * Filled by the TalteTraApp injection in onCreateView, so it is null until the view has been
	 * created.
	 */
	@Inject ApiLogic apiLogic;
	@InjectView(R.id.edt_code) EditText edtCode;
	@InjectView(R.id.tv_input_code) TextView tvInputCode;
	@InjectView(R.id.tv_resend_code) TextView tvResendCode;
	@InjectView(R.id.tv_input_phone_again) TextView tvInputPhoneAgain;
	@InjectView(R.id.btn_next) Button btnNext;
	/**
	 * Read in onCreate from the activity intent under AK.DATA_KEY and used by every later step for
	 * the phone number and the isChangedPhone choice.
	 */
	PhoneActiveActivity.Data data;

	public PhoneActiveFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		data = (PhoneActiveActivity.Data) getActivity().getIntent().getSerializableExtra(AK.DATA_KEY);
		data.getPhoneNumber();
		// Registration here is paired with unregister in onDestroy, so events reach this fragment
		// only between those two callbacks.
		EventBus.getDefault().register(this);
        trackScreen(PhoneActiveFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ReceivedCodeEvent event) {
		// AS.startRequestPhoneActivateCode is stored in whole seconds by registerPhoneCode, so
		// this is the seconds from the last code request to the code arriving, e.g. 1700000045 -
		// 1700000030 = 15.
		long timeGetActivateCode = System.currentTimeMillis() / 1000 - AS.startRequestPhoneActivateCode;
		postEvent(TRACK, AS.EVENT.KEY_TIME_GET_PHONE_ACTIVATE_CODE, timeGetActivateCode);
		// Setting the text fires the TextWatcher from setupView, which submits the code at once
		// when it is four characters long.
		edtCode.setText(event.code);
	}

	public static PhoneActiveFragment newInstance() {
		Bundle args = new Bundle();
		PhoneActiveFragment fragment = new PhoneActiveFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_phone_active, container, false);
		// Views must be bound before setupView, which attaches listeners to them and would
		// otherwise hit null fields.
		ButterKnife.inject(this, view);
		// Injects apiLogic before any listener can call checkPhoneCode or registerPhoneCode.
		TalteTraApp.get(getActivity()).inject(this);
		setupView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.dismissKeyboard(getActivity());
	}

	private void setupView() {
		tvResendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerPhoneCode();
			}
		});
		tvInputPhoneAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), PhoneActivity.class);
				// PhoneFragment reads an extra with this same key from its activity's intent, so
				// the changed-phone flag survives the trip back to phone entry.
				intent.putExtra("change_phone", data.isChangedPhone());
				startActivity(intent);
				getActivity().finish();
			}
		});
		tvInputCode.setText(getString(R.string.Input_phone_code, data.getPhoneNumber()));
		edtCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Submits only at exactly four characters; any other length, such as three or
				// five, does nothing. Both controls are disabled first so the same code cannot be
				// sent twice while the request is running.
				if ((edtCode.getText().toString().length()) == 4) {
					btnNext.setEnabled(false);
					edtCode.setEnabled(false);
					checkPhoneCode();
				}
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Same length rule as the text watcher, so a tap before four characters are typed
                // is ignored.
                if ((edtCode.getText().toString().length()) == 4) {
                    btnNext.setEnabled(false);
                    edtCode.setEnabled(false);
                    checkPhoneCode();
                }
            }
		});
	}

	private void checkPhoneCode() {
		// A changed phone updates the signed-in user's number; otherwise the number is activated
		// as part of signing up.
		if (data.isChangedPhone()) {
			UpdateUserPhoneNumberAPI.Request request = new UpdateUserPhoneNumberAPI.Request();
			request.userId = AS.getMyDetail(getActivity()).userId;
			request.phoneNumber = data.getPhoneNumber();
			request.activationCode = edtCode.getText().toString();
			// The request runs on a new thread while the callbacks run on the main thread, because
			// they touch views and start activities.
			apiLogic.callServer(request, UpdateUserPhoneNumberAPI.Response.class)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<UpdateUserPhoneNumberAPI.Response>() {
						@Override
						public void call(UpdateUserPhoneNumberAPI.Response response) {
							AS.setMyDetail(getActivity(), response);
							getActivity().finish();
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
							Toast.makeText(getActivity(), getString(R.string.Wrong_code), Toast.LENGTH_SHORT).show();
							// The error callbacks are the only place the two controls disabled on
							// submit are turned back on, letting the user retry.
							edtCode.setEnabled(true);
							btnNext.setEnabled(true);
						}
					});
		} else {
			// Declared final because the success callback reads request.phoneNumber after this
			// method returns.
			final ActivatePhoneNumberAPI.Request request = new ActivatePhoneNumberAPI.Request();
			request.phoneNumber = data.getPhoneNumber();
			request.activationCode = edtCode.getText().toString();
			apiLogic.callServer(request, ActivatePhoneNumberAPI.Response.class)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<ActivatePhoneNumberAPI.Response>() {
						@Override
						public void call(ActivatePhoneNumberAPI.Response response) {
							// Stores the activated number in the shared signup info before
							// SignupFirstActivity opens.
							AS.signupInfo.phoneNumber = request.phoneNumber;
							IntentActivityHelper.go(getContext(), SignupFirstActivity.class);
							getActivity().finish();
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
							Toast.makeText(getActivity(), getString(R.string.Wrong_code), Toast.LENGTH_SHORT).show();
							edtCode.setEnabled(true);
							btnNext.setEnabled(true);
						}
					});
		}
	}

	private void registerPhoneCode() {
		final GetActivationCodeAPI.Request request = new GetActivationCodeAPI.Request();
		request.phoneNumber = data.getPhoneNumber();
		LogUtil.e("Phone number regis: " + request.phoneNumber);
		postEvent(CLICK, AS.EVENT.KEY_RESEND_GET_ACTIVATE_CODE);
		// Resets the timer start, so the next ReceivedCodeEvent measures from this resend rather
		// than from the first request.
		AS.startRequestPhoneActivateCode = System.currentTimeMillis() / 1000;
		apiLogic.callServer(request, ActivatePhoneNumberAPI.Response.class)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ActivatePhoneNumberAPI.Response>() {
					@Override
					public void call(ActivatePhoneNumberAPI.Response response) {
						LogUtil.e("resend finish");
						Snackbar.make(getView(), getString(R.string.Verfication_code_resent),
								Snackbar.LENGTH_SHORT).show();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Unlike checkPhoneCode, nothing was disabled here, so the error path only
						// shows a message.
						Toast.makeText(getActivity(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
						throwable.printStackTrace();
					}
				});
	}

}
