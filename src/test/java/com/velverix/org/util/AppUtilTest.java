package com.velverix.org.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Test
    public void getDateFormte_splitsServerDateTime_andGivesEmptyPartsForOtherText() {
        DateType dateType = AppUtil.getDateFormte("2019-03-05 10:30:00");
        assertEquals("5 Mar 2019 ,10:30", dateType.getDay() + " " + dateType.getMonth() + " "
                + dateType.getYear() + " ," + dateType.getTime());
        assertEquals("Tue", dateType.getDayOfDate());

        assertEquals("", AppUtil.getDateFormte("2019-03-05").getDay());
        assertEquals("", AppUtil.getDateFormte(null).getTime());
    }

    @Test
    public void isGreterDate_isTrueOnlyForADateStillAhead() {
        assertTrue(AppUtil.isGreterDate("2019-03-05 10:30:00", "2019-03-05 18:00:00"));
        assertFalse(AppUtil.isGreterDate("2019-03-05 10:30:00", "2019-03-04 18:00:00"));
        assertFalse(AppUtil.isGreterDate("2019-03-05 10:30:00", "2019-03-05 10:30:00"));
    }
}
