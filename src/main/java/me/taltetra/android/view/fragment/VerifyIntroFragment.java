/*
 * Intro screen of the verification flow: tapping the start text runs a storage permission check
 * whose follow-up action opens VerifyActivity and finishes the current activity. checkNextFragment
 * hands the permission list, request code 5 and that action to PermissionUtils.checkPermission.
 * When the system reports a result for code 5, the check runs again if the first result was
 * granted.
 */
package me.taltetra.android.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.taltetra.android.R;
import me.taltetra.android.Utils.PermissionUtils;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.view.activity.VerifyActivity;

public class VerifyIntroFragment extends Fragment{

    @InjectView(R.id.tv_start)
    TextView tvStart;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static VerifyIntroFragment newInstance() {
        Bundle args = new Bundle();
        VerifyIntroFragment fragment = new VerifyIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_intro, container, false);
        ButterKnife.inject(this, view);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNextFragment();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void checkNextFragment() {
        // Request code 5 must match the case in onRequestPermissionsResult, or a granted result
        // would not restart this flow.
        PermissionUtils.checkPermission(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission_group.STORAGE
        }, 5, new PermissionUtils.IDo() {
            @Override
            public void doWhat() {
                IntentActivityHelper.go(getContext(), VerifyActivity.class);
                // The host activity is finished so going back does not return to this intro.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 5:
                // Only the first entry is checked. An empty result array, as when the request is
                // cancelled, does nothing, and a grant reruns checkNextFragment rather than
                // opening VerifyActivity directly.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkNextFragment();
                }
                break;
        }
    }
}
