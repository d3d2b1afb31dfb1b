// Stand-in for NCalendar (com.necer), not served by any registry: told when the calendar shows
// another month or another date is selected.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    /** year and month (1-12) of the shown page; localDate is the selected date, null when it is not on that page. */
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
