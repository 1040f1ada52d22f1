/*
 * Adapts ISO8601Utils to the java.text.DateFormat API. format appends the text ISO8601Utils builds
 * for the date, and both parse overloads hand the whole job to ISO8601Utils.parse.
 */
package eu.daldafen.kreatine.datetime;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.GregorianCalendar;

/*
 * DateFormat for ISO8601 format, backed by ISO8601Utils
 */
public class ISO8601DateFormat extends DateFormat {
    public ISO8601DateFormat() {
        // The inherited numberFormat and calendar fields are filled here, but format and parse
        // below never read them.
        numberFormat = new DecimalFormat();
        calendar = new GregorianCalendar();
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        toAppendTo.append(ISO8601Utils.format(date));
        return toAppendTo;
    }

    @Override
    public Date parse(String string, ParsePosition position) {
        try {
            return ISO8601Utils.parse(string, position);
        } catch (ParseException ex) {
            return null;
        }
    }

    @Override
    public Date parse(String string) throws ParseException {
        // Parsing always starts at index 0 of the string.
        return ISO8601Utils.parse(string, new ParsePosition(0));
    }

    @Override
    public Object clone() {
        return this;
    }
}
