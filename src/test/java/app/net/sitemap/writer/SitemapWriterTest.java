/*
 * Feeds RSS strings through SitemapWriter and checks the XmlOutput model it builds. One test uses
 * a complete channel, one uses values that must be dropped, and one uses nested xml:base
 * attributes.
 */
package app.net.sitemap.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.net.URI;
import java.util.Arrays;

import org.jdom.input.SAXBuilder;
import org.junit.Test;

import app.data.Channel;
import app.data.Image;
import app.data.Link;
import app.data.LinkOutput;
import app.data.Media;
import app.data.Style;
import app.data.Track;
import app.data.WriterFactory;
import app.data.XmlOutput;

public class SitemapWriterTest {

  /**
   * Follows the same path as PrintFeed, but reads from a string instead of a file, and each call
   * gets a fresh feed.
   */
  private static XmlOutput read(String xml) throws Exception {
    XmlOutput feed = new XmlOutput();
    new SitemapWriter(new WriterFactory()).write(new SAXBuilder().build(new StringReader(xml)), feed);
    return feed;
  }

  /**
   * Contains every channel element once and two items, with dc:creator and atom:link in other
   * namespaces beside the unprefixed elements.
   */
  private static final String FEED = "<rss version='2.0' xmlns:dc='http://purl.org/dc/elements/1.1/'"
      + " xmlns:atom='http://www.w3.org/2005/Atom'><channel>"
      + "<language>en-us</language><link>http://example.org/news/</link><copyright>(c) Ann</copyright>"
      + "<pubDate>Tue, 10 Jun 2003 04:00:00 GMT</pubDate><managingEditor>ed@example.org</managingEditor>"
      + "<webMaster>wm@example.org</webMaster><generator>gen 1</generator><author>Ann</author>"
      + "<lastBuildDate>Tue, 10 Jun 2003 09:41:01 GMT</lastBuildDate><category domain='dmoz'>Science</category>"
      + "<rating>pics</rating><docs>http://example.org/docs</docs><description>All the news</description>"
      + "<ttl>60</ttl><skipHours><hour>0</hour><hour>23</hour></skipHours>"
      + "<skipDays><day>Monday</day><day>sunday</day></skipDays>"
      + "<image><url>http://example.org/logo.gif</url><title>Logo</title><link>http://example.org/</link>"
      + "<description>The logo</description><width>88</width><height>31</height></image>"
      + "<textInput><title>Search</title><description>Search it</description><name>q</name>"
      + "<link>http://example.org/search</link></textInput>"
      + "<cloud domain='rpc.example.org' port='80' path='/RPC2' registerProcedure='notify' protocol='xml-rpc'/>"
      + "<atom:link href='http://example.org/rss' rel='self'/>"
      + "<item><title>First</title><link>http://example.org/1</link><description>One</description>"
      + "<pubDate>Wed, 11 Jun 2003 10:00:00 GMT</pubDate><author>Bob</author><dc:creator>Carl</dc:creator>"
      + "<comments>http://example.org/1/comments</comments><category domain='tags'>Space</category>"
      + "<enclosure url='http://example.org/1.mp3' length='1000' type='audio/mpeg'/>"
      + "<guid isPermaLink='false'>id-1</guid><source url='http://other.org/rss'>Other</source></item>"
      + "<item><title>Second</title><link>http://example.org/2</link></item>"
      + "</channel></rss>";

  @Test
  public void readsTheChannelAndItsItemsIntoTheModel() throws Exception {
    XmlOutput feed = read(FEED);

    // The format name and version attribute are joined by a space; the second test, which has no
    // version, expects the name alone.
    assertEquals("RSS 2.0", feed.getVersion());
    assertEquals("en-us", feed.getLanguage());
    assertEquals(new URI("http://example.org/news/"), feed.getSiteUri());
    assertEquals("(c) Ann", feed.getCopyright());
    // The same instant as in ValueUtilsTest.
    assertEquals(1055217600000L, feed.getPublishedDate().getTime());
    assertEquals("ed@example.org", feed.getEditor());
    assertEquals("wm@example.org", feed.getWebMaster());
    assertEquals("gen 1", feed.getGenerator());
    assertEquals("Ann", feed.getAuthor().getName());
    // 20461000 ms after the pubDate, which is 5 h 41 min 1 s, the gap between the two GMT clock
    // times.
    assertEquals(1055238061000L, feed.getBuildDate().getTime());
    // A channel category becomes a Style whose scheme is the domain attribute.
    Style category = (Style) feed.getTags().iterator().next();
    assertEquals("Science", category.getName());
    assertEquals("dmoz", category.getScheme());
    assertEquals("pics", feed.getRating());
    assertEquals(new URI("http://example.org/docs"), feed.getDocsUri());
    assertEquals("All the news", feed.getNotes());
    assertEquals(60, feed.getTimeToLive());
    assertEquals(Arrays.asList(0, 23), Arrays.asList(feed.getSkipHours().toArray()));
    // Monday and sunday become day numbers 1 and 0 regardless of case, and the set sorts them.
    assertEquals(Arrays.asList(0, 1), Arrays.asList(feed.getSkipDays().toArray()));

    Image image = feed.getImage();
    assertEquals(new URI("http://example.org/logo.gif"), image.getUrl());
    assertEquals("Logo", image.getTitle());
    assertEquals(new URI("http://example.org/"), image.getLink());
    assertEquals("The logo", image.getDescription());
    assertEquals(88, image.getWidth());
    assertEquals(31, image.getHeight());
    // The textInput element fills the Channel.
    Channel input = feed.getChannel();
    assertEquals("Search", input.getTitle());
    assertEquals("Search it", input.getDescription());
    assertEquals("q", input.getName());
    assertEquals(new URI("http://example.org/search"), input.getLink());
    // The cloud attributes fill the Media, with registerProcedure stored as the procedure and the
    // port parsed to 80.
    Media cloud = feed.getMedia();
    assertEquals("rpc.example.org", cloud.getDomain());
    assertEquals(80, cloud.getPort());
    assertEquals("/RPC2", cloud.getPath());
    assertEquals("notify", cloud.getProcedure());
    assertEquals("xml-rpc", cloud.getProtocol());

    assertEquals(2, feed.getTracks().size());
    Track first = (Track) feed.getTracks().get(0);
    // The item has no language element, so it takes the channel's language.
    assertEquals("en-us", first.getLanguage());
    assertEquals("First", first.getTitle());
    assertEquals("http://example.org/1", first.getLink());
    assertEquals("One", first.getDescription());
    // 108000000 ms, or 30 hours, after the channel's pubDate: from 04:00 to 10:00 the next day.
    assertEquals(1055325600000L, first.getPublishedDate().getTime());
    // The unprefixed author is taken; dc:creator, in another namespace, is not.
    assertEquals("Bob", first.getAuthor().getName());
    assertEquals("http://example.org/1/comments", first.getComments());
    Style space = (Style) first.getTags().iterator().next();
    assertEquals("Space", space.getName());
    assertEquals("tags", space.getScheme());
    // The enclosure becomes a LinkOutput, with its length parsed to an int.
    LinkOutput enclosure = (LinkOutput) first.getLinks().get(0);
    assertEquals(new URI("http://example.org/1.mp3"), enclosure.getUri());
    assertEquals("audio/mpeg", enclosure.getType());
    assertEquals(1000, enclosure.getLength());
    assertEquals("id-1", first.getGuid());
    assertEquals(Boolean.FALSE, first.getPermaLink());
    // The source element becomes a Link, with its text as the title and its url attribute as the
    // link.
    Link source = (Link) first.getSource();
    assertEquals("Other", source.getTitle());
    assertEquals("http://other.org/rss", source.getLink());
    // Comes from the owning feed's site URI.
    assertEquals(new URI("http://example.org/news/"), first.getFeedLink());
    assertEquals("Second", ((Track) feed.getTracks().get(1)).getTitle());
  }

  @Test
  public void leavesOutWhatDoesNotParseOrRepeats() throws Exception {
    // Every value here is invalid or repeated and must be left out, leaving null or -1 in its
    // place.
    XmlOutput feed = read("<rss><channel><pubDate>someday</pubDate><ttl>soon</ttl>"
        + "<skipHours><hour>24</hour><hour>-1</hour><hour>7</hour></skipHours>"
        + "<skipDays><day>Funday</day><day>SATURDAY</day></skipDays>"
        + "<image><width>wide</width></image><cloud port='x'/>"
        + "<item><enclosure type='audio/mpeg'/><enclosure url='http://a.org/1.mp3'/>"
        + "<enclosure url='http://a.org/1.mp3' type='audio/ogg'/></item></channel></rss>");

    // With no version attribute, only the format name remains.
    assertEquals("RSS", feed.getVersion());
    assertNull(feed.getPublishedDate());
    assertEquals(-1, feed.getTimeToLive());
    // Hours 24 and -1 fall outside 0 to 23 and are dropped, so only 7 remains.
    assertEquals(Arrays.asList(7), Arrays.asList(feed.getSkipHours().toArray()));
    // Funday is not a day name and is dropped; SATURDAY maps to 6.
    assertEquals(Arrays.asList(6), Arrays.asList(feed.getSkipDays().toArray()));
    assertEquals(-1, feed.getImage().getWidth());
    assertEquals(-1, feed.getMedia().getPort());
    Track track = (Track) feed.getTracks().get(0);
    // The enclosure without a url is dropped, as is the repeat of the same url. The one kept had
    // no type attribute, so its type is null; audio/ogg belonged to the dropped repeat.
    assertEquals(1, track.getLinks().size());
    assertNull(((LinkOutput) track.getLinks().get(0)).getType());
  }

  @Test
  public void resolvesAnItemsBaseAgainstTheRoots() throws Exception {
    XmlOutput feed = read("<rss version='2.0' xml:base='http://b.org/dir/'><channel><item xml:base='sub/'/></channel></rss>");

    // The item's relative base resolves against the root's base, as handleAttribute in
    // SitemapWriterBase does with baseUri.
    assertEquals("http://b.org/dir/sub/", ((Track) feed.getTracks().get(0)).getBase());
  }
}
