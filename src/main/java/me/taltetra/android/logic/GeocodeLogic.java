package me.taltetra.android.logic;

import android.content.Context;
import android.support.annotation.NonNull;

import me.taltetra.android.Utils.ApiClient;

/**
 * Reverse geocoding; the Vietbando "WhatHere" lookup does the work.
 */
public class GeocodeLogic extends VietbandoGeocodeLogic {
    public GeocodeLogic(@NonNull ApiClient apiClient, @NonNull Context context) {
        super(apiClient, context);
    }
}
