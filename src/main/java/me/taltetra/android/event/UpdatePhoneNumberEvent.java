/*
 * Holder for one phone number string, kept in a public mutable field.
 */
package me.taltetra.android.event;

public class UpdatePhoneNumberEvent {
    public String phoneNumber;

    public UpdatePhoneNumberEvent(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
