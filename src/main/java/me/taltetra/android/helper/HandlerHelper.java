/*
 * Posts a callback to the main thread after a delay and can be called from any thread.
 */
package me.taltetra.android.helper;

import android.os.Handler;
import android.os.Looper;

public class HandlerHelper {
    public interface IHandlerDo {
        void doThis();
    }

    /**
     * Runs todo on the main thread after delayMillis.
     */
    public static void run(final IHandlerDo todo, int delayMillis) {
        // A new Handler per call gives the caller no handle to cancel the post.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                todo.doThis();
            }
        }, delayMillis);
    }
}
