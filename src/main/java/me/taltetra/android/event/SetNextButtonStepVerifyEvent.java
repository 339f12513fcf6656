/*
 * Immutable wrapper carrying a single boolean, canNext, fixed when it is constructed.
 */
package me.taltetra.android.event;

public class SetNextButtonStepVerifyEvent {
    public final boolean canNext;

    public SetNextButtonStepVerifyEvent(boolean canNext) {
        this.canNext = canNext;
    }
}
