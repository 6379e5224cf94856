/*
 * Holds one named event's fields as strings in a ContentValues map and hands them to
 * EventReporter. Subclasses fill the map with the typed put methods, which all store the decimal
 * string form, and then call flush or flushRaw. The map is never cleared, so a reused instance
 * sends its earlier fields again.
 */
package com.bytedance.bdtracker;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * Data event
 */
public class TrackEvent {
    private ContentValues values = new ContentValues();
    private boolean ready;
    private final String eventName;

    public TrackEvent(String eventName) {
        this.eventName = eventName;
    }

    private TrackEvent markReady() {
        ready = true;
        return this;
    }

    public void putLong(String key, long value) {
        values.put(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void putShort(String key, short value) {
        values.put(key, String.valueOf(value));
    }

    public void putByte(String key, byte value) {
        values.put(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        putInt(key, value ? 1 : 0);
    }

    /**
     * A null value is ignored, so the key keeps any earlier value. Every "&" becomes "_", so "a&b"
     * is stored as "a_b".
     */
    public void putString(String key, String value) {
        if (value == null) {
            return;
        }

        if (!TextUtils.isEmpty(value)) {
            value = value.replace("&", "_");
        }

        values.put(key, value);
    }

    public final void flush() {
        if (!TextUtils.isEmpty(eventName) && values.size() > 0) {
        }
        // Sets ready just before the handoff, so both flush paths always pass true.
        markReady();
        EventReporter.reportEvent(eventName, values, ready);
    }

    public final void flushRaw(String data) {
        markReady();
        EventReporter.reportRawEvent(eventName, data, ready);
    }

    public static void sendRaw(String eventName, String str, boolean handle) {
        EventReporter.reportRawEvent(eventName, str, handle);
    }
}
