// Stand-in for PersianCalendarUtils of the PersianMaterialDateTimePicker library (not served by Maven Central); only julianToPersian, written from PersianCalendar's use.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

public class PersianCalendarUtils {

    /**
     * Converts a Julian day number to the Persian (Solar Hijri) date, packed as
     * (year << 16) | (zero-based month << 8) | day.
     */
    public static long julianToPersian(long julianDay) {
        // Julian day number to Gregorian date (Fliegel and Van Flandern).
        long l = julianDay + 68569;
        long n = 4 * l / 146097;
        l = l - (146097 * n + 3) / 4;
        long i = 4000 * (l + 1) / 1461001;
        l = l - 1461 * i / 4 + 31;
        long j = 80 * l / 2447;
        int gd = (int) (l - 2447 * j / 80);
        l = j / 11;
        int gm = (int) (j + 2 - 12 * l);
        int gy = (int) (100 * (n - 49) + i + l);

        // Gregorian to Persian: count days from a fixed origin and split into 33-year cycles.
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        long gy2 = (gm > 2) ? (gy + 1) : gy;
        long days = 355666 + (365L * gy) + ((gy2 + 3) / 4) - ((gy2 + 99) / 100) + ((gy2 + 399) / 400)
                + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + (33 * (days / 12053));
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm;
        long jd;
        if (days < 186) {
            jm = 1 + days / 31;
            jd = 1 + (days % 31);
        } else {
            jm = 7 + (days - 186) / 30;
            jd = 1 + ((days - 186) % 30);
        }
        return (jy << 16) | ((jm - 1) << 8) | jd;
    }
}
