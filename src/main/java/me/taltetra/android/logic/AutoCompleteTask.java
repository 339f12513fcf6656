/*
 * Keeps search timestamps, both starting at -1, with a lock object for them and a fixed window
 * size.
 */
package me.taltetra.android.logic;

public class AutoCompleteTask {
    private final Object lockOnSearchTime = new Object();
    private long univesalSearchTime = -1;
    private long mSearchTime = -1;
    private static final double WINDOW_HALF_SIZE = 1.0;
}
