// Stand-in for the Facebook SDK share dialog: sharing to Facebook is not served here, so nothing opens.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public void show(ShareContent content) {
    }
}
