/*
 * Shows a waiting screen with two tappable texts: one opens the offline contact screen, the other
 * starts VerifyActivity and finishes the current activity. The fragment keeps no state;
 * newInstance attaches an empty argument bundle.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.view.activity.ContactOfflineActivity;
import me.taltetra.android.view.activity.VerifyActivity;

public class VerifyWaitingFragment extends Fragment {

    @InjectView(R.id.tv_confirm_offline) TextView tvConfirmOffline;
    @InjectView(R.id.tv_edit_info) TextView tvEditInfo;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static VerifyWaitingFragment newInstance() {
        Bundle args = new Bundle();
        VerifyWaitingFragment fragment = new VerifyWaitingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_waiting, container, false);
        // Views must be bound before the click listeners below are set on them.
        ButterKnife.inject(this, view);

        tvConfirmOffline.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                IntentActivityHelper.go(getContext(), ContactOfflineActivity.class);
            }
        });

        tvEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                IntentActivityHelper.go(getContext(), VerifyActivity.class);
                // Finishing the host after starting VerifyActivity takes it off the back stack, so
                // Back from VerifyActivity does not return to this screen.
                getActivity().finish();
            }
        });

        return view;
    }
}
