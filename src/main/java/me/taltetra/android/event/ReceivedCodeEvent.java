/*
 * Immutable wrapper for one string code, assigned once in the constructor.
 */
package me.taltetra.android.event;

public class ReceivedCodeEvent {
    public final String code;

    public ReceivedCodeEvent(String code) {
        this.code = code;
    }
}
