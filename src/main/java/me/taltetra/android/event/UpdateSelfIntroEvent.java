/*
 * Holder for one self-introduction string, stored in a public mutable field.
 */
package me.taltetra.android.event;

public class UpdateSelfIntroEvent {
    public String selfIntro;

    public UpdateSelfIntroEvent(String selfIntro) {
        this.selfIntro = selfIntro;
    }
}
