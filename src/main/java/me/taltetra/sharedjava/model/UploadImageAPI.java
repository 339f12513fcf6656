/*
 * Names the image-upload endpoint. The Request has no fields, and the Response maps only the JSON
 * key url into a string.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadImageAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + UploadImageAPI.class.getSimpleName();

    public static class Request {
    }

    public static class Response implements Serializable {
        @SerializedName("url")
        public String url;
    }
}
