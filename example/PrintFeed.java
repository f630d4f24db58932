/*
 * Parses the XML file named by the first argument with JDOM and has SitemapWriter fill an empty
 * XmlOutput through a WriterFactory. It then prints the feed's version, language, site URI and
 * notes, and for each track its headline, resolved link, sorted tag names and enclosure URIs.
 */
import java.io.File;
import java.util.Iterator;

import org.jdom.input.SAXBuilder;

import app.data.Link;
import app.data.Tag;
import app.data.Track;
import app.data.WriterFactory;
import app.data.XmlOutput;
import app.data.tuple.LinkUtils;
import app.net.sitemap.writer.SitemapWriter;

/**
 * Reads the RSS 2.0 file named on the command line and prints the feed and its items.
 */
public class PrintFeed {

  /**
   * args[0] must be present, and any read or parse error leaves main as an exception.
   */
  public static void main(String[] args) throws Exception {
    XmlOutput feed = new XmlOutput();
    new SitemapWriter(new WriterFactory()).write(new SAXBuilder().build(new File(args[0])), feed);

    System.out.println(feed.getVersion() + " (" + feed.getLanguage() + ") " + feed.getSiteUri());
    System.out.println(feed.getNotes());
    for (Iterator i = feed.getTracks().iterator(); i.hasNext();) {
      Track track = (Track) i.next();
      System.out.println();
      System.out.println(LinkUtils.resolveUrl(track, true));
      System.out.println("  link: " + LinkUtils.resolveUri(track));
      StringBuilder tags = new StringBuilder();
      for (Object tag : LinkUtils.getSortedTags(track)) {
        // Each name gets a leading space, so tags a and b print as "  tags: a b".
        tags.append(' ').append(((Tag) tag).getName());
      }
      System.out.println("  tags:" + tags);
      for (Object link : track.getLinks()) {
        System.out.println("  enclosure: " + ((Link) link).getUri());
      }
    }
  }
}
