package me.taltetra.android.view.activity;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import me.taltetra.android.R;
import me.taltetra.android.event.DoLoginByEmailEvent;
import me.taltetra.android.view.fragment.LoginFragment;

/**
 * Hosts LoginFragment. Its "Log in" action starts the email login in the fragment.
 */
public class LoginActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionTitle = R.string.action_login;
        show(savedInstanceState, LoginFragment.newInstance());
    }

    @Override
    protected void onAction() {
        EventBus.getDefault().post(new DoLoginByEmailEvent());
    }
}
