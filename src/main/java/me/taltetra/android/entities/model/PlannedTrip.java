/*
 * Declares no fields or methods, so an instance holds no data.
 */
package me.taltetra.android.entities.model;

public class PlannedTrip {
}
