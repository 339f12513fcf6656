package me.taltetra.android.view.activity;

import android.os.Bundle;

import java.io.Serializable;

import me.taltetra.android.view.fragment.DiscountAccountFragment;

/**
 * Hosts DiscountAccountFragment. Data carries the balance text shown on the driver home.
 */
public class DiscountAccountActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, DiscountAccountFragment.newInstance());
    }

    public static class Data implements Serializable {
        String value;

        public static Data setData(String value) {
            Data data = new Data();
            data.value = value;
            return data;
        }

        public String getValue() {
            return value;
        }
    }
}
