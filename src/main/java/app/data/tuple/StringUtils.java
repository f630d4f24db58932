/*
 * Static helpers for feed text: a blank test, whitespace collapsing, tag stripping with entity
 * decoding, truncation, literal replacement and lenient int parsing. clean, convert and truncate
 * return null for null.
 */
package app.data.tuple;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	private static final Pattern tagPattern = Pattern.compile("<[^>]*>");

	private static final Pattern entityPattern = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

	private static final Map entities = new HashMap();

	static {
		// Read two at a time, an entity name followed by its replacement text. Lookup is
		// case-sensitive, so auml and Auml are separate entries.
		String[] names = { "amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'", "nbsp", "\u00a0", "copy", "\u00a9",
				"reg", "\u00ae", "trade", "\u2122", "hellip", "\u2026", "ndash", "\u2013", "mdash", "\u2014", "lsquo", "\u2018",
				"rsquo", "\u2019", "ldquo", "\u201c", "rdquo", "\u201d", "laquo", "\u00ab", "raquo", "\u00bb", "euro", "\u20ac",
				"auml", "\u00e4", "ouml", "\u00f6", "uuml", "\u00fc", "Auml", "\u00c4", "Ouml", "\u00d6", "Uuml", "\u00dc",
				"szlig", "\u00df", "eacute", "\u00e9", "egrave", "\u00e8", "agrave", "\u00e0", "ccedil", "\u00e7" };
		for (int i = 0; i < names.length; i += 2) {
			entities.put(names[i], names[i + 1]);
		}
	}

	private StringUtils() {
	}

	public static boolean hasText(String s) {
		return (s != null) && (s.trim().length() > 0);
	}

	public static String clean(String s) {
		if (s == null) {
			return null;
		}
		return s.replaceAll("\\s+", " ").trim();
	}

	// decodes named and numeric entities, after removing tags when strip is set
	public static String convert(String s, boolean strip) {
		if (s == null) {
			return null;
		}
		if (strip) {
			// Tags are removed first so that decoded text such as &lt;b&gt; is not then stripped
			// as a tag.
			s = tagPattern.matcher(s).replaceAll("");
		}
		Matcher matcher = entityPattern.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String entity = matcher.group(1);
			String value = (String) entities.get(entity);
			if (entity.charAt(0) == '#') {
				boolean hex = (entity.charAt(1) == 'x') || (entity.charAt(1) == 'X');
				try {
					// #x20AC parses 20AC in base 16, giving 8364. A number too large for int, or
					// beyond the last code point, throws an IllegalArgumentException, and the
					// entity is then kept as written.
					int cp = Integer.parseInt(entity.substring(hex ? 2 : 1), hex ? 16 : 10);
					value = new String(Character.toChars(cp));
				} catch (IllegalArgumentException e) {
					value = null;
				}
			}
			// quoteReplacement stops a $ or backslash in decoded text from being read as a group
			// reference. Unknown names such as &bogus; are written back unchanged.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	public static String truncate(String s, int n) {
		if ((s == null) || (s.length() <= n)) {
			return s;
		}
		// The result is exactly n characters long: with n = 50, a 55-character text keeps 47
		// characters plus three dots.
		return s.substring(0, n - 3) + "...";
	}

	// replaces literally, not as a regular expression
	public static String replaceAll(String s, String find, String with) {
		// String.replace with an empty target would insert the replacement between every
		// character, turning ab into -a-b-.
		if (find.length() == 0) {
			return s;
		}
		return s.replace(find, with);
	}

	public static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			// Returns -1 for text that is not an int after trimming, the same result as for the
			// text -1 itself.
			return -1;
		}
	}
}
