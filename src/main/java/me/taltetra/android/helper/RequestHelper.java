/*
 * Wraps an IRequest in a RequestWrapper stamped with an access key, the Android version and the
 * device name. The key is the userId from AS.getMyDetail(context), or -1L when that returns null.
 */
package me.taltetra.android.helper;

import android.content.Context;

import me.taltetra.android.Utils.Utils;
import me.taltetra.sharedjava.model.base.RequestWrapper;
import me.taltetra.sharedjava.model.template.IRequest;

public class RequestHelper {
    public static RequestWrapper make(IRequest request, Context context) {
        RequestWrapper requestWrapper = new RequestWrapper<>();
        requestWrapper.requestContent = request;
        if (AS.getMyDetail(context) != null) {
            requestWrapper.accessKey = AS.getMyDetail(context).userId;
        } else {
            requestWrapper.accessKey = -1L;
        }
        requestWrapper.os = Utils.getAndroidVersion();
        requestWrapper.deviceModel = Utils.getDeviceName();
        return requestWrapper;
    }
}
