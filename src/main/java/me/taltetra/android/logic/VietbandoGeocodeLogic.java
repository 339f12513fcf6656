/*
 * Reverse-geocodes a map coordinate into one display string. The coordinate is wrapped in
 * ReverseGeocodeInputData, serialized with Gson and sent as a "WhatHere" bridge request through
 * callServer. The raw reply is parsed by VBDGeocoder into a single Location, then formatted as
 * name and address.
 */
package me.taltetra.android.logic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.Utils.StringUtils;
import me.taltetra.android.entities.api.VBDBridgeAPI;
import me.taltetra.android.entities.model.Location;
import me.taltetra.android.entities.model.Vietbando;
import me.taltetra.android.logic.apilogic.ApiLogic;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Func1;

public class VietbandoGeocodeLogic extends ApiLogic {
    /**
     * One stateless parser, reused across calls.
     */
    private final VBDGeocoder vbdGeocoder = new VBDGeocoder();

    public VietbandoGeocodeLogic(@NonNull ApiClient apiClient, @NonNull Context context) {
        super(apiClient, context);
    }

    public Observable<String> getAddress(LatLng location) {
        Vietbando.ReverseGeocodeInputData data = new Vietbando.ReverseGeocodeInputData(location.latitude,
                location.longitude);
        String json = new Gson().toJson(data);
        VBDBridgeAPI.Request request = new VBDBridgeAPI.Request("WhatHere", json);

        return callServer(request)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String response) {
                        // Stays empty when the reply has no "Value" object or parsing throws, so
                        // subscribers get "" rather than an error.
                        String res = "";
                        try {
                            Location suggestionsFromVBD = vbdGeocoder.getSingleVBDLocation(response);
                            if (suggestionsFromVBD == null) {
                                res = "";
                            } else {
                                res = StringUtils.getNameAndAddressOfLocation(
                                        suggestionsFromVBD.getName(),
                                        suggestionsFromVBD.getAddress());
                            }
                        } catch (JSONException e) {
                            // A JSON error is logged here and not passed to the Observable's error
                            // path.
                            e.printStackTrace();
                        }
                        return res;
                    }
                });
    }
}
