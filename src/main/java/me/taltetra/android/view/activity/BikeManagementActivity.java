package me.taltetra.android.view.activity;

import android.content.Intent;
import android.os.Bundle;

import me.taltetra.android.R;
import me.taltetra.android.view.fragment.PickBikeFragment;

/**
 * Lists the driver's bikes to pick the current one. "Add bike" opens AddBikeActivity; once the
 * first bike is added and made current, this screen closes too.
 */
public class BikeManagementActivity extends SimpleActivity {
    private static final int ADD_BIKE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionTitle = R.string.action_add_bike;
        show(savedInstanceState, new PickBikeFragment());
    }

    @Override
    protected void onAction() {
        startActivityForResult(new Intent(this, AddBikeActivity.class), ADD_BIKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_BIKE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
