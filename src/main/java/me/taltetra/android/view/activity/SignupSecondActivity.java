package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.R;
import me.taltetra.android.view.fragment.SignupSecondFragment;

/**
 * Second sign-up step. Its "Sign up" action asks for confirmation and registers the user.
 */
public class SignupSecondActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionTitle = R.string.action_sign_up;
        show(savedInstanceState, SignupSecondFragment.newInstance());
    }

    @Override
    protected void onAction() {
        ((SignupSecondFragment) getFragment()).reviewDoSignUp();
    }
}
