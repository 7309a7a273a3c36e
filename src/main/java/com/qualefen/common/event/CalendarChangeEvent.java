package com.qualefen.common.event;

/**
 * Posted after a calendar entry is added, changed or removed. type names the kind of entry, items
 * the comma-separated entry ids, result and detail the outcome shown to the user.
 */
public class CalendarChangeEvent {
    public String type;
    public String items;
    public String result;
    public String detail;
}
