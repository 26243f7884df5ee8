package com.ixrotec.common.remind.model;

/**
 * One calendar event to add: the calendar it goes in, its title, start and end in milliseconds,
 * and whether it rings at its start.
 */
public class CalendarEventParams {
    /**
     * Id from getCalendarAccount; a negative value makes insertEventAndReminder add nothing.
     */
    private long calId;
    private String title;
    /**
     * Epoch milliseconds, as the provider takes for DTSTART and DTEND.
     */
    private long start;
    private long end;
    /**
     * Also sets HAS_ALARM on the event.
     */
    private boolean alerm;

    public long getCalId() {
        return calId;
    }

    public void setCalId(long calId) {
        this.calId = calId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isAlerm() {
        return alerm;
    }

    public void setAlerm(boolean alerm) {
        this.alerm = alerm;
    }
}
