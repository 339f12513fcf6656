package me.taltetra.android.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import me.taltetra.android.R;
import me.taltetra.android.helper.AS;

/**
 * Company contacts and how to top up the driver account.
 */
public class CompanyInfoActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tvInfo = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tvInfo.setPadding(padding, padding, padding, padding);
        tvInfo.setText(getString(R.string.company_info, getString(R.string.app_name), AS.assistantNumber, AS.website));
        setContentView(tvInfo);
    }
}
