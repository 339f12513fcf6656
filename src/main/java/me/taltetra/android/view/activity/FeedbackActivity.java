/*
 * Collects feedback text and attached images and sends them to the server. onCreate binds the
 * views, injects ApiLogic and ImageEditLogic and loads the current user's detail, and onStart
 * routes the three clickable views to onClick. Attaching starts an image picker, and
 * onActivityResult uploads the chosen image and appends the returned link to imageUrls, so
 * attachments build up across picks. Sending builds a FeedbackAPI request from the user detail,
 * the text and the links, and closes the screen on success. Each showDialog call replaces
 * progressDialog, and every callback dismisses whichever dialog that field then holds.
 */
package me.taltetra.android.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.ImageEditLogic;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.FeedbackAPI;
import me.taltetra.sharedjava.model.base.UserDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends SimpleActivity implements View.OnClickListener {

    @InjectView(R.id.img_back)
    ImageView imgBack;

    @InjectView(R.id.tv_finish)
    TextView tvFinish;

    @Inject
    ApiLogic apiLogic;

    @Inject
    ImageEditLogic imageEditLogic;

    @InjectView(R.id.edt_feedback_text)
    EditText edtComment;

    private ProgressDialog progressDialog;

    @InjectView(R.id.tv_img)
    TextView tvImg;

    @InjectView(R.id.btn_attach)
    TextView btnAttach;

    /**
     * onActivityResult checks for this request code to recognise a result from the image picker.
     */
    private int ADD_PIC = 0x01;

    /**
     * Holds the links returned by uploads, in upload order. The same list object goes into the
     * request, so it carries every attachment made since onCreate.
     */
    List<String> imageUrls;

    private UserDetail userDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // ButterKnife fills the @InjectView fields before onStart uses them, and Dagger then fills
        // apiLogic and imageEditLogic.
        ButterKnife.inject(this, this);
        TalteTraApp.get(this).inject(this);
        imageUrls = new ArrayList<>();
        // This detail is read once here; onClick takes userId and email from it when sending.
        userDetail = AS.getMyDetail(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // All three views share one listener, and onClick tells them apart by reference identity.
        imgBack.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        btnAttach.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == tvFinish) {
            // The dialog is shown before the request is built, and both callbacks below dismiss
            // it.
            showDialog();
            FeedbackAPI.Request feedbackRequest = new FeedbackAPI.Request();
            feedbackRequest.userId = userDetail.userId;
            feedbackRequest.email = userDetail.email;
            feedbackRequest.feedbackContent = edtComment.getText().toString();
            feedbackRequest.imageUrls = imageUrls;
            // The call runs on a new thread and its result arrives on the main thread, where the
            // toast, dialog and finish calls run.
            apiLogic.callServer(feedbackRequest)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String string) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Send_successfully), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            // The screen closes only on success. On error it stays open, keeping
                            // the text and attachments for another try.
                            FeedbackActivity.this.finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Toast.makeText(getApplicationContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
        } else if (v == btnAttach) {
            startActivityForResult(imageEditLogic.getPickPictureIntent(), ADD_PIC);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is opened for every result, and each branch below dismisses it.
        showDialog();
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == ADD_PIC) {
                    // handleChooseImage reads the picked image from data before uploadImages runs,
                    // so an OutOfMemoryError or exception thrown during these calls reaches the
                    // catch blocks below.
                    imageEditLogic.handleChooseImage(data);
                    // The upload gets seven seconds; a timeout reaches the error callback as a
                    // Throwable. The work runs on the io scheduler and the callbacks run on the
                    // main thread.
                    imageEditLogic.uploadImages().timeout(7L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String link) {
                            imageUrls.add(link);
                            // The label shows the running count; for example, after the second
                            // successful upload the number in parentheses is 2.
                            tvImg.setText("Đã đính kèm (" + imageUrls.size() + ")");
                            progressDialog.dismiss();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Toast.makeText(getApplicationContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    // A successful result for any other request code only closes the dialog.
                    progressDialog.dismiss();
                }
            } catch (OutOfMemoryError oom) {
                progressDialog.dismiss();
                Toast.makeText(this, getString(R.string.Out_image_size), Toast.LENGTH_SHORT).show();
                oom.printStackTrace();
            } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, R.string.cannot_get_image_error, Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    } else{
        // A cancelled or failed pick only closes the dialog opened above.
        try{
            progressDialog.dismiss();
        }catch (OutOfMemoryError oom) {
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.Out_image_size), Toast.LENGTH_SHORT).show();
            oom.printStackTrace();
        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(this, R.string.cannot_get_image_error, Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }
}

    /**
     * Builds a new indeterminate spinner dialog and shows it, replacing the earlier reference in
     * progressDialog.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.Loading_load_data));
        progressDialog.setTitle(getString(R.string.Loading_title));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }
}
