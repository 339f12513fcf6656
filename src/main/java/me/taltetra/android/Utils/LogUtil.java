/*
 * Static error-logging entry points tagged with a fixed app name; both method bodies are empty.
 */
package me.taltetra.android.Utils;

public class LogUtil {
    public static final String APPTAG = "TALTETRA 2";

    public static void e(String message){
    }

    public static void e(String tag, String message){
    }
}
