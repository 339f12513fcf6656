/*
 * Two hooks that DatabaseUtils.Processor calls on objects cast to this type.
 */
package me.taltetra.android.database;

public interface DatabaseInterface {
    public void processAfterLoad();
    public void processBeforeSave();
}
