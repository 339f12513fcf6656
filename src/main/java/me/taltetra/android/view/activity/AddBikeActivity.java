/*
 * Screen for adding a bike. The user enters a model, a description and a license plate split over
 * two fields; done() checks them, sends an add-bike request and saves the user detail that comes
 * back. If that detail lists exactly one bike, a second request makes it the current bike, the id
 * is saved locally, and the activity returns RESULT_OK; with more bikes the activity simply
 * finishes. Views are bound in onCreate and listeners are attached in onStart.
 */
package me.taltetra.android.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;

import me.taltetra.android.R;
import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.AddBikeAPI;
import me.taltetra.sharedjava.model.UpdateMyCurrentBikeAPI;
import me.taltetra.sharedjava.model.base.Bike;
import me.taltetra.sharedjava.model.base.UserDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddBikeActivity extends SimpleActivity implements View.OnClickListener {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.btn_finish)
    Button btnFinish;
    @InjectView(R.id.edt_model)
    EditText edtModel;
    @InjectView(R.id.edt_description)
    EditText edtDescription;
    @InjectView(R.id.edt_license_plate_start)
    EditText edtLicensePlateStart;
    @InjectView(R.id.edt_license_plate_end)
    EditText edtLicensePlateEnd;

    ApiLogic apiLogic;
    /**
     * Placed between the two plate parts: "59" and "12345" become "59-12345".
     */
    private char licensePlatePattern = '-';

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bike);
        ButterKnife.inject(this, this);

        // Built per activity and used for both the add-bike and the current-bike requests.
        apiLogic = new ApiLogic(new ApiClient(new OkHttpClient(), new Gson(), this), this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground; each call replaces the previous
        // listener, so listeners are not stacked.
        edtLicensePlateStart.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed; key-up and other keys return false, so
                // the field handles them as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){

                    edtLicensePlateEnd.requestFocus();
                    return true;
                }
                return false;
            }
        });

        edtLicensePlateEnd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){

                    done();
                    return true;
                }
                return false;
            }
        });

        imgBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields.
        if (v == imgBack) {
            onBackPressed();
        }
        else if (v == btnFinish) {
            done();
        }
    }

    public void done() {

        // The separator is always present, so the blank check looks at the two fields alone.
        String licensePlate = edtLicensePlateStart.getText().toString() + licensePlatePattern + edtLicensePlateEnd.getText().toString();
        // The checks run in order: blank model, blank plate, then plate format. The first check
        // that fails shows its toast, and nothing is sent.
        if (edtModel.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.Bike_model) + " " + getString(R.string.cannot_be_blank), Toast.LENGTH_SHORT).show();
        }
        else if ((edtLicensePlateStart.getText().toString() + edtLicensePlateEnd.getText().toString()).trim().equals("")) {
            Toast.makeText(this, getString(R.string.License_plate) + " " + getString(R.string.cannot_be_blank), Toast.LENGTH_SHORT).show();
        }
        else if (Utils.checkBikeNumberFormat(licensePlate) == false) {
            Toast.makeText(this, getString(R.string.Check_plate), Toast.LENGTH_SHORT).show();
        }
        else {
            // Not cancelable, so the user cannot leave mid-request. It is dismissed on errors and
            // before the success paths finish the activity.
            final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.title_waiting),
                    getString(R.string.data_progress), false, false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();


            AddBikeAPI.Request request = new AddBikeAPI.Request();
            // The user id comes from the locally stored user detail.
            request.userId = AS.getMyDetail(getApplicationContext()).userId;
            request.model = edtModel.getText().toString();
            request.licensePlate = licensePlate;
            request.description = edtDescription.getText().toString();

            // The request runs on a new thread and its result arrives on the main thread, so the
            // callbacks can dismiss the dialog, show toasts and call finish.
            apiLogic.callServer(request, UserDetail.class).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserDetail>() {
                        @Override
                        public void call(UserDetail detail) {

                            // Saved before the bikes list is read back, so the list includes the
                            // bike just added.
                            AS.setMyDetail(getApplicationContext(), detail);
                            final List<Bike> bikes = AS.getMyDetail(getApplicationContext()).bikes;
                            // With more than one bike, the activity finishes without changing the
                            // current bike and without setting a result. With exactly one, that
                            // bike is the new one and becomes current.
                            if (bikes.size() > 1) {
                                progressDialog.dismiss();
                                finish();
                            } else {
                                UpdateMyCurrentBikeAPI.Request request = new UpdateMyCurrentBikeAPI.Request();
                                request.bikeId = bikes.get(0).bikeId;
                                request.userId = AS.getMyDetail(getApplicationContext()).userId;
                                // Copied into a final local so the anonymous callback below can
                                // read it.
                                final long bikeId = request.bikeId;

                                apiLogic.callServer(request)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<String>() {
                                            @Override
                                            public void call(String s) {
                                                // The stored detail is read again, updated with the
                                                // new current bike, and saved back.
                                                UserDetail userDetail = AS.getMyDetail(getApplicationContext());
                                                userDetail.currentBikeId = bikeId;
                                                AS.setMyDetail(getApplicationContext(), userDetail);
                                                // Only this path sets RESULT_OK, so the caller can
                                                // tell that a current bike was assigned.
                                                setResult(RESULT_OK, new Intent());
                                                progressDialog.dismiss();
                                                finish();
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                progressDialog.dismiss();
                                                throwable.printStackTrace();
                                                Toast.makeText(getApplicationContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            progressDialog.dismiss();
                            throwable.printStackTrace();
                            Toast.makeText(AddBikeActivity.this, getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
