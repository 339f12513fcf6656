/*
 * Looks up message text for a numeric code in a static map that is created lazily; the context
 * argument is not used.
 */
package me.taltetra.android.Utils;

import android.content.Context;

import java.util.HashMap;

public class MessageCode {
    public static final int Successfully = 1;

    private static HashMap<Integer, String> map;

    public static String messageError(int code, Context context) {
        // The map is built on first call, and a code with no entry yields null.
        if (map == null) {
            map = new HashMap<>();
        }
        return map.get(code);
    }
}
