package me.taltetra.android.Utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Locale;

public class StringUtils {
    /**
     * 12000 gives "12,000".
     */
    public static String formatComma(int value) {
        return String.format(Locale.US, "%,d", value);
    }

    /**
     * Text holding a digit (a house number) is taken as an address.
     */
    public static boolean isAnAddress(String text) {
        return text.matches("(?s).*\\d.*");
    }

    public static boolean isPhoneNumber(String text) {
        return Patterns.PHONE.matcher(text).matches();
    }

    public static String join(ArrayList<String> parts) {
        return TextUtils.join(", ", parts);
    }

    /**
     * "name, address", or only the address when the name is empty or equals it.
     */
    public static String getNameAndAddressOfLocation(String name, String address) {
        return TextUtils.isEmpty(name) || name.equals(address) ? address : name + ", " + address;
    }
}
