/*
 * Parses date text against a pattern. Empty or null text gives null, and a parse failure becomes
 * an unchecked IllegalArgumentException that names both the pattern and the text.
 */
package ralbero.utils.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ralbero.utils.Lang;

public class DateUtils {

    /**
     * @return the date, or null for empty text
     */
    public static Date toDate(String text, String pattern) {
        if (Lang.isEmpty(text)) {
            return null;
        }
        try {
            // A new SimpleDateFormat is built on each call, so no formatter state is shared
            // between threads; it is lenient by default and may stop before the end of the text.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date of pattern " + pattern + ": " + text, e);
        }
    }
}
