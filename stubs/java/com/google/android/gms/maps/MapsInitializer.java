// Stand-in for Google Play services Maps: nothing to set up; always succeeds (0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
