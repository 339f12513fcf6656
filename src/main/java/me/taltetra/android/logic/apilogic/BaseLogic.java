/*
 * Abstract holder for the API client and Android context given at construction, which subclasses
 * in this package read directly.
 */
package me.taltetra.android.logic.apilogic;

import android.content.Context;
import android.support.annotation.NonNull;

import me.taltetra.android.Utils.ApiClient;

abstract class BaseLogic {
    protected ApiClient apiClient;
    protected Context mContext;

    public BaseLogic(@NonNull ApiClient apiClient, @NonNull Context context) {
        this.apiClient = apiClient;
        mContext = context;
    }
}
