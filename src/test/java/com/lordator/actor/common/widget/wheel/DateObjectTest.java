/*
 * Checks that DateObject moves a day number past the end of December into January of the next
 * year, with months counted from 1.
 */
package com.lordator.actor.common.widget.wheel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateObjectTest {

    @Test
    public void aDayPastDecemberFallsInJanuaryOfTheNextYear() {
        int monthLength = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        DateObject date = new DateObject(2026, 12, monthLength + 3, 1);
        assertEquals(2027, date.getYear());
        assertEquals(1, date.getMonth());
        assertEquals(3, date.getDay());
    }
}
