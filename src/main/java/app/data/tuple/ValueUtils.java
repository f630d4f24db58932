/*
 * Turns feed date text into a Date by trying a fixed list of formats in turn, returning null when
 * none fits.
 */
package app.data.tuple;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ValueUtils {

	// RFC 822 dates as feeds write them, then ISO 8601 ones
	private static final String[] datePatterns = { "EEE, d MMM yyyy HH:mm:ss z", "d MMM yyyy HH:mm:ss z", "EEE, d MMM yyyy HH:mm z",
			"d MMM yyyy HH:mm z", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd" };

	private ValueUtils() {
	}

	public static Date toDate(String s) {
		if (!StringUtils.hasText(s)) {
			return null;
		}
		for (String pattern : datePatterns) {
			// The US locale lets English day and month names parse on any machine.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			try {
				// parse ignores text after a match, which is why the date-only pattern comes last
				// and cannot swallow a full timestamp.
				return format.parse(s.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}
}
