/*
 * Holder for one organization id string; the public field stays mutable after construction.
 */
package me.taltetra.android.event;

public class UpdateOrganizationEvent {
    public String organizationId;

    public UpdateOrganizationEvent(String organizationId) {
        this.organizationId = organizationId;
    }

}
