/*
 * Uploads a single picked or taken image and hands back the URL the server assigns to it. Picking
 * and capture go through PickImageHelper: the caller gets an intent from here, then passes the
 * returned data back through handleChooseImage. uploadImages uploads whatever path the helper
 * reports at the moment it is called.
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

public class ImageEditLogic extends ApiLogic {

    /**
     * Hides the inherited apiClient field, so the constructor sets this copy itself.
     */
    ApiClient apiClient;
    private PickImageHelper pickImageHelper;

    public ImageEditLogic(@NonNull ApiClient apiClient, @NonNull Context context, @NonNull PickImageHelper pickImageHelper) {
        super(apiClient, context);
        this.pickImageHelper = pickImageHelper;
        this.apiClient = apiClient;
    }

    public Observable<String> uploadImages() {
        // Builds a one-element array because the multipart call takes a list of file paths.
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

    public void handleChooseImage(Intent data) {
        pickImageHelper.handleChooseImage(data);
    }

}
