/*
 * Helpers for feed items and related data: they derive a display text and a resolved link from an
 * item, strip reply prefixes from subject lines, sort tags, scan markup line by line for a link
 * value, copy streams, write files, reshape lists, and keep a shared log buffer. Literal strings
 * used by these helpers are held in an encoded table that the static block fills, and
 * decryptString decodes each entry on first use and caches it. The static block must run before
 * the later static fields, because their initializers call decryptString. All public methods are
 * static, and most rethrow IllegalArgumentException unchanged through passThrough.
 */
package app.data.tuple;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

import app.data.Folder;
import app.data.Item;
import app.data.ItemState;
import app.data.Link;
import app.data.Source;
import app.data.Tag;

public class LinkUtils {

	public static final int MODE_NONE = 0;

	public static final int MODE_RELATIVE = 1;

	public static final int MODE_ABSOLUTE = 2;

	/**
	 * Encoded entries, one per index that decryptString computes from its first argument; filled
	 * once by the static block.
	 */
	private static final String[] stringTable;

	/**
	 * Decoded, interned strings, indexed like stringTable; an entry stays null until decryptString
	 * first asks for that index.
	 */
	private static final String[] stringCache;

	/**
	 * Decoded inside the static block, after stringTable and stringCache are assigned, since
	 * decryptString reads both.
	 */
	private static final String prefix;

	static {
		// unpacks the encrypted string table read by decryptString
		String[] rc = new String[26];
		// Next free slot in rc; the array has room for 26 entries across both packed strings.
		int rcp = 0;
		String st = "\u00f8\u00cc\u0083\b\b51J\u00f49\u00f5\t\007\034\u00e5\u00ca\u009e\u00e0\u00c3\u00fe\004V\u00bd\u00af\u00e4\005\020$\u00d5\035\030\024\022z'\u00f5\u008a}\u00c4\bx\u00cc\u008dM2\u00a7\u00b8\u00a7\u00e6\u00e4\u0086\u00c6\005Y\u00ecwkG\0077\u0086\u00af\u00f2LNk\0051\u0095\u0089m\u00d9\005\037U\u009fX~\004\005[\u00a5\u00eb\006\u00bd\u00aeL_\u008cP\004\003z)m\007E5#.\u00d1\033{\004\006\u00a6\u00e1T";
		int sl = st.length();
		// The first record has a fixed length of 3; every later record's length is read from the
		// char just before it.
		char sc = 3;
		// Starts at -1 so the increment at the top of the loop lands on index 0 for the first
		// record, and on the char after each length char afterwards.
		int sp = -1;
		// Base value mixed into every char's key; the second packed string uses a different base.
		int wb = 20;
		boolean last = false;
		while (true) {
			sp += 1;
			char[] w = st.substring(sp, sp + sc).toCharArray();
			int wp1 = 0;
			do {
				// Each char is XORed with the base value combined with one of seven values chosen
				// by the char's position modulo 7, so the key pattern repeats every seven chars
				// within a record.
				w[wp1] = (char)(w[wp1] ^ (wb ^ (wp1 % 7 == 0?69:(wp1 % 7 == 1?26:(wp1 % 7 == 2?102:(wp1 % 7 == 3?125:(wp1 % 7 == 4?35:(wp1 % 7 == 5?120:66))))))));
				wp1++;
			} while (wp1 < w.length);

			rc[rcp++] = new String(w).intern();
			sp += sc;
			if (sp < sl) {
				// The char right after a record is the length of the next record; the loop's
				// increment then steps past it.
				sc = st.charAt(sp);
				continue;
			}
			if (last) {
				break;
			}
			// When the first packed string is used up, decoding restarts on a second string with
			// its own base value; `last` makes the loop stop after this one.
			st = "\u00db\u00cb\u00a3\005qj\u00a4m\u00cb\006\u00c0\u00bc\u0096\u00b3\u00b4V\023I \u009elo\u009c\u00aa\u00e6g\u00c3\u00bc~\u00d5\024\u00fb\u00a2\u0090\r\u00a2\004\u00a6\035\007\u00f5\003Q\016\u00f2\005C\u00af[|v\004q\u0097J?\013\u00a9+\u00d6S\u00f6\u0094\u00fc\u00eb\017\u0096\u0096\0045\u00bd\u00ba\026\006]Z!kfi";
			sl = st.length();
			sc = 3;
			sp = -1;
			wb = 105;
			last = true;
		}

		stringTable = rc;
		stringCache = new String[26];
		// 18505 XOR 18510 is 7, so this reads entry 7; every call in this class passes a first
		// argument that XORs with 18505 to an index inside the 26-entry table.
		prefix = decryptString(18510, 19293);
	}

	/**
	 * Markers that readBaseUri looks for in each line.
	 */
	public static final String[] linkAttributes = new String[] { decryptString(18522, 2980), decryptString(18499, 22104), decryptString(18503, 6758) };

	/**
	 * Shared by appendLog and drainLog; StringBuffer makes each single append or read
	 * synchronized.
	 */
	private static final StringBuffer logBuffer = new StringBuffer();

	private static final AtomicBoolean busy = new AtomicBoolean(false);

	private static List schemeList = Arrays.asList(new String[] { decryptString(18501, 12394) });

	/**
	 * Markers that readLinkUri looks for in each line.
	 */
	private static final String[] hrefAttributes = new String[] { decryptString(18523, -1060), decryptString(18508, 26758) };

	/**
	 * Candidate attribute texts searched after a marker's tag start, tried in this array order,
	 * and the first one found wins.
	 */
	private static final String[] urlTags = new String[] { decryptString(18521, 26674), decryptString(18511, -2683), decryptString(18512, -27566), decryptString(18496, 5875), decryptString(18520, -28264) };

	private static final String[] stripTokens = new String[] { "", "", "", "", "", "", "", "", "" };

	private LinkUtils() {
	}

	/**
	 * Builds a display text: the cleaned title, or if that is empty, the cleaned description
	 * truncated with a limit of 50; returns "" when neither yields text.
	 */
	public static String resolveUrl(Item item, boolean strip) {

		String s = null;
		try {
			s = item.getTitle();
			if (needsConversion(s, strip)) {
				s = StringUtils.convert(s, strip);
			}
			s = StringUtils.clean(s);
			// The title is cleaned before this check, so a title holding only removable content
			// still falls back to the description.
			if (!StringUtils.hasText(s)) {
				s = item.getDescription();
				if (!StringUtils.hasText(s)) {
					return "";
				}
				if (needsConversion(s, strip)) {
					s = StringUtils.convert(s, strip);
				}
				s = StringUtils.clean(s);
				s = StringUtils.truncate(s, 50);
				if (!StringUtils.hasText(s)) {
					return "";
				}
			}

			return s;

		} catch (IllegalArgumentException e) {
			// passThrough returns its argument, so this rethrows the same exception object with
			// its original stack trace.
			throw passThrough(e);
		}
	}

	/**
	 * Returns false whenever StringUtils.hasText reports no text, so convert is never called on
	 * null or empty input.
	 */
	private static boolean needsConversion(String s, boolean strip) {

		try {
			if (!StringUtils.hasText(s)) {
				return false;
			}
			if (s.contains("")) {
				return true;
			}
			if ((!strip) || (!s.contains(""))) {
				return false;
			}
			return true;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Resolves the item's raw link: null when there is none, unchanged when it contains one
	 * marker, prefixed when it starts with another, and otherwise resolved against the item's base
	 * or, failing that, its feed link.
	 */
	public static String resolveUri(Item item) {

		String s = getRawUrl(item);
		if (s == null) {
			return null;
		}

		try {
			// A link containing this text is returned as it stands, without any resolving.
			if (s.contains(decryptString(18502, 13161))) {
				return s;
			}
			if (s.startsWith(decryptString(18527, -28633))) {
				return new StringBuilder(decryptString(18507, 5788)).append(s).toString();
			}

			// The item's base takes priority over the feed link as the reference for relative
			// links.
			URI base = UriUtils.toUri(item.getBase());
			if (base != null) {
				try {
					return UriUtils.resolve(base, new URI(s)).toString();
				} catch (URISyntaxException e) {
					// A link that cannot be parsed as a URI is returned raw rather than failing.
					return s;
				}
			}
			try {
				return UriUtils.resolve(new URI(UriUtils.toUriString(item.getFeedLink())), new URI(s)).toString();
			} catch (URISyntaxException e) {
				return s;
			}
		} catch (IllegalArgumentException e) {
			throw passThrough(e);
		}
	}

	/**
	 * Prefers the item's own link if it has text; otherwise uses the source's link, but only when
	 * UriUtils.isUri accepts it; returns null if neither applies.
	 */
	private static String getRawUrl(Item item) {

		try {
			String uri = item.getLink();
			if (StringUtils.hasText(uri)) {
				return uri;
			}
			Source source = item.getSource();
			if (source != null) {
				uri = source.getLink();
				if (UriUtils.isUri(uri)) {
					return uri;
				}
			}
			return null;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);
		}
	}

	/**
	 * Strips leading spaces and reply prefixes, then trailing whitespace, returning the same
	 * instance when nothing was removed. Example "  Re: re[2]: Hello  ": spaces move start to 2,
	 * "Re:" to 5, a space to 6, "re[2]:" to 12, a space to 13, and the trim gives "Hello".
	 */
	public static String normalizeUrl(String s) {

		try {
			if (!StringUtils.hasText(s)) {
				return s;
			}
			String normalized = null;

			int length = s.length();
			int start = 0;
			boolean again = true;

			// skips leading spaces and "re:", "re[n]:" or "re(n):" prefixes, then trims the end
			while (again) {
				again = false;

				// Only the space char is skipped at the front, while the end trim below drops any
				// char up to ' ', tabs and line breaks included.
				while ((start < length) && (s.charAt(start) == ' ')) {
					start++;
				}

				// Needs at least three chars left. The two letters match in either case, so "RE:",
				// "Re:" and "rE:" all count, but "Red" does not.
				if (start < length - 2) {
					char c = s.charAt(start);
					char d = s.charAt(start + 1);
					char e = s.charAt(start + 2);
					if (((c == 'r') || (c == 'R')) && ((d == 'e') || (d == 'E'))) {
						if (e == ':') {
							start += 3;
							again = true;
						} else if ((e == '[') || (e == '(')) {
							// Digits between the brackets are optional, so "re[]:" and "re():" are
							// removed too, and the bracket kinds need not match, as in "re[3):".
							int closing = start + 3;
							while ((closing < length) && (s.charAt(closing) >= '0') && (s.charAt(closing) <= '9')) {
								closing++;
							}

							// The closing bracket must be directly followed by ':'; otherwise
							// start is left unchanged and the loop ends.
							if ((closing < length - 1) && ((s.charAt(closing) == ']') || (s.charAt(closing) == ')')) && (s.charAt(closing + 1) == ':')) {
								start = closing + 2;
								again = true;
							}
						}
					}
				}

				// The trim is recomputed on each pass, but only the result of the last pass is
				// kept.
				int end = length;
				while ((end > start) && (s.charAt(end - 1) <= ' ')) {
					end--;
				}

				if ((start == 0) && (end == length)) {
					normalized = s;
				} else {
					normalized = s.substring(start, end);
				}
			}
			return normalized;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * True only for NEW, UPDATED and UNREAD; any other state, null included, gives false.
	 */
	public static boolean isUnreadState(ItemState item) {

		try {
			if ((item == ItemState.NEW) || (item == ItemState.UPDATED) || (item == ItemState.UNREAD)) {
				return true;
			}
			return false;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);
		}
	}

	/**
	 * True when the description has no text or is exactly equal to the title; a missing title with
	 * a present description gives false.
	 */
	public static boolean isLinkOnly(Item item) {

		try {
			if (!StringUtils.hasText(item.getDescription())) {
				return true;
			}
			if (!StringUtils.hasText(item.getTitle())) {
				return false;
			}
			if (!item.getTitle().equals(item.getDescription())) {
				return false;
			}
			return true;

		} catch (IllegalArgumentException e) {
			throw passThrough(e);
		}
	}

	/**
	 * With zero or one tag, the item's own set is returned, not a copy; with more, a new set
	 * ordered by TagComparator is returned.
	 */
	public static Set getSortedTags(Item item) {

		try {

			Set tags = item.getTags();
			if (tags.isEmpty()) {
				return tags;
			}
			if (tags.size() == 1) {
				return tags;
			}

			return toSortedSet(tags);
		} catch (IllegalArgumentException e) {
			throw passThrough(e);
		}

	}

	private static Set toSortedSet(Collection items) {

		try {
			// TreeSet keeps only one of any tags that TagComparator ranks as equal; null tags are
			// skipped before adding.
			Set sortedElements = new TreeSet(new TagComparator());

			for (Iterator ii = items.iterator(); ii.hasNext();) {
				Tag tag = (Tag) ii.next();

				if (tag != null) {
					sortedElements.add(tag);
				}
			}
			return sortedElements;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Copies all bytes, then closes both streams, even after a read or write failure. A failure
	 * while closing the input is ignored, while a failure while closing the output is thrown as
	 * UncheckedIOException.
	 */
	public static void copyStream(InputStream input, OutputStream output) {

		try {
			try {
				int len = 0;
				// Each read moves at most this many bytes; only the count actually read is
				// written.
				byte[] buf = new byte[65535];
				while ((len = input.read(buf)) != -1) {
					output.write(buf, 0, len);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} finally {
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException e) {
				}
				try {
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Writes the builder's text to the file at path, replacing its contents, using the charset
	 * named by the decoded string.
	 */
	public static void writeFile(String path, StringBuilder sb) {

		try {
			OutputStreamWriter writer = null;
			try {
				writer = new OutputStreamWriter(new FileOutputStream(path), decryptString(18524, 12771));

				writer.write(sb.toString());
				// Closing inside the try lets a failed flush on close surface as
				// UncheckedIOException. The finally closes again only to release the file after a
				// failed write, and errors there are ignored.
				writer.close();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (IOException ex) {
				}
			}
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Removes repeats by object identity, keeping each first occurrence in its original order.
	 * Equal but distinct objects are all kept, and at most one null survives.
	 */
	public static List removeDuplicates(List items) {

		try {
			List unique = new ArrayList(items.size());
			// IdentityHashMap compares keys with == rather than equals, which is what makes
			// duplicates mean the same instance.
			Map references = new IdentityHashMap();

			for (Iterator ii = items.iterator(); ii.hasNext();) {
				Object item = ii.next();

				if (!references.containsKey(item)) {

					unique.add(item);
					references.put(item, item);
				}
			}
			return unique;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}

	}

	/**
	 * Returns the first folder in iteration order whose name equals name exactly, or null if none
	 * does.
	 */
	private static Folder findByName(String name, Collection folders) {

		for (Iterator ii = folders.iterator(); ii.hasNext();) {
			Folder folder = (Folder) ii.next();

			if (folder.getName().equals(name)) {
				return folder;
			}
		}
		return null;
	}

	public static URI readBaseUri(BufferedReader reader, URI fallback, IProgressMonitor monitor) {

		return readUri(reader, fallback, linkAttributes, monitor);
	}

	public static URI readLinkUri(BufferedReader reader, URI fallback, IProgressMonitor monitor) {

		return readUri(reader, fallback, hrefAttributes, monitor);
	}

	/**
	 * Returns the URI from the first line that holds one of the markers and a url attribute after
	 * the tag start. Returns null on cancel, end of input, a read error or an unparsable final
	 * link. The reader is not closed here.
	 */
	private static URI readUri(BufferedReader reader, URI fallback, String[] markers, IProgressMonitor monitor) {

		try {
			try {
				String line;
				// Cancellation is checked once per line, so a long line is still scanned fully
				// before stopping.
				while ((!monitor.isCanceled()) && (null != (line = reader.readLine()))) {
					for (String marker : markers) {
						int idx = line.indexOf(marker);
						if (idx > -1) {
							// Walks back from the marker to the nearest '<' at or before it, so
							// the attribute search covers the whole tag; with no '<', the search
							// starts at the marker.
							for (int i = idx; i >= 0; i--) {
								if (line.charAt(i) == '<') {
									idx = i;
									break;
								}
							}
							String foundTag = null;
							int tagIndex = -1;
							// If no candidate attribute text is found, the next marker is tried on
							// the same line.
							for (String urlTag : urlTags) {
								tagIndex = line.indexOf(urlTag, idx);
								if (tagIndex > -1) {
									foundTag = urlTag;
									break;
								}
							}
							if ((tagIndex > -1) && (foundTag != null)) {
								boolean quoted = false;
								StringBuilder value = new StringBuilder();
								// Example: if the text after the attribute is "a/b" rel, the
								// opening quote sets quoted, the chars a/b are kept, and the
								// second quote ends the value. Unquoted text stops at whitespace
								// or '>'.
								int position = tagIndex + foundTag.length();
								// the value ends at the closing quote, whitespace, '>' or the end of the line
								while (position < line.length()) {
									char c = line.charAt(position);
									if ((c == '"') || (c == '\'')) {
										if (quoted) {
											break;
										}
										quoted = true;
										position++;
										continue;
									}

									if (Character.isWhitespace(c) || (c == '>')) {
										break;
									}

									value.append(c);
									position++;
								}

								String url = value.toString();
								// One decoded token is removed from the raw value before
								// resolving.
								String link = StringUtils.replaceAll(url, decryptString(18506, -29933), "");
								try {
									link = UriUtils.resolve(fallback, new URI(link)).toString();
								} catch (URISyntaxException e) {
									// If the value is not a valid URI, it is resolved against
									// fallback only when it lacks this token; when
									// fallback.resolve also rejects it, the value is joined to
									// fallback's text as plain strings.
									if (!link.contains(decryptString(18525, 25946))) {
										try {
											if (!link.startsWith(""))
												link = "" + link;
											link = fallback.resolve(link).toString();
										} catch (IllegalArgumentException fe) {
											if (link.startsWith("")) {
												link = fallback.toString() + link;
											} else {
												link = fallback.toString() + "" + link;
											}
										}
									}
								}
								// Returns on the first match, so later markers and lines are never
								// read once a link is found.
								return new URI(UriUtils.encode(link));
							}
						}
					}
				}
			} catch (IOException e) {
			} catch (URISyntaxException e) {
			}
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}

		return null;
	}

	/**
	 * Unwraps a single level of InvocationTargetException when its cause is an Exception, not an
	 * Error; the message returned may be null.
	 */
	public static String getErrorMessage(Throwable exception) {

		try {
			if (((exception instanceof InvocationTargetException)) && (exception.getCause() != null) && ((exception.getCause() instanceof Exception))) {
				exception = exception.getCause();
			}
			return exception.getMessage();
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Applies StringUtils.replaceAll once for each entry of stripTokens, in array order, and
	 * returns the result.
	 */
	public static String stripMarkers(String text) {

		try {
			String withoutMarker = text;
			for (String tag : stripTokens) {
				withoutMarker = StringUtils.replaceAll(withoutMarker, tag, "");
			}
			return withoutMarker;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Picks a string by comparing Platform.getOS() with three decoded names, in order. `platform`
	 * is empty, so each result is a decoded head plus, for a matched OS, a decoded tail.
	 */
	public static String getPlatformPrefix() {

		try {
			String platform = "";
			String os = Platform.getOS();
			if (decryptString(18497, 22910).equals(os))
				return new StringBuilder(decryptString(18505, -12253)).append(platform).append(decryptString(18500, -18263)).toString();
			if (decryptString(18509, -20326).equals(os))
				return new StringBuilder(decryptString(18513, 26901)).append(platform).append(decryptString(18504, -10178)).toString();
			if (decryptString(18498, -19083).equals(os)) {
				return new StringBuilder(decryptString(18513, 26901)).append(platform).append(decryptString(18526, 12903)).toString();
			}
			return new StringBuilder(decryptString(18513, 26901)).append(platform).toString();
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Returns originals itself when there is nothing to remap. Otherwise builds a new list of the
	 * same length and order, in which each item that is a key in remapped is replaced by its
	 * value.
	 */
	public static List remapItems(List originals, Map remapped) {

		try {
			if ((remapped == null) || (remapped.isEmpty())) {
				return originals;
			}
			List items = new ArrayList();
			Item item;

			for (Iterator ii = originals.iterator(); ii.hasNext();) {
				item = (Item) ii.next();

				// The lookup uses the map's own key matching; an item mapped to null stays in
				// place.
				Item copy = (Item) remapped.get(item);
				if (null != copy) {
					items.add(copy);
				} else {
					items.add(item);
				}
			}
			return items;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Null messages are ignored; nothing is added between messages, so callers supply their own
	 * separators.
	 */
	public static void appendLog(String msg) {

		try {
			if (msg != null) {
				logBuffer.append(msg);
			}

		} catch (IllegalArgumentException e) {
			throw passThrough(e);
		}
	}

	/**
	 * Returns everything appended since the last drain and resets the buffer to empty.
	 */
	public static String drainLog() {

		String log = logBuffer.toString();
		logBuffer.setLength(0);
		return log;
	}

	/**
	 * Adds every descendant of the given folders, but not the folders themselves, depth-first,
	 * each child added before its own subtree.
	 */
	public static void collectDescendants(Collection descendants, Collection folders) {

		for (Iterator ii = folders.iterator(); ii.hasNext();) {
			Folder folder = (Folder) ii.next();

			for (Iterator children = folder.getChildren().iterator(); children.hasNext();) {
				Folder child = (Folder) children.next();

				descendants.add(child);
				// Recursing with a one-element collection reuses the same loop for the child's
				// subtree.
				collectDescendants(descendants, Collections.singleton(child));
			}
		}
	}

	/**
	 * True as soon as one of the item's links has a URI equal to uri.
	 */
	public static boolean containsUri(Item item, URI uri) {
		for (Iterator i = item.getLinks().iterator(); i.hasNext();) {
			Link link = (Link) i.next();

			if (uri.equals(link.getUri())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Splits into consecutive lists of partitionSize elements, the last one possibly shorter.
	 * Example: 5 elements with size 2 give [a,b],[c,d],[e]; 4 elements give [a,b],[c,d]; an empty
	 * list gives no partitions.
	 */
	public static List partition(List list, int partitionSize) {

		try {
			List partitions = new ArrayList();
			List currentList = new ArrayList(partitionSize);
			int i = 0;

			partitions.add(currentList);
			for (Iterator ii = list.iterator(); ii.hasNext();) {
				currentList.add(ii.next());
				i++;
				// A new list is opened right after each full one, so an exact multiple leaves an
				// empty list at the end, which is removed below.
				if (i % partitionSize == 0) {
					currentList = new ArrayList(partitionSize);
					partitions.add(currentList);
				}
			}
			if (currentList.isEmpty()) {
				partitions.remove(currentList);
			}

			return partitions;
		} catch (IllegalArgumentException e) {
			throw passThrough(e);

		}
	}

	/**
	 * Returns the exception unchanged, typed as the caller's exception type so that it can be
	 * thrown directly.
	 */
	private static <T extends Exception> T passThrough(T exception) {

		return exception;
	}

	/**
	 * Returns the string at the table index derived from w, decoding it with keys taken from s on
	 * the first call and serving the cached copy afterwards.
	 */
	private static String decryptString(int w, int s) {
		String cc;
		int intkey;
		// The XOR with a fixed constant turns the caller's argument into a table index; for
		// example, 18505 itself gives index 0.
		int g = (w ^ 18505);
		char keyA, keyB;
		keyA = (char)(g & 0xFFFF);
		int ln, rc, i;
		String text;
		if (stringCache[keyA] == null) {
			cc = stringTable[keyA];
			char[] array = cc.toCharArray();
			// The low byte of the entry's first char picks a value from the switch below, and that
			// value offsets both keys taken from s.
			int j = array[0];
			intkey = (char)(j & 0xFF);
			switch (intkey) {
			case 0:keyB = (char)238;
				break;
			case 1:keyB = (char)166;
				break;
			case 2:keyB = (char)33;
				break;
			case 3:keyB = (char)188;
				break;
			case 4:keyB = (char)114;
				break;
			case 5:keyB = (char)230;
				break;
			case 6:keyB = (char)246;
				break;
			case 7:keyB = (char)173;
				break;
			case 8:keyB = (char)69;
				break;
			case 9:keyB = (char)88;
				break;
			case 10:keyB = (char)254;
				break;
			case 11:keyB = (char)248;
				break;
			case 12:keyB = (char)75;
				break;
			case 13:keyB = (char)215;
				break;
			case 14:keyB = (char)31;
				break;
			case 15:keyB = (char)162;
				break;
			case 16:keyB = (char)117;
				break;
			case 17:keyB = (char)50;
				break;
			case 18:keyB = (char)121;
				break;
			case 19:keyB = (char)202;
				break;
			case 20:keyB = (char)102;
				break;
			case 21:keyB = (char)227;
				break;
			case 22:keyB = (char)85;
				break;
			case 23:keyB = (char)149;
				break;
			case 24:keyB = (char)140;
				break;
			case 25:keyB = (char)201;
				break;
			case 26:keyB = (char)143;
				break;
			case 27:keyB = (char)106;
				break;
			case 28:keyB = (char)53;
				break;
			case 29:keyB = (char)6;
				break;
			case 30:keyB = (char)178;
				break;
			case 31:keyB = (char)7;
				break;
			case 32:keyB = (char)65;
				break;
			case 33:keyB = (char)249;
				break;
			case 34:keyB = (char)91;
				break;
			case 35:keyB = (char)239;
				break;
			case 36:keyB = (char)115;
				break;
			case 37:keyB = (char)38;
				break;
			case 38:keyB = (char)5;
				break;
			case 39:keyB = (char)49;
				break;
			case 40:keyB = (char)165;
				break;
			case 41:keyB = (char)84;
				break;
			case 42:keyB = (char)158;
				break;
			case 43:keyB = (char)133;
				break;
			case 44:keyB = (char)157;
				break;
			case 45:keyB = (char)104;
				break;
			case 46:keyB = (char)73;
				break;
			case 47:keyB = (char)163;
				break;
			case 48:keyB = (char)251;
				break;
			case 49:keyB = (char)89;
				break;
			case 50:keyB = (char)125;
				break;
			case 51:keyB = (char)175;
				break;
			case 52:keyB = (char)26;
				break;
			case 53:keyB = (char)234;
				break;
			case 54:keyB = (char)108;
				break;
			case 55:keyB = (char)78;
				break;
			case 56:keyB = (char)181;
				break;
			case 57:keyB = (char)135;
				break;
			case 58:keyB = (char)189;
				break;
			case 59:keyB = (char)146;
				break;
			case 60:keyB = (char)20;
				break;
			case 61:keyB = (char)40;
				break;
			case 62:keyB = (char)9;
				break;
			case 63:keyB = (char)129;
				break;
			case 64:keyB = (char)29;
				break;
			case 65:keyB = (char)109;
				break;
			case 66:keyB = (char)150;
				break;
			case 67:keyB = (char)100;
				break;
			case 68:keyB = (char)167;
				break;
			case 69:keyB = (char)151;
				break;
			case 70:keyB = (char)13;
				break;
			case 71:keyB = (char)205;
				break;
			case 72:keyB = (char)145;
				break;
			case 73:keyB = (char)51;
				break;
			case 74:keyB = (char)182;
				break;
			case 75:keyB = (char)74;
				break;
			case 76:keyB = (char)164;
				break;
			case 77:keyB = (char)119;
				break;
			case 78:keyB = (char)237;
				break;
			case 79:keyB = (char)127;
				break;
			case 80:keyB = (char)223;
				break;
			case 81:keyB = (char)27;
				break;
			case 82:keyB = (char)48;
				break;
			case 83:keyB = (char)232;
				break;
			case 84:keyB = (char)34;
				break;
			case 85:keyB = (char)96;
				break;
			case 86:keyB = (char)64;
				break;
			case 87:keyB = (char)81;
				break;
			case 88:keyB = (char)240;
				break;
			case 89:keyB = (char)197;
				break;
			case 90:keyB = (char)148;
				break;
			case 91:keyB = (char)190;
				break;
			case 92:keyB = (char)61;
				break;
			case 93:keyB = (char)253;
				break;
			case 94:keyB = (char)174;
				break;
			case 95:keyB = (char)228;
				break;
			case 96:keyB = (char)103;
				break;
			case 97:keyB = (char)80;
				break;
			case 98:keyB = (char)107;
				break;
			case 99:keyB = (char)70;
				break;
			case 100:keyB = (char)0;
				break;
			case 101:keyB = (char)216;
				break;
			case 102:keyB = (char)79;
				break;
			case 103:keyB = (char)153;
				break;
			case 104:keyB = (char)137;
				break;
			case 105:keyB = (char)209;
				break;
			case 106:keyB = (char)184;
				break;
			case 107:keyB = (char)98;
				break;
			case 108:keyB = (char)77;
				break;
			case 109:keyB = (char)62;
				break;
			case 110:keyB = (char)11;
				break;
			case 111:keyB = (char)169;
				break;
			case 112:keyB = (char)55;
				break;
			case 113:keyB = (char)57;
				break;
			case 114:keyB = (char)236;
				break;
			case 115:keyB = (char)23;
				break;
			case 116:keyB = (char)180;
				break;
			case 117:keyB = (char)3;
				break;
			case 118:keyB = (char)12;
				break;
			case 119:keyB = (char)87;
				break;
			case 120:keyB = (char)8;
				break;
			case 121:keyB = (char)179;
				break;
			case 122:keyB = (char)2;
				break;
			case 123:keyB = (char)222;
				break;
			case 124:keyB = (char)200;
				break;
			case 125:keyB = (char)19;
				break;
			case 126:keyB = (char)111;
				break;
			case 127:keyB = (char)199;
				break;
			case 128:keyB = (char)93;
				break;
			case 129:keyB = (char)1;
				break;
			case 130:keyB = (char)15;
				break;
			case 131:keyB = (char)28;
				break;
			case 132:keyB = (char)247;
				break;
			case 133:keyB = (char)194;
				break;
			case 134:keyB = (char)250;
				break;
			case 135:keyB = (char)134;
				break;
			case 136:keyB = (char)191;
				break;
			case 137:keyB = (char)183;
				break;
			case 138:keyB = (char)220;
				break;
			case 139:keyB = (char)185;
				break;
			case 140:keyB = (char)116;
				break;
			case 141:keyB = (char)101;
				break;
			case 142:keyB = (char)14;
				break;
			case 143:keyB = (char)16;
				break;
			case 144:keyB = (char)21;
				break;
			case 145:keyB = (char)170;
				break;
			case 146:keyB = (char)92;
				break;
			case 147:keyB = (char)68;
				break;
			case 148:keyB = (char)59;
				break;
			case 149:keyB = (char)168;
				break;
			case 150:keyB = (char)45;
				break;
			case 151:keyB = (char)99;
				break;
			case 152:keyB = (char)124;
				break;
			case 153:keyB = (char)22;
				break;
			case 154:keyB = (char)54;
				break;
			case 155:keyB = (char)82;
				break;
			case 156:keyB = (char)241;
				break;
			case 157:keyB = (char)30;
				break;
			case 158:keyB = (char)122;
				break;
			case 159:keyB = (char)198;
				break;
			case 160:keyB = (char)196;
				break;
			case 161:keyB = (char)10;
				break;
			case 162:keyB = (char)186;
				break;
			case 163:keyB = (char)144;
				break;
			case 164:keyB = (char)208;
				break;
			case 165:keyB = (char)4;
				break;
			case 166:keyB = (char)66;
				break;
			case 167:keyB = (char)139;
				break;
			case 168:keyB = (char)60;
				break;
			case 169:keyB = (char)63;
				break;
			case 170:keyB = (char)113;
				break;
			case 171:keyB = (char)212;
				break;
			case 172:keyB = (char)128;
				break;
			case 173:keyB = (char)126;
				break;
			case 174:keyB = (char)17;
				break;
			case 175:keyB = (char)36;
				break;
			case 176:keyB = (char)47;
				break;
			case 177:keyB = (char)94;
				break;
			case 178:keyB = (char)172;
				break;
			case 179:keyB = (char)233;
				break;
			case 180:keyB = (char)86;
				break;
			case 181:keyB = (char)187;
				break;
			case 182:keyB = (char)226;
				break;
			case 183:keyB = (char)72;
				break;
			case 184:keyB = (char)42;
				break;
			case 185:keyB = (char)255;
				break;
			case 186:keyB = (char)18;
				break;
			case 187:keyB = (char)171;
				break;
			case 188:keyB = (char)46;
				break;
			case 189:keyB = (char)218;
				break;
			case 190:keyB = (char)245;
				break;
			case 191:keyB = (char)131;
				break;
			case 192:keyB = (char)76;
				break;
			case 193:keyB = (char)231;
				break;
			case 194:keyB = (char)35;
				break;
			case 195:keyB = (char)159;
				break;
			case 196:keyB = (char)147;
				break;
			case 197:keyB = (char)204;
				break;
			case 198:keyB = (char)242;
				break;
			case 199:keyB = (char)110;
				break;
			case 200:keyB = (char)37;
				break;
			case 201:keyB = (char)155;
				break;
			case 202:keyB = (char)112;
				break;
			case 203:keyB = (char)123;
				break;
			case 204:keyB = (char)44;
				break;
			case 205:keyB = (char)136;
				break;
			case 206:keyB = (char)97;
				break;
			case 207:keyB = (char)243;
				break;
			case 208:keyB = (char)52;
				break;
			case 209:keyB = (char)132;
				break;
			case 210:keyB = (char)41;
				break;
			case 211:keyB = (char)217;
				break;
			case 212:keyB = (char)207;
				break;
			case 213:keyB = (char)24;
				break;
			case 214:keyB = (char)130;
				break;
			case 215:keyB = (char)71;
				break;
			case 216:keyB = (char)154;
				break;
			case 217:keyB = (char)160;
				break;
			case 218:keyB = (char)214;
				break;
			case 219:keyB = (char)67;
				break;
			case 220:keyB = (char)252;
				break;
			case 221:keyB = (char)83;
				break;
			case 222:keyB = (char)90;
				break;
			case 223:keyB = (char)206;
				break;
			case 224:keyB = (char)211;
				break;
			case 225:keyB = (char)43;
				break;
			case 226:keyB = (char)219;
				break;
			case 227:keyB = (char)118;
				break;
			case 228:keyB = (char)203;
				break;
			case 229:keyB = (char)32;
				break;
			case 230:keyB = (char)224;
				break;
			case 231:keyB = (char)141;
				break;
			case 232:keyB = (char)105;
				break;
			case 233:keyB = (char)221;
				break;
			case 234:keyB = (char)229;
				break;
			case 235:keyB = (char)39;
				break;
			case 236:keyB = (char)244;
				break;
			case 237:keyB = (char)152;
				break;
			case 238:keyB = (char)161;
				break;
			case 239:keyB = (char)210;
				break;
			case 240:keyB = (char)213;
				break;
			case 241:keyB = (char)195;
				break;
			case 242:keyB = (char)192;
				break;
			case 243:keyB = (char)225;
				break;
			case 244:keyB = (char)95;
				break;
			case 245:keyB = (char)235;
				break;
			case 246:keyB = (char)142;
				break;
			case 247:keyB = (char)156;
				break;
			case 248:keyB = (char)58;
				break;
			case 249:keyB = (char)193;
				break;
			case 250:keyB = (char)56;
				break;
			case 251:keyB = (char)138;
				break;
			case 252:keyB = (char)120;
				break;
			case 253:keyB = (char)176;
				break;
			case 254:keyB = (char)25;
				break;
			default:keyB = (char)177;
			}

			intkey = keyB;
			// The key for even positions is the low byte of s minus the switch value, kept in
			// 0..255; for example, a low byte of 10 and a switch value of 20 give 10 - 20 + 256 =
			// 246.
			ln = ((s & 0xFF) - intkey);
			if (ln < 0) {
				ln += 256;
			}
			// The key for odd positions comes the same way from the second byte of s.
			rc = (((s & 0xFFFF) >>> 8) - intkey);
			if (rc < 0) {
				rc += 256;
			}
			// Even and odd positions use separate running keys, each updated from the char it has
			// just decoded, so every char depends on all earlier chars at the same parity.
			for (i = 0; i < array.length; i++) {
				if (i % 2 == 0) {
					array[i] = ((char)(array[i] ^ ln));
					// Rotates the 8-bit key right by 3; the following mask drops the bits shifted
					// above bit 7.
					ln = (ln >>> 3 | ln << 5);
					ln = ((ln ^ array[i]) & 0xFF);
				} else {
					array[i] = ((char)(array[i] ^ rc));
					rc = (rc >>> 3 | rc << 5);
					rc = ((rc ^ array[i]) & 0xFF);
				}
			}
			text = new String(array);
			// The result is interned and cached, so later calls with the same index skip decoding
			// and return the same instance.
			stringCache[keyA] = text.intern();
		}
		return stringCache[keyA];
	}

}
