/*
 * Converts Gregorian dates to Persian date text. Both format overloads reduce their input to a
 * year, a month and a day. formatDate then turns those values into a PersianCalendar instant at
 * midnight GMT and formats it.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Persian (Solar Hijri) date text for the app's screens, e.g. 2020-03-20 gives "1399/01/01".
 */
public class DateUtils {

    public static class DateFormatter {

        /**
         * Formats a Gregorian date (month 1 to 12) as a Persian date "yyyy/MM/dd".
         */
        public static String formatDate(int year, int month, int day) {
            GregorianCalendar gregorian = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
            // clear() drops the current time of day that the calendar was created with, so the
            // instant is exactly midnight GMT of that day.
            gregorian.clear();
            // Calendar months are 0-based, so month 3 (March) is set as 2.
            gregorian.set(year, month - 1, day);
            PersianCalendar persian = new PersianCalendar();
            persian.setTimeInMillis(gregorian.getTimeInMillis());
            return persian.formatPersianDate();
        }

        /**
         * Formats the calendar day of the date (in the device's zone); null gives "".
         */
        public static String format(Date date) {
            if (date == null)
                return "";
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Only the local calendar fields are passed on, so the day seen on the device is the
            // day converted, whatever its GMT offset.
            return formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * Formats a server date string ("yyyy-MM-dd", optionally followed by a time); text that
         * is not such a date is returned as it is, null gives "".
         */
        public static String format(String date) {
            if (date == null)
                return "";
            try {
                // A new parser is made on each call because SimpleDateFormat is not thread-safe;
                // Locale.US makes parsing independent of the device language.
                SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // For example, "2020-03-20T10:15:00" is cut to "2020-03-20" before parsing.
                return format(parser.parse(date.length() > 10 ? date.substring(0, 10) : date));
            } catch (ParseException e) {
                return date;
            }
        }
    }
}
