/*
 * Empty marker type; only its class identity carries any meaning.
 */
package me.taltetra.android.event;

public class StopLocationService {
}
