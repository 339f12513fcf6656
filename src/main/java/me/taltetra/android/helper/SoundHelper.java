package me.taltetra.android.helper;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one sound at a time.
 */
public class SoundHelper {
    private static MediaPlayer player;

    /**
     * A non-zero loop repeats the sound until stop().
     */
    public static void run(Context context, int rawResId, int loop) {
        stop();
        player = MediaPlayer.create(context, rawResId);
        if (player != null) {
            player.setLooping(loop != 0);
            player.start();
        }
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
