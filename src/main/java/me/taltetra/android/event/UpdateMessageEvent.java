/*
 * Immutable wrapper holding one message string, set once in the constructor.
 */
package me.taltetra.android.event;

public class UpdateMessageEvent {
    public final String message;

    public UpdateMessageEvent(String message) {
        this.message = message;
    }
}
