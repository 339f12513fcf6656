/*
 * Image upload logic like ImageEditLogic, with more intent options: a standard capture or pick
 * intent, a capture-only intent and a front-camera capture intent, all built by the shared
 * PickImageHelper. Result data from those intents goes back to the helper through
 * handleChooseImage. uploadImages then sends the helper's current photo path as a multipart upload
 * and emits only the URL from the server's response. The helper is also exposed so callers can
 * read its state directly.
 */
package me.taltetra.android.logic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.helper.PickImageHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.UploadImageAPI;

import rx.Observable;
import rx.functions.Func1;

public class ImageNewUploadLogic extends ApiLogic {
    /**
     * Hides the inherited apiClient field; the constructor assigns it separately.
     */
    ApiClient apiClient;
    private PickImageHelper pickImageHelper;

    public ImageNewUploadLogic(@NonNull ApiClient apiClient, @NonNull Context context, @NonNull PickImageHelper pickImageHelper) {
        super(apiClient, context);
        this.pickImageHelper = pickImageHelper;
        this.apiClient = apiClient;
    }

    public Observable<String> uploadImages() {
        // Wraps the single current path in an array for the multipart call.
        String[] uploadImages = {pickImageHelper.getCurrentPhotoPath()};
        return apiClient.postMultipartAsync(
                UploadImageAPI.URL,
                uploadImages,
                UploadImageAPI.Response.class)
                .map(new Func1<UploadImageAPI.Response, String>() {
                    @Override
                    public String call(UploadImageAPI.Response response) {
                        return response.url;
                    }
                });
    }

    public Intent getPickPictureIntent() {
        return pickImageHelper.getTakePictureIntent();
    }

    public Intent getJustPickPictureIntent() {
        return pickImageHelper.getJustTakePictureIntent();
    }

    public Intent getJustTakePictureFrontCameraIntent(){
        return pickImageHelper.getJustTakePictureFrontCameraIntent();
    }


    public PickImageHelper getPickImageHelper() {
        return pickImageHelper;
    }

    public void handleChooseImage(Intent data) {
        pickImageHelper.handleChooseImage(data);
    }
}
