/*
 * Converts between Date and RFC 3339 text: format prints the instant in UTC with milliseconds, and
 * parse scans one timestamp with a hand-written cursor. That cursor is a one-element int array
 * that peek, expect and readDigits read and advance. parse collects plain int fields, then checks
 * them on a non-lenient UTC calendar and shifts the result by the zone offset. The caller's
 * ParsePosition is written only at the end, as the index on success or the error index on failure.
 */
package eu.daldafen.kreatine.datetime;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats and parses RFC 3339 / ISO 8601 timestamps with a time zone, e.g.
 * "2019-03-07T15:04:05.123Z" or "2019-03-07T16:04:05+01:00".
 */
public final class ISO8601Utils {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private ISO8601Utils() {
    }

    /**
     * Formats in UTC with milliseconds: yyyy-MM-ddTHH:mm:ss.SSSZ.
     */
    public static String format(Date date) {
        Calendar calendar = new GregorianCalendar(UTC, Locale.US);
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, hence the + 1, and Locale.US keeps the digits ASCII under
        // any default locale; the widths pad, so millisecond 7 prints as .007.
        return String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d.%03dZ",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND));
    }

    /**
     * Parses a timestamp starting at the index of {@code pos}: yyyy-MM-dd, optionally followed by
     * THH:mm[:ss[.fraction]] and a zone (Z, +hh:mm, +hhmm or +hh), which is then required.
     * A date alone is midnight UTC. Fractions beyond milliseconds are ignored.
     * On success the index of {@code pos} is moved past the timestamp; on failure its error index is
     * set and a ParseException is thrown.
     */
    public static Date parse(String date, ParsePosition pos) throws ParseException {
        // pos itself stays untouched until the whole timestamp has been scanned and found valid.
        int[] at = {pos.getIndex()};
        try {
            int year = readDigits(date, at, 4);
            expect(date, at, '-');
            int month = readDigits(date, at, 2);
            expect(date, at, '-');
            int day = readDigits(date, at, 2);

            int hour = 0;
            int minute = 0;
            int second = 0;
            int millis = 0;
            int offsetMinutes = 0;
            if (peek(date, at[0]) == 'T' || peek(date, at[0]) == 't') {
                at[0]++;
                hour = readDigits(date, at, 2);
                expect(date, at, ':');
                minute = readDigits(date, at, 2);
                if (peek(date, at[0]) == ':') {
                    at[0]++;
                    second = readDigits(date, at, 2);
                    if (peek(date, at[0]) == '.' || peek(date, at[0]) == ',') {
                        at[0]++;
                        int start = at[0];
                        // Every fraction digit is consumed, so the cursor ends past all of them
                        // even though at most three are used.
                        while (isDigit(peek(date, at[0]))) {
                            at[0]++;
                        }
                        if (at[0] == start) {
                            throw new ParseException("Missing fraction of second in '" + date + "'", at[0]);
                        }
                        // Right-padded to 3 digits: ".5" is 500 ms.
                        String fraction = (date.substring(start, Math.min(at[0], start + 3)) + "00").substring(0, 3);
                        // Longer fractions are truncated, not rounded: .123999 gives 123.
                        millis = Integer.parseInt(fraction);
                    }
                }
                // Once a time is present the zone is required, and peek's 0 at the end of input
                // falls to the else branch.
                char zone = peek(date, at[0]);
                if (zone == 'Z' || zone == 'z') {
                    at[0]++;
                } else if (zone == '+' || zone == '-') {
                    at[0]++;
                    int offsetHours = readDigits(date, at, 2);
                    int offsetMins = 0;
                    if (peek(date, at[0]) == ':') {
                        at[0]++;
                        offsetMins = readDigits(date, at, 2);
                    } else if (isDigit(peek(date, at[0]))) {
                        offsetMins = readDigits(date, at, 2);
                    }
                    // Minutes are optional after the hours, with or without a colon: -02:30 gives
                    // (2 * 60 + 30) * -1 = -150, and +01 gives 60.
                    offsetMinutes = (offsetHours * 60 + offsetMins) * (zone == '-' ? -1 : 1);
                } else {
                    throw new ParseException("Missing time zone in '" + date + "'", at[0]);
                }
            }

            Calendar calendar = new GregorianCalendar(UTC, Locale.US);
            calendar.setLenient(false);
            // clear() drops the fields filled from the current time at construction, so only the
            // parsed fields decide the instant.
            calendar.clear();
            calendar.set(year, month - 1, day, hour, minute, second);
            calendar.set(Calendar.MILLISECOND, millis);
            long time;
            try {
                // Not lenient, so out-of-range fields (month 13, hour 25, ...) throw here.
                time = calendar.getTimeInMillis();
            } catch (IllegalArgumentException e) {
                // Field ranges are checked only here, after the whole scan, so this error points
                // at the timestamp's start.
                throw new ParseException("Invalid date '" + date + "': " + e.getMessage(), pos.getIndex());
            }
            pos.setIndex(at[0]);
            // The fields were set as if they were UTC, so subtracting the offset gives the
            // instant: 16:04 at +01:00 yields 15:04 UTC.
            return new Date(time - offsetMinutes * 60_000L);
        } catch (ParseException e) {
            // Errors from the helpers and from the range check both record their offset here,
            // while the index keeps its starting value.
            pos.setErrorIndex(e.getErrorOffset());
            throw e;
        }
    }

    /** The char at {@code index}, or 0 past the end. */
    private static char peek(String s, int index) {
        // Returning 0 past the end makes the end of input fail every comparison and isDigit, so
        // callers need no bounds checks.
        return index < s.length() ? s.charAt(index) : 0;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    private static void expect(String s, int[] at, char c) throws ParseException {
        if (peek(s, at[0]) != c) {
            throw new ParseException("Expected '" + c + "' in '" + s + "'", at[0]);
        }
        at[0]++;
    }

    /**
     * Reads exactly count digits in base ten, so "07" gives 0 and then 7; a non-digit throws with
     * the cursor on it.
     */
    private static int readDigits(String s, int[] at, int count) throws ParseException {
        int value = 0;
        for (int i = 0; i < count; i++) {
            char c = peek(s, at[0]);
            if (!isDigit(c)) {
                throw new ParseException("Expected a digit in '" + s + "'", at[0]);
            }
            value = value * 10 + (c - '0');
            at[0]++;
        }
        return value;
    }
}
