/*
 * Sets a one-hour search range starting 1 March 10:00 and then moves its end to 5 March 10:00,
 * more than three days later. It checks that the start is pulled along so the span equals
 * START_STOP_TIME_SPACE, which puts the start at 2 March 10:01.
 */
package com.ge.iVMS.ui.control.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The search range of playback spans a minute at least and three days less one minute at most. */
public class PlayBackTimeUtilTest {

    @Test
    public void anEndMoreThanThreeDaysAfterTheStartPullsTheStartAlong() {
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MARCH, 1, 10, 0, 0);
        PlayBackTimeUtil.updateDefaultSearchCalendar(start.getTimeInMillis(), start.getTimeInMillis() + 3600000L);

        // The array holds year, month as a zero-based Calendar constant, day, hour and minute.
        PlayBackTimeUtil.upDateDefaultSearchStopCalendar(new int[] {2024, Calendar.MARCH, 5, 10, 0});

        Calendar[] range = PlayBackTimeUtil.getDefaultCalendarArray();
        assertEquals(PlayBackTimeUtil.START_STOP_TIME_SPACE, range[1].getTimeInMillis() - range[0].getTimeInMillis());
        assertEquals(2, range[0].get(Calendar.DAY_OF_MONTH));
        assertEquals(10, range[0].get(Calendar.HOUR_OF_DAY));
        assertEquals(1, range[0].get(Calendar.MINUTE));
    }
}
