/*
 * Checks FormatUtils' two money conversions: getPriceFormat turns integer cents into a yuan string
 * with exactly two decimals, and getPriceFormatRide turns a yuan string back into cents. The final
 * loop checks that formatting then parsing returns the same cents for a range of values.
 */
package com.minonor.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Money travels as integer cents and is shown as yuan with two decimals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatUtilsTest {

    @Test
    public void centsAndYuanConvertBothWaysWithoutFloatingPointLoss() {
        assertEquals("0.00", FormatUtils.getPriceFormat(0));
        assertEquals("0.05", FormatUtils.getPriceFormat(5));
        assertEquals("12.30", FormatUtils.getPriceFormat(1230));
        assertEquals("1234567.89", FormatUtils.getPriceFormat(123456789));
        // Negative cents keep the sign in front of a leading zero: -29 gives "-0.29".
        assertEquals("-0.29", FormatUtils.getPriceFormat(-29));

        // 0.29 * 100 is 28.999999999999996 in double arithmetic
        assertEquals(29, FormatUtils.getPriceFormatRide("0.29"));
        assertEquals(1230, FormatUtils.getPriceFormatRide("12.30"));
        assertEquals(1200, FormatUtils.getPriceFormatRide("12"));
        // 0.575 yuan is 57.5 cents and comes back as 58, so a half cent rounds up.
        assertEquals(58, FormatUtils.getPriceFormatRide("0.575"));
        // An empty string yields 0 rather than an exception.
        assertEquals(0, FormatUtils.getPriceFormatRide(""));
        // Round trip: for example 1001 formats as "10.01" and must parse back to exactly 1001.
        for (int cents : new int[]{1, 29, 57, 1001, 99999}) {
            assertEquals(cents, FormatUtils.getPriceFormatRide(FormatUtils.getPriceFormat(cents)));
        }
    }
}
