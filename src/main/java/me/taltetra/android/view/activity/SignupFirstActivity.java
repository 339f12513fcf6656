package me.taltetra.android.view.activity;

import android.os.Bundle;

import me.taltetra.android.R;
import me.taltetra.android.view.fragment.SignupFirstFragment;

/**
 * First sign-up step. Its "Next" action checks the fields and opens the second step.
 */
public class SignupFirstActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionTitle = R.string.Next;
        show(savedInstanceState, SignupFirstFragment.newInstance());
    }

    @Override
    protected void onAction() {
        ((SignupFirstFragment) getFragment()).doNext();
    }
}
