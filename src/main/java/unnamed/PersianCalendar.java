/*
 * A GregorianCalendar that keeps a Persian year, month and day in public fields alongside its own
 * state. The overrides of set, setTimeInMillis and setTimeZone each call the superclass and then
 * calculatePersianDate, so the Persian fields follow changes made through them. The constructor
 * sets the zone to GMT, which runs the first calculation.
 */
package unnamed;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendarUtils;

public class PersianCalendar extends GregorianCalendar {

    private static final long serialVersionUID = 5541422440580682494L;
    public int year;
    public int month;
    public int day;

    public String separator = "/";

    public PersianCalendar() {
        setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Pads single digits: 7 gives "07", while 12 stays "12".
     */
    public final String twoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    public void calculatePersianDate() {
        // Julian day number of the current instant. It is read from a copy, so that this
        // calendar's fields stay as set and are not normalised between the fields of one set().
        long timeInMillis = ((GregorianCalendar) clone()).getTimeInMillis() - -210866803200000L;
        // 86400000 is milliseconds per day, so this reduces the offset time to a whole day count.
        long julianDay = (long) Math.floor(timeInMillis) / 86400000L;
        long packedDate = PersianCalendarUtils.julianToPersian(julianDay);

        // The packed result holds the year from bit 16 up, the month in bits 8 to 15 and the day
        // in bits 0 to 7; (1400 << 16) | (5 << 8) | 12 unpacks to 1400, 5, 12.
        int y = (int) (packedDate >> 16);
        int m = (int) (packedDate & 0xff00) >> 8;
        int d = (int) (packedDate & 0xff);

        // Years at or below zero move down by one, so 0 becomes -1.
        if (y <= 0) {
            y--;
        }

        this.day = d;
        this.month = m;
        this.year = y;

    }

    public String formatPersianDate() {
        // The month is printed one higher than stored, so a stored 0 prints as "01".
        final StringBuilder stringBuilder = new StringBuilder()
                .append(twoDigits(year))
                .append(separator)
                .append(twoDigits(getMonth() + 1))
                .append(separator)
                .append(twoDigits(day));

        return stringBuilder.toString();
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Equality and hash come from GregorianCalendar alone; the Persian fields and separator play
     * no part.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /*******************************************************************************************/
    /**************************************** override ****************************************/
    /*****************************************************************************************/

    @Override
    public void set(int field, int value) {
        super.set(field, value);
        calculatePersianDate();
    }

    @Override
    public void setTimeInMillis(long milliseconds) {
        super.setTimeInMillis(milliseconds);
        calculatePersianDate();
    }

    @Override
    public void setTimeZone(TimeZone timeZone) {
        super.setTimeZone(timeZone);
        calculatePersianDate();
    }

    @Override
    public String toString() {
        // Drops the closing bracket of the superclass text so the Persian date can be appended
        // inside it.
        String date = super.toString();

        return date.substring(0, date.length() - 1) + ",PersianDate=" + formatPersianDate() + "]";
    }
}
