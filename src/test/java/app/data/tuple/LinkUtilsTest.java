/*
 * Tests the LinkUtils helpers: headline and link resolution, reply-prefix removal, state and tag
 * checks, stream and file I/O, de-duplication, page scanning, logging, folder walks and
 * partitioning. Every track built here is also appended to the one shared XmlOutput, so a site URI
 * set on it affects later tracks in the same test.
 */
package app.data.tuple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

import app.data.Folder;
import app.data.Item;
import app.data.ItemState;
import app.data.Tag;
import app.data.Track;
import app.data.WriterFactory;
import app.data.XmlOutput;

public class LinkUtilsTest {

	private final WriterFactory factory = new WriterFactory();

	/**
	 * JUnit 4 creates a new instance for each test method, so this feed and its track list start
	 * empty in every test.
	 */
	private final XmlOutput feed = new XmlOutput();

	/**
	 * createTrack stamps the current time and adds the track to feed; a null title or description
	 * stays null.
	 */
	private Track track(String title, String description) {
		Track track = factory.createTrack(null, feed, new Date());
		track.setTitle(title);
		track.setDescription(description);
		return track;
	}

	private Track linked(String link) {
		Track track = track(null, null);
		track.setLink(URI.create(link));
		return track;
	}

	/**
	 * The monitor's cancel flag is set before reading, and base chooses readBaseUri over
	 * readLinkUri. Relative hrefs are expected to resolve against the fallback page, whose folder
	 * is /a/.
	 */
	private static URI read(String page, boolean base, boolean canceled) {
		NullProgressMonitor monitor = new NullProgressMonitor();
		monitor.setCanceled(canceled);
		BufferedReader reader = new BufferedReader(new StringReader(page));
		URI fallback = URI.create("http://f.org/a/page.html");
		return base ? LinkUtils.readBaseUri(reader, fallback, monitor) : LinkUtils.readLinkUri(reader, fallback, monitor);
	}

	private static Folder folder(String name, Folder... children) {
		Folder folder = new Folder();
		folder.setName(name);
		folder.getChildren().addAll(Arrays.asList(children));
		return folder;
	}

	@Test
	public void resolveUrlGivesTheHeadline() {
		// With strip on, the tags go, &amp; is decoded and the double space collapses. With strip
		// off, the tags stay but the rest is the same.
		assertEquals("Tom & Jerry", LinkUtils.resolveUrl(track("<b>Tom</b> &amp;  Jerry", null), true));
		assertEquals("<b>Tom</b> & Jerry", LinkUtils.resolveUrl(track("<b>Tom</b> &amp;  Jerry", null), false));
		// A blank title falls back to the description. Both numeric entities decode, &bogus;
		// stays, the newline becomes a space, and the 55-character text is cut to 50 characters:
		// 47 kept plus three dots.
		assertEquals("\u00e4 \u20ac &bogus; 1234567890 1234567890 1234567890 12...",
				LinkUtils.resolveUrl(track(" ", "&#228;\n&#x20AC; &bogus; 1234567890 1234567890 1234567890 1234567890"), true));
		// A blank title and a blank description give an empty string, not null.
		assertEquals("", LinkUtils.resolveUrl(track("", " "), true));
	}

	@Test
	public void resolveUriResolvesTheLink() {
		assertEquals("http://a.org/x", LinkUtils.resolveUri(linked("http://a.org/x")));
		assertEquals("http://www.a.org/x", LinkUtils.resolveUri(linked("www.a.org/x")));
		Track based = linked("x/y.html");
		based.setBase("http://b.org/dir/");
		assertEquals("http://b.org/dir/x/y.html", LinkUtils.resolveUri(based));
		// Without a base, the feed's site URI is used. Its path is empty, and the expected result
		// has a slash after the host, as UriUtils.resolve produces.
		feed.setSiteUri(URI.create("http://c.org"));
		assertEquals("http://c.org/x/y.html", LinkUtils.resolveUri(linked("x/y.html")));

		Track sourced = track(null, null);
		// With no link, the URI of the source set by createLink is used.
		factory.createLink(sourced).setUrl(URI.create("http://s.org/rss"));
		assertEquals("http://s.org/rss", LinkUtils.resolveUri(sourced));
		// No link and no source give null, even though the feed now has a site URI.
		assertNull(LinkUtils.resolveUri(track(null, null)));
	}

	@Test
	public void normalizeUrlStripsReplyPrefixes() {
		// Surrounding whitespace and a run of reply prefixes are removed, in any case, with [2] or
		// (3) counters and with or without a following space.
		assertEquals("Hello", LinkUtils.normalizeUrl("  Re: RE[2]: re(3):Hello\r\n"));
		// Reply: is not a recognised prefix, so the text is unchanged.
		assertEquals("Reply: as it was", LinkUtils.normalizeUrl("Reply: as it was"));
	}

	@Test
	public void isUnreadStateIsTrueForUnreadStates() {
		// Three of the four states count as unread; READ and a null state do not.
		assertTrue(LinkUtils.isUnreadState(ItemState.NEW));
		assertTrue(LinkUtils.isUnreadState(ItemState.UNREAD));
		assertTrue(LinkUtils.isUnreadState(ItemState.UPDATED));
		assertFalse(LinkUtils.isUnreadState(ItemState.READ));
		assertFalse(LinkUtils.isUnreadState(null));
	}

	@Test
	public void isLinkOnlyWhenTheDescriptionAddsNothing() {
		// Link-only means the description adds nothing: it is empty or equal to the title. Any
		// other text, even under a null title, does not count.
		assertTrue(LinkUtils.isLinkOnly(track("Title", "")));
		assertTrue(LinkUtils.isLinkOnly(track("Same", "Same")));
		assertFalse(LinkUtils.isLinkOnly(track("Title", "Text")));
		assertFalse(LinkUtils.isLinkOnly(track(null, "Text")));
	}

	@Test
	public void getSortedTagsOrdersByNameIgnoringCase() {
		Track track = track(null, null);
		factory.createStyle(null, track).setValue("beta");
		Set one = LinkUtils.getSortedTags(track);
		// With one tag, the track's own set comes back rather than a copy.
		assertSame(track.getTags(), one);
		factory.createStyle(null, track).setValue("gamma");
		factory.createStyle(null, track).setValue("Alpha");
		List names = new ArrayList();
		for (Object tag : LinkUtils.getSortedTags(track)) {
			names.add(((Tag) tag).getName());
		}
		// Added as beta, gamma, Alpha, the tags come back in alphabetical order.
		assertEquals(Arrays.asList("Alpha", "beta", "gamma"), names);
	}

	@Test
	public void copyStreamCopiesEveryByte() {
		// All 70000 bytes must arrive in order; Arrays.equals compares the whole copy.
		byte[] data = new byte[70000];
		Arrays.fill(data, (byte) 7);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		LinkUtils.copyStream(new ByteArrayInputStream(data), output);
		assertTrue(Arrays.equals(data, output.toByteArray()));
	}

	/**
	 * copyStream is expected to rethrow the IOException wrapped as UncheckedIOException.
	 */
	@Test(expected = UncheckedIOException.class)
	public void copyStreamReportsAReadThatFailsPartway() {
		InputStream failing = new InputStream() {
			// The post-decrement lets ten reads return 7. The eleventh read sees left at 0 and
			// throws, so the failure happens partway through the copy.
			private int left = 10;

			@Override
			public int read() throws IOException {
				if (left-- <= 0) {
					throw new IOException("connection reset");
				}
				return 7;
			}
		};
		LinkUtils.copyStream(failing, new ByteArrayOutputStream());
	}

	@Test
	public void writeFileWritesUtf8() throws Exception {
		File file = File.createTempFile("link", ".txt");
		file.deleteOnExit();
		// Both non-ASCII letters take two bytes each in UTF-8, so decoding the bytes as UTF-8
		// matches only if they were written that way.
		LinkUtils.writeFile(file.getPath(), new StringBuilder("Gr\u00fc\u00dfe"));
		assertEquals("Gr\u00fc\u00dfe", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test(expected = UncheckedIOException.class)
	public void writeFileReportsAFileThatCannotBeOpened() throws Exception {
		File folder = Files.createTempDirectory("link").toFile();
		folder.deleteOnExit();
		// The missing subfolder makes the file impossible to open, and the failure must surface as
		// UncheckedIOException.
		LinkUtils.writeFile(new File(folder, "missing/out.txt").getPath(), new StringBuilder("text"));
	}

	@Test
	public void removeDuplicatesKeepsTheFirstOfEachObject() {
		String a = new String("a");
		String equal = new String("a");
		String b = "b";
		// equal is equals to a but is a separate object, and it is kept, so duplicates are judged
		// by reference. Both b entries are the same literal, and one of them is removed.
		List unique = LinkUtils.removeDuplicates(Arrays.asList(a, b, a, equal, b));
		assertEquals(3, unique.size());
		assertSame(a, unique.get(0));
		assertSame(b, unique.get(1));
		assertSame(equal, unique.get(2));
	}

	@Test
	public void readUriFindsTheBaseAndTheFeedLinkOfAPage() {
		assertEquals(URI.create("http://b.org/dir/"), read("<head><base href=\"http://b.org/dir/\"></head>", true, false));
		// A root-relative href resolves against the fallback's host, and &amp; in the attribute is
		// decoded.
		assertEquals(URI.create("http://f.org/feed?a=1&b=2"),
				read("<head>\n<link rel=\"alternate\" type=\"application/rss+xml\" href=\"/feed?a=1&amp;b=2\">", false, false));
		// Single quotes and a self-closing tag are accepted. The relative href lands in the
		// fallback's /a/ folder, with its non-ASCII letter percent-encoded as two UTF-8 bytes.
		assertEquals(URI.create("http://f.org/a/b%C3%BCro.xml"),
				read("<link rel='alternate' type='application/atom+xml' href='b\u00fcro.xml'/>", false, false));
		assertNull(read("<head><base href=\"http://b.org/dir/\"></head>", false, false));
		// A canceled monitor gives null even though the page has a base.
		assertNull(read("<head><base href=\"http://b.org/dir/\"></head>", true, true));
	}

	@Test
	public void getErrorMessageUnwrapsAnInvocationTargetException() {
		// The message comes from the wrapped cause, not from the wrapper's outer text; a plain
		// exception gives its own message.
		assertEquals("inner", LinkUtils.getErrorMessage(new InvocationTargetException(new IllegalStateException("inner"), "outer")));
		assertEquals("plain", LinkUtils.getErrorMessage(new Exception("plain")));
	}

	@Test
	public void stripMarkersLeavesTextWithoutTokens() {
		assertEquals("<p>text</p>", LinkUtils.stripMarkers("<p>text</p>"));
	}

	@Test
	public void getPlatformPrefixFollowsTheOperatingSystem() {
		String os = System.getProperty("osgi.os");
		try {
			// Each osgi.os value maps to its prefix, and solaris falls under plain Unix.
			String[][] cases = { { "linux", "Unix (Linux)" }, { "win32", "MS Windows" }, { "macosx", "Unix (Mac OS X)" }, { "solaris", "Unix" } };
			for (String[] c : cases) {
				System.setProperty("osgi.os", c[0]);
				assertEquals(c[1], LinkUtils.getPlatformPrefix());
			}
		} finally {
			// Restores the property so later tests see its earlier value.
			System.setProperty("osgi.os", os);
		}
	}

	@Test
	public void remapItemsReplacesMappedItems() {
		Item a = track("a", null);
		Item b = track("b", null);
		Item copy = track("b2", null);
		Map remapped = new HashMap();
		remapped.put(b, copy);
		// Mapped items are swapped for their values, unmapped ones are kept, and the order is
		// preserved.
		assertEquals(Arrays.asList(a, copy), LinkUtils.remapItems(Arrays.asList(a, b), remapped));
	}

	@Test
	public void drainLogEmptiesWhatAppendLogCollected() {
		// The log is shared across calls, so it is emptied first. A null append adds nothing, and
		// a second drain returning "" shows the first one cleared it.
		LinkUtils.drainLog();
		LinkUtils.appendLog("one ");
		LinkUtils.appendLog(null);
		LinkUtils.appendLog("two");
		assertEquals("one two", LinkUtils.drainLog());
		assertEquals("", LinkUtils.drainLog());
	}

	@Test
	public void collectDescendantsReachesEveryLevel() {
		Folder leaf = folder("leaf");
		Folder child = folder("child", leaf);
		Folder other = folder("other");
		List refs = new ArrayList();
		LinkUtils.collectDescendants(refs, Collections.singleton(folder("root", child, other)));
		// The walk is depth-first with each folder before its children (child, leaf, other), and
		// the root passed in the set is not collected itself.
		assertEquals(Arrays.asList(child, leaf, other), refs);
	}

	@Test
	public void containsUriLooksAtTheEnclosures() {
		Track track = track(null, null);
		factory.createLinkOutput(null, track).setUrl(URI.create("http://a.org/1.mp3"));
		// The enclosure's URI must match exactly; another file on the same host does not match.
		assertTrue(LinkUtils.containsUri(track, URI.create("http://a.org/1.mp3")));
		assertFalse(LinkUtils.containsUri(track, URI.create("http://a.org/2.mp3")));
	}

	@Test
	public void partitionCutsListsOfTheGivenSize() {
		// Five items in twos leave a short last chunk. An exact multiple leaves no empty trailing
		// chunk, and empty input gives no chunks.
		assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4), Arrays.asList(5)),
				LinkUtils.partition(Arrays.asList(1, 2, 3, 4, 5), 2));
		assertEquals(Arrays.asList(Arrays.asList(1, 2)), LinkUtils.partition(Arrays.asList(1, 2), 2));
		assertTrue(LinkUtils.partition(Collections.EMPTY_LIST, 2).isEmpty());
	}
}
