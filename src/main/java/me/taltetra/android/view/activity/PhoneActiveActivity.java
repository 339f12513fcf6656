/*
 * Shows PhoneActiveFragment under a red action bar with an up arrow, and the home action finishes
 * the screen. The fragment is added only on first creation, so a restored one is not doubled. Data
 * carries a phone number plus a changedPhone flag that stays false until setChangedPhone is
 * called.
 */
package me.taltetra.android.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.FrameLayout;

import java.io.Serializable;

import me.taltetra.android.R;
import me.taltetra.android.view.fragment.PhoneActiveFragment;

public class PhoneActiveActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both calls turn on the up arrow, whose tap arrives as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.bg_top_red));

        FrameLayout frame = new FrameLayout(this);

        if (savedInstanceState == null) {
            PhoneActiveFragment fragment = PhoneActiveFragment.newInstance();

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(android.R.id.content, fragment).commit();
        }

        setContentView(frame);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only phoneNumber is set by setData; changedPhone starts false and can be changed afterwards
     * through its setter.
     */
    public static class Data implements Serializable {
        String phoneNumber;
        boolean changedPhone;

        public static Data setData(String phoneNumber) {
            return new Data(phoneNumber);
        }

        private Data(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public boolean isChangedPhone() {
            return changedPhone;
        }

        public void setChangedPhone(boolean changePhone) {
            this.changedPhone = changePhone;
        }
    }
}
