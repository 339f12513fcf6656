/*
 * Shows one photo step with a title, a tappable image slot that launches a front-camera capture,
 * and a loading indicator. The step number and title come from newInstance's arguments and are
 * restored from saved state. A captured photo is face-checked and uploaded, and the returned link
 * is displayed and stored locally under a per-step key. A SetNextButtonStepVerifyEvent is posted
 * with false during upload or on error, and with true on success. canEnableNextButton answers from
 * the stored link.
 */
package me.taltetra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.SetNextButtonStepVerifyEvent;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.logic.ImageNewUploadLogic;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerifyStepFragment extends StepBaseFragment {
    private static final String STEP_KEY = "step_key";
    private static final String TITLE_KEY = "title_key";
    /**
     * Request code for the camera intent; onActivityResult acts only on results carrying it.
     */
    private static final int CHOOSE_IMAGE = 113;

    @Inject
    ImageNewUploadLogic imageNewUploadLogic;

    @InjectView(R.id.img_step) ImageView imgStep;
    @InjectView(R.id.tv_title) TextView tvTitle;
    @InjectView(R.id.av_loading) AVLoadingIndicatorView avLoadingIndicatorView;

    private String title;
    private int step = 1;

    private String link;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        step = getArguments().getInt(STEP_KEY);
        title = getArguments().getString(TITLE_KEY);
    }

    public static VerifyStepFragment newInstance(int step, String title) {
        Bundle args = new Bundle();
        args.putInt(STEP_KEY, step);
        args.putString(TITLE_KEY, title);
        VerifyStepFragment fragment = new VerifyStepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_step, container, false);
        // Views must be bound and Dagger fields injected before the code below uses tvTitle or the
        // click handler uses imageNewUploadLogic.
        ButterKnife.inject(this, view);

        TalteTraApp.get(getContext()).inject(this);

        // Saved state, when present, overrides the arguments read in onCreate; onSaveInstanceState
        // writes the same two values.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt(STEP_KEY);
            title = savedInstanceState.getString(TITLE_KEY);
        }

        /** Load image if has **/
        link = AP.getStringData(getContext(), STEP_KEY + step);

        /** Set title **/
        tvTitle.setText(title);

        imgStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(imageNewUploadLogic.getJustTakePictureFrontCameraIntent(),
                        CHOOSE_IMAGE);
            }
        });

        // The storage key is STEP_KEY plus the step number, so step 2 reads "step_key2"; a null
        // link leaves the image view as the layout defines it.
        if (link != null) {
            ImageLoader.getInstance()
                    .displayImage(link, imgStep,
                            ImageLoaderHelper.getImageConfig());
        }

        return view;
    }

    @Override
    public boolean canEnableNextButton(Context context) {
        // Takes the step from the arguments rather than the field and rereads storage, so an
        // upload saved since the view was built counts; step 3 reads "step_key3".
        link = AP.getStringData(context, STEP_KEY
                + getArguments().getInt(STEP_KEY));

        if (link != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (requestCode == CHOOSE_IMAGE) {
                Bitmap bitmap =
                        imageNewUploadLogic.getPickImageHelper().getBitmapFromIntent(data);
                if (bitmap == null) {
                    // When the returned intent yields no bitmap, the helper's current file path is
                    // tried instead.
                    bitmap = imageNewUploadLogic.getPickImageHelper().getBitmapFromCurrentFilePath();
                }

                try {
                    // A failed face check only shows a warning and the upload below still goes
                    // ahead; an OutOfMemoryError from the check is printed and ignored.
                    if (!Utils.isThereFaceInPhoto(bitmap, getContext())) {
                        Toast.makeText(getContext(), getString(R.string.Cant_detect_face),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                }

                if (bitmap != null) {
                    // The next button is disabled and the spinner shown before uploading, so the
                    // user cannot advance mid-upload.
                    EventBus.getDefault().post(new SetNextButtonStepVerifyEvent(false));
                    avLoadingIndicatorView.setVisibility(View.VISIBLE);
                    try {
                        // If preparing the image runs out of memory, the user is told to change
                        // camera settings, but the upload is still attempted.
                        imageNewUploadLogic.handleChooseImage(data);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        outOfMemoryError.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.change_camera_settings),
                                Toast.LENGTH_SHORT).show();
                    }
                    // Work runs on the io scheduler and results arrive on the main thread so
                    // callbacks can touch views; no result within 30 seconds ends in a timeout
                    // error.
                    Subscription subscription = imageNewUploadLogic.uploadImages()
                            .timeout(30, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String link) {

                                    // This link is the emitted value, not the field; it is saved
                                    // under the same per-step key that canEnableNextButton and
                                    // onCreateView read.
                                    ImageLoader.getInstance()
                                            .displayImage(link, imgStep, ImageLoaderHelper.getImageConfig());

                                    AP.saveData(getContext(), STEP_KEY + step, link);

                                    EventBus.getDefault().post(new SetNextButtonStepVerifyEvent(true));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();

                                    // The completion callback does not run after an error, so the
                                    // spinner is hidden here too.
                                    Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                    avLoadingIndicatorView.setVisibility(View.GONE);

                                    EventBus.getDefault().post(new SetNextButtonStepVerifyEvent(false));
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    avLoadingIndicatorView.setVisibility(View.GONE);
                                }
                            });

                    addToSubscriptionList(subscription);
                } else {

                    // Reached when neither the intent nor the file path gave a bitmap.
                    Toast.makeText(getActivity(), R.string.cannot_detect_face, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception above hides the spinner and shows a generic image error.
            avLoadingIndicatorView.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.cannot_get_image_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so onCreateView can restore step and title after recreation.
        outState.putInt(STEP_KEY, step);
        outState.putString(TITLE_KEY, title);
    }
}
