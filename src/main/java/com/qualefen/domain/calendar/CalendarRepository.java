package com.qualefen.domain.calendar;

/**
 * The calendar repository under the name this package's callers use; see
 * {@link com.qualefen.calendar.domain.CalendarRepository}.
 */
public class CalendarRepository extends com.qualefen.calendar.domain.CalendarRepository {
}
