/*
 * Empty marker type with no fields; an instance carries only its class identity.
 */
package me.taltetra.android.event;

public class CheckStateEvent {
}
