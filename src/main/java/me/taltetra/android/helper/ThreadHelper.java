/*
 * Sleeps the calling thread; an interruption or other exception is printed and swallowed, not
 * rethrown.
 */
package me.taltetra.android.helper;

public class ThreadHelper {
    public static void sleep(long timeinMilis) {
        try {
            Thread.sleep(timeinMilis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
