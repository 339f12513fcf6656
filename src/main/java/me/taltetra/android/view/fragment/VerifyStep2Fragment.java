/*
 * One verification step that asks for two pictures, each picked with an image chooser, uploaded,
 * and its returned link saved under a step-specific key. The step number and three titles arrive
 * through newInstance's arguments and are kept across recreation. A tap on either image starts a
 * pick intent with that slot's request code. onActivityResult routes the result to getImageLink,
 * which uploads the picture, shows it, stores the link and posts through the EventBus whether the
 * next button may be enabled. True is posted only once both links for the step are stored.
 */
package me.taltetra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.SetNextButtonStepVerifyEvent;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.logic.ImageNewUploadLogic;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerifyStep2Fragment extends StepBaseFragment {

    /**
     * STEP_KEY also serves as the prefix of the saved link keys; for example, step 3 uses
     * step_key31 and step_key32.
     */
    private static final String STEP_KEY = "step_key";
    private static final String TITLE_KEY = "title_key";
    private static final String TITLE1_KEY = "title1_key";
    private static final String TITLE2_KEY = "title2_key";
    /**
     * Request codes that tell onActivityResult which of the two image slots the picked picture
     * belongs to.
     */
    private static final int CHOOSE_IMAGE1 = 113;
    private static final int CHOOSE_IMAGE2 = 114;

    @InjectView(R.id.img_step1)
    ImageView imgStep1;
    @InjectView(R.id.img_step2)
    ImageView imgStep2;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_title_1)
    TextView tvTitle1;
    @InjectView(R.id.tv_title_2)
    TextView tvTitle2;
    @InjectView(R.id.av_loading1)
    AVLoadingIndicatorView avLoadingIndicatorView1;
    @InjectView(R.id.av_loading2)
    AVLoadingIndicatorView avLoadingIndicatorView2;

    @Inject
    ImageNewUploadLogic imageNewUploadLogic;

    private int step;
    private String title;
    private String title1;
    private String title2;
    /**
     * Last values read for the two slot keys; the display code and both next-button checks treat
     * null as no picture yet.
     */
    private String link1;
    private String link2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed to be non-null, so the fragment must be created through
        // newInstance.
        this.step = getArguments().getInt(STEP_KEY);
        this.title = getArguments().getString(TITLE_KEY);
        this.title1 = getArguments().getString(TITLE1_KEY);
        this.title2 = getArguments().getString(TITLE2_KEY);
    }

    public static VerifyStep2Fragment newInstance(int step, String title, String title1, String title2) {
        Bundle args = new Bundle();
        args.putInt(STEP_KEY, step);
        args.putString(TITLE_KEY, title);
        args.putString(TITLE1_KEY, title1);
        args.putString(TITLE2_KEY, title2);
        VerifyStep2Fragment fragment = new VerifyStep2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_step_2, container, false);
        ButterKnife.inject(this, view);
        TalteTraApp.get(getContext()).inject(this);
        // After recreation the values come from onSaveInstanceState instead; these are the same
        // values onCreate read from the arguments.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt(STEP_KEY);
            title = savedInstanceState.getString(TITLE_KEY);
            title1 = savedInstanceState.getString(TITLE1_KEY);
            title2 = savedInstanceState.getString(TITLE2_KEY);
        }
        // The key is STEP_KEY + step + slot; with step 2 this gives step_key21 and step_key22.
        link1 = AP.getStringData(getContext(), STEP_KEY + step + "1");
        link2 = AP.getStringData(getContext(), STEP_KEY + step + "2");
        tvTitle.setText(title);
        tvTitle1.setText(title1);
        tvTitle2.setText(title2);

        imgStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(imageNewUploadLogic.getJustPickPictureIntent(), CHOOSE_IMAGE1);
            }
        });

        imgStep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(imageNewUploadLogic.getJustPickPictureIntent(), CHOOSE_IMAGE2);
            }
        });

        // Pictures already uploaded for this step are shown again whenever the view is recreated.
        if (link1 != null) {
            ImageLoader.getInstance().displayImage(link1, imgStep1, ImageLoaderHelper.getImageConfig());
        }
        if (link2 != null) {
            ImageLoader.getInstance().displayImage(link2, imgStep2, ImageLoaderHelper.getImageConfig());
        }

        return view;
    }

    /**
     * Re-reads both saved links and posts true only when both are present; for example, with the
     * first slot uploaded and the second not yet, it posts false.
     */
    private void checkEnableNextButton() {
        link1 = AP.getStringData(getContext(), STEP_KEY + getArguments().getInt(STEP_KEY) + "1");
        link2 = AP.getStringData(getContext(), STEP_KEY + getArguments().getInt(STEP_KEY) + "2");
        if (link1 != null && link2 != null) {
            EventBus.getDefault().post(new SetNextButtonStepVerifyEvent(true));
        } else {
            EventBus.getDefault().post(new SetNextButtonStepVerifyEvent(false));
        }
    }

    @Override
    public boolean canEnableNextButton(Context context) {
        link1 = AP.getStringData(context, STEP_KEY + getArguments().getInt(STEP_KEY) + "1");
        link2 = AP.getStringData(context, STEP_KEY + getArguments().getInt(STEP_KEY) + "2");
        return link1 != null && link2 != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, do nothing. Exceptions thrown
        // synchronously inside getImageLink land in the catch, which hides both indicators because
        // the code does not track which one was shown.
        try {
            if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_IMAGE1) {
                getImageLink(data, imgStep1, STEP_KEY + step + "1", avLoadingIndicatorView1);
            } else if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_IMAGE2) {
                getImageLink(data, imgStep2, STEP_KEY + step + "2", avLoadingIndicatorView2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            avLoadingIndicatorView1.setVisibility(View.GONE);
            avLoadingIndicatorView2.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.cannot_get_image_error, Toast.LENGTH_SHORT).show();
        }

    }

    private void getImageLink(Intent data, final ImageView imageUpdate, final String saveKey, final AVLoadingIndicatorView avLoadingIndicatorView) {
        // Posts false before the upload starts; only a successful upload followed by
        // checkEnableNextButton can post true again.
        EventBus.getDefault().post(new SetNextButtonStepVerifyEvent(false));
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        imageNewUploadLogic.handleChooseImage(data);
        // If uploadImages emits nothing within 7 seconds, timeout turns that into an error.
        // subscribeOn(io) runs the upload off the main thread, and observeOn(mainThread) delivers
        // the link or the error where views may be updated; the order of the two in the chain does
        // not change this.
        Subscription subscription = imageNewUploadLogic
                .uploadImages()
                .timeout(7, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String link) {
                        ImageLoader.getInstance().displayImage(link, imageUpdate, ImageLoaderHelper.getImageConfig());
                        // The link is saved before checkEnableNextButton runs so that the check
                        // sees this slot's new link.
                        AP.saveData(getContext(), saveKey, link);
                        checkEnableNextButton();
                        avLoadingIndicatorView.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure nothing is saved, the next button stays disabled and the
                        // indicator is hidden; tapping the image again starts a new pick.
                        throwable.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new SetNextButtonStepVerifyEvent(false));
                        avLoadingIndicatorView.setVisibility(View.GONE);
                    }
                });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreateView reads back when savedInstanceState is non-null.
        outState.putInt(STEP_KEY, step);
        outState.putString(TITLE_KEY, title);
        outState.putString(TITLE1_KEY, title1);
        outState.putString(TITLE2_KEY, title2);
    }
}
