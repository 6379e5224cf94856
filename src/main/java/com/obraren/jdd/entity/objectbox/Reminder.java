/*
 * Stores one reminder time as an ObjectBox entity, with the hour and minute kept as strings. id
 * stays 0 until ReminderCursor.put writes back the id the store assigns, and the accessors read
 * and write the fields.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Reminder {

    @Id
    private long id;

    private String hour;
    private String minute;

    public Reminder() {
    }

    public Reminder(String hour, String minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
