package com.dorviro.ep.ui.event;

/**
 * A date picked in a date picker. month is one-based (March is 3).
 */
public class DateSelectedEvent {
    public final int year;
    public final int month;
    public final int day;

    public DateSelectedEvent(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
