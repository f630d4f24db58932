/*
 * Reads a parsed JDOM feed document and copies its content into model objects. writeChildren walks
 * the root's attributes and its matching children, hands each matching container to writeElements,
 * and that method dispatches every recognised child either to a setter on the XmlOutput or to a
 * helper that builds an Image, Track, Channel, Media, Style or Item through the injected
 * WriterFactory. Track children are split further into link outputs, ids, links and styles, each
 * created with the track as parent. Element and attribute names are compared with texts that
 * decode unmasks from packed static data on first use and then caches. Within this class, the
 * sequence counter is the only field that changes after construction.
 */
package app.net.sitemap.writer;

import app.data.Channel;
import app.data.Group;
import app.data.Image;
import app.data.Item;
import app.data.Link;
import app.data.LinkOutput;
import app.data.Media;
import app.data.Style;
import app.data.Track;
import app.data.WriterFactory;
import app.data.XmlOutput;
import app.data.tuple.LinkUtils;
import app.data.tuple.StringUtils;
import app.data.tuple.UriUtils;
import app.data.tuple.ValueUtils;

import java.net.URI;
import java.util.Date;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

public class SitemapWriter extends SitemapWriterBase {

  /**
   * Counts the tracks this instance has created and is never reset, so it keeps growing across
   * write calls; each track's date is taken that many milliseconds before the current time.
   */
  private int sequence;

  /**
   * Builds every model object this writer creates; each created object receives its parent (the
   * writer or a track) as an argument.
   */
  private WriterFactory factory;

  /**
   * Masked texts filled by the static initializer, at most 50 entries, indexed by the slot that
   * decode computes from an id.
   */
  private static final String[] ENCODED_TEXTS;

  /**
   * Per-slot cache of unmasked texts, the same size as ENCODED_TEXTS; a null entry means that slot
   * has not been decoded yet.
   */
  private static final String[] DECODED_TEXTS;

  // Splits the packed data into length-prefixed parts and unmasks each part.
  static {
    // Fixed capacity: if the packed strings held more than 50 parts in total, the assignment below
    // would throw ArrayIndexOutOfBoundsException.
    String[] texts = new String[50];
    int count = 0;
    String data = "\u00e2\u00b2\u00bd\u00c8\u0095\004\u00f4\u00daL\u00dd\006w\u00c3\u00cbeN\u00fa\t\u009b\u00f1\u00c5_z8\r\u00b3\u00bc\006\u00a95\u00ac\u00eb\u009e\037\005\u00a8\u0088,\030\017\004\030\u00f8\u0090\u009e\007r\u00c4N\u0089$\u00ec\031\t\032\u00d1+\u00e2\u00eb\f\u00d8\u00aa\020\003G\u00fdC\004X\u00fa\035\u00d4";
    int dataLength = data.length();
    // Only the first part's length is fixed here; every later length is read from the char that
    // follows the previous part.
    int partLength = 5;
    // Starts at -1 because the loop increments before reading, so the first part begins at index 0
    // and each later increment skips over the length char.
    int position = -1;
    // Combined with a mask that cycles per char; the second packed string uses its own key, set
    // below.
    int key = 73;
    boolean lastPart = false;
    while (true) {
      position++;
      // A length char that claims more chars than remain would make substring throw
      // StringIndexOutOfBoundsException.
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the char's index within its part and restarts at 0
        // for each part; for example the eighth char (index 7) reuses the mask of index 0.
        switch (index % 7) {
          case 0: mask = 18; break;
          case 1: mask = 109; break;
          case 2: mask = 62; break;
          case 3: mask = 99; break;
          case 4: mask = 5; break;
          case 5: mask = 77; break;
          default: mask = 117; break;
        }
        // XOR with key ^ mask, so applying the same operation a second time would restore the
        // masked form.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // intern makes equal texts share one instance; decode interns again after unmasking.
      texts[count++] = new String(chars).intern();
      // position now points at the length char of the next part, or at or past the end once the
      // string is used up.
      position += partLength;
      if (position < dataLength) {
        // For example, if the char here has value 7, the next pass skips it and reads the seven
        // chars that follow.
        partLength = data.charAt(position);
        continue;
      }
      // Reaching the end of the second string stops the loop; reaching the end of the first
      // switches to the second.
      if (lastPart) {
        break;
      }
      data = "R\u00d7\u0085\u00b65\u00b9\027\u0094\036S\017\t\u00b5\\`\u00d0\u00f8\u0087\u00d6\u00b5;\005hi\u00d7\u00e3\u008f\t2?m\u00faKi\u00cf\u0092\u00ed\004\u00b4\u0097M;\t\u00a3\031\u00dba\u00de\u0096\0379\u0080\r\u009d?u8;\u0081\u00dd\024pSa\034\r\005k\u00d8Yi'\006\034\u0083\u00bff\u00a5\u009c\007\020V\u009c\u0096,\u00a9R\006\u00ff;\u00e3\u00a5\002\u009e\004\026\u00fd\u00b7\u00ce\t\u00b3\\\u00c7\u00c1\u00c3\u0099\u00cd\u0082\u00da\006\u00f7s\u00a6&\0222\003*\u00aa\u0080\021\033?l\u00a1\u009f\rv\u00ba\u009cMd\034b\025c\u00d3\u0086\b$\u00fa\u00b2V\031mc\u00ee\007I\u00cda\u00e0\u0089\u0089\u00e4\b;\u00a9G\u00a5\"\u00a2(\u00f9\b\016\b\u00ee\u00cf\u00aaVQ\u00a2\004\005\u00f2\u00e4H\004w#X=\003\u00b5\u00bc\u00a9\004\u0080\u00d5H\u00aa\b\u0085'\u00f5J\u00b9\u00d9'\u00cb\004#A\u00ba\u00fd\003\u00d3\u00c5e\003]Ei\007\017\032\u00db\u00ae\u00b2\032d\006d\u00d7\u00e1\u00afC\u00eb\003\030\u00d1\u00e0\b\u00d3\u009a\u00a1\u009f\b\020@\u00b9\013\\\u00d4D\u00d6\r\u00b5\020\025\u00fec\023\016t2t\u008c\u00a0\u00bc\f'\u00ac_\u00d3\u009dX\u00c6\b\030\u00d9,\u00f5\u00f2\021ZJ\004\u00fe\u00c4\000\u008f\006\u00d3!\u00ab!6\016\013^\u0088\u00ab\u008f\u0093\\\u00d2\u00b4\u0095M{\006\u00f9\u00e4\u00e4\u00d4\u00a1p";
      dataLength = data.length();
      // The second string gets its own first-part length and key; its parts are stored after the
      // first string's parts, because count keeps running.
      partLength = 11;
      position = -1;
      key = 9;
      lastPart = true;
    }
    ENCODED_TEXTS = texts;
    // Left empty here; decode fills entries lazily.
    DECODED_TEXTS = new String[50];
  }

  /**
   * The factory is stored without a check; a null factory makes the first helper that creates an
   * object throw NullPointerException.
   */
  public SitemapWriter(WriterFactory factory) {
    this.factory = factory;
  }

  @Override
  public void write(Document doc, XmlOutput writer) {
    Element root = doc.getRootElement();
    // root.getDocument().getRootElement() is root itself whenever root belongs to doc.
    setBaseUri(root.getDocument().getRootElement());
    setNamespace(root.getQualifiedName());
    
    writer.setVersion(decode(7934, 21701));

    writeChildren(root, writer);
  }

  /**
   * Handles only the root level. Attributes come first (base-class handling, then the one version
   * attribute), then only those children whose lowercased name matches a single key are passed to
   * writeElements; every other child is ignored.
   */
  private void writeChildren(Element element, XmlOutput writer) {
    for (Object node : element.getAttributes()) {
      Attribute attribute = (Attribute) node;
      // Unlike child names, this attribute name is not lowercased, so the comparison below is
      // case-sensitive.
      String key = attribute.getQualifiedName();
      // Attributes that the base class handles (it returns true) are never checked against the
      // version key.
      if (handleAttribute(attribute, writer)) {
        continue;
      }

      if (decode(7883, 18028).equals(key)) {
        // Combines a decoded prefix with the attribute value through qualify, replacing the
        // version set in write.
        writer.setVersion(qualify(decode(7930, -2659), attribute.getValue()));
      }
    }

    for (Object node : element.getChildren()) {
      Element child = (Element) node;
      String key = child.getQualifiedName().toLowerCase();
      // A child that isSkipped reports is ignored entirely, including its attributes.
      if (isSkipped(child, writer)) {
        continue;
      }

      if (decode(7928, -7356).equals(key)) {
        writeElements(child, writer);
      }
    }
  }

  /**
   * Dispatches each child of a container on its lowercased qualified name and ignores unknown
   * names. Children are handled in document order, which matters where a value is read back later,
   * such as the language copied into each track. Most scalar branches set a writer field from the
   * child's raw text, then pass the child's attributes to handleAttributes with the writer as
   * target.
   */
  private void writeElements(Element element, XmlOutput writer) {
    // The container's own attributes get only base-class handling, and the return values are
    // ignored.
    for (Object node : element.getAttributes()) {
      handleAttribute((Attribute) node, writer);
    }

    for (Object node : element.getChildren()) {
      Element child = (Element) node;
      String key = child.getQualifiedName().toLowerCase();
      if (isSkipped(child, writer)) {
        continue;
      }

      if (decode(7881, -24296).equals(key)) {
        // A track copies writer.getLanguage() when it is created, so only a language element
        // placed before it in this container applies to it.
        writeTrack(child, writer);
      } else if (decode(7925, -23897).equals(key)) {
        writer.setLanguage(child.getText());
        handleAttributes(child, writer);
      } else if (decode(7897, -9644).equals(key)) {
        // The raw, untrimmed text is what gets converted.
        URI uri = UriUtils.toUri(child.getText());
        // The site URI is set only when conversion gives a non-null URI whose string form has
        // text; the docs URI branch below checks only for null.
        if (uri != null && StringUtils.hasText(uri.toString())) {
          writer.setSiteUri(uri);
        }
        handleAttributes(child, writer);
      } else if (decode(7889, 31633).equals(key)) {
        writer.setCopyright(child.getText());
        handleAttributes(child, writer);
      } else if (decode(7896, -9056).equals(key)) {
        // ValueUtils.toDate parses the raw text, and whatever it returns is passed on without a
        // check.
        writer.setPublishedDate(ValueUtils.toDate(child.getText()));
        handleAttributes(child, writer);
      } else if (decode(7898, -14946).equals(key)) {
        writeImage(child, writer);
      } else if (decode(7923, -15217).equals(key)) {
        writer.setEditor(child.getText());
        handleAttributes(child, writer);
      } else if (decode(7887, 31538).equals(key)) {
        writer.setWebMaster(child.getText());
        handleAttributes(child, writer);
      } else if (decode(7880, 22216).equals(key)) {
        writer.setGenerator(child.getText());
        handleAttributes(child, writer);
      } else if (decode(7901, 13551).equals(key)) {
        // Creates an Item under the writer and routes the child's attributes to that item rather
        // than the writer; each such child makes its own factory call.
        Item item = factory.createItem(null, writer);
        item.setName(child.getText());
        handleAttributes(child, item);
      } else if (decode(7886, -1366).equals(key)) {
        writer.setBuildDate(ValueUtils.toDate(child.getText()));
        handleAttributes(child, writer);
      } else if (decode(7922, 6557).equals(key)) {
        writeStyle(child, writer);
      } else if (decode(7882, 31442).equals(key)) {
        writer.setRating(child.getText());
        handleAttributes(child, writer);
      } else if (decode(7921, 31276).equals(key)) {
        URI uri = UriUtils.toUri(child.getText());
        if (uri != null) {
          writer.setDocsUri(uri);
        }
        handleAttributes(child, writer);
      } else if (decode(7892, 26558).equals(key)) {
        writer.setNotes(child.getText());
        handleAttributes(child, writer);
      } else if (decode(7929, -26250).equals(key)) {
        // getTextTrim strips whitespace before parsing; a negative result is ignored and the
        // previous value stays.
        int value = StringUtils.toInt(child.getTextTrim());
        if (value >= 0) {
          writer.setTimeToLive(value);
        }
        handleAttributes(child, writer);
      } else if (decode(7895, 27133).equals(key)) {
        handleAttributes(child, writer);
        // Only direct children with the decoded hour name are read; the container and each hour
        // element also get attribute handling.
        for (Object hourNode : child.getChildren(decode(7872, 19914))) {
          Element hourElement = (Element) hourNode;
          handleAttributes(hourElement, writer);
          // The trimmed text is parsed, so " 7 " gives 7, while 24 or any negative result fails
          // the range test below.
          int hour = StringUtils.toInt(hourElement.getTextTrim());
          // only hours of a day are kept
          if (hour >= 0 && hour < 24) {
            writer.addSkipHour(hour);
          }
        }
      } else if (decode(7874, 20476).equals(key)) {
        handleAttributes(child, writer);
        for (Object dayNode : child.getChildren(decode(7878, -1376))) {
          Element dayElement = (Element) dayNode;
          handleAttributes(dayElement, writer);
          // The lowercased but untrimmed text is looked up, and its position in
          // XmlOutput.DAY_NAMES becomes the stored day index; a name that is not found (index -1),
          // such as one with surrounding whitespace, is dropped.
          String dayName = dayElement.getText().toLowerCase();
          int index = XmlOutput.DAY_NAMES.indexOf(dayName);
          if (index >= 0) {
            writer.addSkipDay(index);
          }
        }
      } else if (decode(7891, 9891).equals(key)) {
        writeChannel(child, writer);
      } else if (decode(7885, -15353).equals(key)) {
        writeMedia(child, writer);
      }
    }
  }

  /**
   * Builds one Media object under the writer from attributes only; the element's children are not
   * read.
   */
  private void writeMedia(Element element, XmlOutput writer) {
    Media media = factory.createMedia(writer);
    for (Object node : element.getAttributes()) {
      Attribute attribute = (Attribute) node;
      String key = attribute.getQualifiedName().toLowerCase();
      // Base-class handling takes precedence; only attributes it declines are matched against the
      // media keys.
      if (handleAttribute(attribute, media)) {
        continue;
      }

      if (decode(7920, 11695).equals(key)) {
        media.setDomain(attribute.getValue());
        
      } else if (decode(7893, -848).equals(key)) {
        media.setPath(attribute.getValue());

      } else if (decode(7933, 8237).equals(key)) {
        // A negative parse result leaves the port unset.
        int port = StringUtils.toInt(attribute.getValue());
        if (port >= 0) {
          media.setPort(port);
        }

      } else if (decode(7877, -16140).equals(key)) {
        media.setProcedure(attribute.getValue());

      } else if (decode(7932, -582).equals(key)) {
        media.setProtocol(attribute.getValue());
      }

    }
  }

  /**
   * Accepts any Group, so it serves both the writer and a track. The element text becomes the
   * style value before the attributes are read, and only one attribute name sets the scheme.
   */
  private void writeStyle(Element element, Group group) {
    Style style = factory.createStyle(null, group);
    style.setValue(element.getText());
    for (Object node : element.getAttributes()) {
      Attribute attribute = (Attribute) node;
      String key = attribute.getQualifiedName().toLowerCase();
      if (handleAttribute(attribute, style)) {
        continue;
      }

      if (decode(7899, -4859).equals(key)) {
        style.setScheme(attribute.getValue());
      }
    }
  }

  /**
   * Creates the image first and gives it the element's own attributes, then fills its fields from
   * the children. The keys used for setTitle, setLink and setDescription have the same ids as in
   * writeTrack and writeChannel, so those child names match in all three methods.
   */
  private void writeImage(Element element, XmlOutput writer) {
    Image image = factory.createImage(writer);
    handleAttributes(element, image);

    for (Object node : element.getChildren()) {
      Element child = (Element) node;
      String key = child.getQualifiedName().toLowerCase();
      if (isSkipped(child, image)) {
        continue;
      }

      if (decode(7894, -30650).equals(key)) {
        // An unconvertible URI leaves the image's url unchanged.
        URI uri = UriUtils.toUri(child.getText());
        if (uri != null) {
          image.setUrl(uri);
        }
        handleAttributes(child, image);
      } else if (decode(7890, -6262).equals(key)) {
        image.setTitle(child.getText());
        handleAttributes(child, image);
      } else if (decode(7888, -18464).equals(key)) {
        URI uri = UriUtils.toUri(child.getText());
        if (uri != null) {
          image.setLink(uri);
        }
        handleAttributes(child, image);
      } else if (decode(7924, -7632).equals(key)) {
        image.setDescription(child.getText());
        handleAttributes(child, image);
      } else if (decode(7903, 21539).equals(key)) {
        // Negative width or height results are ignored, keeping any earlier value.
        int width = StringUtils.toInt(child.getTextTrim());
        if (width >= 0) {
          image.setWidth(width);
        }
        handleAttributes(child, image);
      } else if (decode(7879, 28545).equals(key)) {
        int height = StringUtils.toInt(child.getTextTrim());
        if (height >= 0) {
          image.setHeight(height);
        }
        handleAttributes(child, image);
      }
    }
  }

  /**
   * Creates a Track under the writer, copies the writer's current language, lets the base class
   * handle the element's attributes, then dispatches each non-skipped child on its lowercased name
   * and ignores unknown ones. Nested items, link outputs, styles, ids and links are created with
   * the track as parent.
   */
  private void writeTrack(Element element, XmlOutput writer) {
    // each track gets a slightly earlier date to keep the original order
    Track track = factory.createTrack(null, writer, new Date(System.currentTimeMillis() - sequence++));
    track.setLanguage(writer.getLanguage());
    handleAttributes(element, track);

    for (Object node : element.getChildren()) {
      Element child = (Element) node;
      String key = child.getQualifiedName().toLowerCase();
      if (isSkipped(child, track)) {
        continue;
      }

      if (decode(7890, -6262).equals(key)) {
        track.setTitle(child.getText());
        handleAttributes(child, track);
      } else if (decode(7888, -18464).equals(key)) {
        // Empty text is skipped before conversion; whitespace-only text is not empty and still
        // reaches UriUtils.toUri.
        if (child.getText().length() > 0) {
          URI uri = UriUtils.toUri(child.getText());
          if (uri != null) {
            track.setLink(uri);
          }
        }
        handleAttributes(child, track);
      } else if (decode(7924, -7632).equals(key)) {
        track.setDescription(child.getText());
        handleAttributes(child, track);
      } else if (decode(7875, -25888).equals(key)) {
        track.setPublishedDate(ValueUtils.toDate(child.getText()));
        handleAttributes(child, track);
      } else if (decode(7927, 19620).equals(key)) {
        Item item = factory.createItem(null, track);
        item.setName(child.getText());
        handleAttributes(child, item);
      } else if (decode(7876, 5504).equals(key)) {
        track.setComments(child.getText());
        handleAttributes(child, track);
      } else if (decode(7900, -5934).equals(key)) {
        writeLinkOutput(child, track);
      } else if (decode(7873, 8586).equals(key)) {
        writeStyle(child, track);
      } else if (decode(7935, 20007).equals(key)) {
        writeTrackId(child, track);
      } else if (decode(7884, -30347).equals(key)) {
        writeTrackLink(child, track);
      }
    }
  }

  /**
   * Reads the url, type and length attributes in one pass; a later duplicate replaces an earlier
   * value, except that an unconvertible url keeps the previous one. A LinkOutput is created only
   * after the check below, and then every attribute, these three included, goes to handleAttribute
   * on the new output.
   */
  private void writeLinkOutput(Element element, Track track) {
    URI url = null;
    String type = null;
    int length = -1;
    List attributes = element.getAttributes();

    for (Object node : attributes) {
      Attribute attribute = (Attribute) node;
      String key = attribute.getQualifiedName().toLowerCase();
      if (decode(7926, 1203).equals(key)) {
        URI uri = UriUtils.toUri(attribute.getValue());
        if (uri != null) {
          url = uri;
        }
      } else if (decode(7931, -5157).equals(key)) {
        type = attribute.getValue();
      } else if (decode(7918, 9678).equals(key)) {
        // -1 doubles as "not given", so a length attribute that parses to -1 is treated as absent
        // below.
        length = StringUtils.toInt(attribute.getValue());
      }
    }

    // nothing to add without a url or when the track already has it
    if (url == null || LinkUtils.containsUri(track, url)) {
      return;
    }

    LinkOutput output = factory.createLinkOutput(null, track);
    output.setUrl(url);
    // Only given values are copied: a blank type or a length of -1 leaves the output's own values
    // untouched.
    if (StringUtils.hasText(type)) {
      output.setType(type);
    }
    if (length != -1) {
      output.setLength(length);
    }
    for (Object node : attributes) {
      handleAttribute((Attribute) node, output);
    }
  }

  /**
   * Creates a Link under the track with the element text as its title. Among the attributes the
   * base class declines, only the url key is used, and an unconvertible value leaves the url
   * unset.
   */
  private void writeTrackLink(Element element, Track track) {
    Link link = factory.createLink(track);
    link.setTitle(element.getText());
    handleAttributes(element, link);

    for (Object node : element.getAttributes()) {
      Attribute attribute = (Attribute) node;
      String key = attribute.getQualifiedName().toLowerCase();
      if (handleAttribute(attribute, link)) {
        continue;
      }

      if (decode(7926, 1203).equals(key)) {
        URI uri = UriUtils.toUri(attribute.getValue());
        if (uri != null) {
          link.setUrl(uri);
        }
      }
    }
  }

  /**
   * permanent stays null when the attribute is missing, and the factory receives that null as is.
   * parseBoolean yields true only for "true" in any letter case, a repeated attribute overrides an
   * earlier one, and the element text is passed untrimmed.
   */
  private void writeTrackId(Element element, Track track) {
    Boolean permanent = null;
    for (Object node : element.getAttributes()) {
      Attribute attribute = (Attribute) node;
      String key = attribute.getQualifiedName().toLowerCase();
      if (decode(7919, 13248).equals(key)) {
        permanent = Boolean.parseBoolean(attribute.getValue());
      }
    }
    factory.createTrackId(track, element.getText(), permanent);
  }

  /**
   * Creates a Channel under the writer, gives it the element's attributes, then sets title,
   * description, name and link from matching children; an unconvertible link URI is skipped.
   */
  private void writeChannel(Element element, XmlOutput writer) {
    Channel channel = factory.createChannel(writer);
    handleAttributes(element, channel);

    for (Object node : element.getChildren()) {
      Element child = (Element) node;
      String key = child.getQualifiedName().toLowerCase();
      if (isSkipped(child, channel)) {
        continue;
      }

      if (decode(7890, -6262).equals(key)) {
        channel.setTitle(child.getText());
        handleAttributes(child, channel);
      } else if (decode(7924, -7632).equals(key)) {
        channel.setDescription(child.getText());
        handleAttributes(child, channel);
      } else if (decode(7902, -17186).equals(key)) {
        channel.setName(child.getText());
        handleAttributes(child, channel);
      } else if (decode(7888, -18464).equals(key)) {
        URI uri = UriUtils.toUri(child.getText());
        if (uri != null) {
          channel.setLink(uri);
        }
        handleAttributes(child, channel);
      }
    }
  }

  // Unmasks a stored text on first use and caches the result.
  private static String decode(int id, int seed) {
    // The id is XORed with 0x1edf and cut to 16 bits to give the slot; for example id 7903
    // (0x1edf) gives slot 0, and a result of 50 or more throws ArrayIndexOutOfBoundsException.
    int index = (id ^ 0x1edf) & 0xffff;
    if (DECODED_TEXTS[index] == null) {
      char[] chars = ENCODED_TEXTS[index].toCharArray();
      int base;
      // The low byte of the first stored char picks a base from a fixed table of 256 entries, with
      // the default covering 255; because the first char is unmasked afterwards too, the choice
      // depends on its stored form.
      switch (chars[0] & 0xff) {
        case 0: base = 130; break;
        case 1: base = 122; break;
        case 2: base = 250; break;
        case 3: base = 61; break;
        case 4: base = 181; break;
        case 5: base = 220; break;
        case 6: base = 116; break;
        case 7: base = 1; break;
        case 8: base = 132; break;
        case 9: base = 70; break;
        case 10: base = 123; break;
        case 11: base = 239; break;
        case 12: base = 76; break;
        case 13: base = 180; break;
        case 14: base = 33; break;
        case 15: base = 100; break;
        case 16: base = 16; break;
        case 17: base = 186; break;
        case 18: base = 166; break;
        case 19: base = 112; break;
        case 20: base = 205; break;
        case 21: base = 20; break;
        case 22: base = 243; break;
        case 23: base = 90; break;
        case 24: base = 149; break;
        case 25: base = 17; break;
        case 26: base = 124; break;
        case 27: base = 128; break;
        case 28: base = 221; break;
        case 29: base = 97; break;
        case 30: base = 84; break;
        case 31: base = 82; break;
        case 32: base = 169; break;
        case 33: base = 187; break;
        case 34: base = 216; break;
        case 35: base = 254; break;
        case 36: base = 80; break;
        case 37: base = 62; break;
        case 38: base = 7; break;
        case 39: base = 238; break;
        case 40: base = 184; break;
        case 41: base = 71; break;
        case 42: base = 95; break;
        case 43: base = 98; break;
        case 44: base = 162; break;
        case 45: base = 193; break;
        case 46: base = 237; break;
        case 47: base = 214; break;
        case 48: base = 233; break;
        case 49: base = 75; break;
        case 50: base = 252; break;
        case 51: base = 226; break;
        case 52: base = 172; break;
        case 53: base = 59; break;
        case 54: base = 67; break;
        case 55: base = 222; break;
        case 56: base = 143; break;
        case 57: base = 161; break;
        case 58: base = 156; break;
        case 59: base = 41; break;
        case 60: base = 92; break;
        case 61: base = 18; break;
        case 62: base = 77; break;
        case 63: base = 36; break;
        case 64: base = 135; break;
        case 65: base = 203; break;
        case 66: base = 88; break;
        case 67: base = 37; break;
        case 68: base = 118; break;
        case 69: base = 148; break;
        case 70: base = 68; break;
        case 71: base = 13; break;
        case 72: base = 14; break;
        case 73: base = 145; break;
        case 74: base = 217; break;
        case 75: base = 117; break;
        case 76: base = 50; break;
        case 77: base = 246; break;
        case 78: base = 125; break;
        case 79: base = 173; break;
        case 80: base = 196; break;
        case 81: base = 81; break;
        case 82: base = 190; break;
        case 83: base = 78; break;
        case 84: base = 228; break;
        case 85: base = 165; break;
        case 86: base = 218; break;
        case 87: base = 223; break;
        case 88: base = 151; break;
        case 89: base = 5; break;
        case 90: base = 121; break;
        case 91: base = 42; break;
        case 92: base = 147; break;
        case 93: base = 183; break;
        case 94: base = 69; break;
        case 95: base = 25; break;
        case 96: base = 219; break;
        case 97: base = 229; break;
        case 98: base = 191; break;
        case 99: base = 101; break;
        case 100: base = 245; break;
        case 101: base = 0; break;
        case 102: base = 63; break;
        case 103: base = 174; break;
        case 104: base = 72; break;
        case 105: base = 103; break;
        case 106: base = 170; break;
        case 107: base = 198; break;
        case 108: base = 28; break;
        case 109: base = 21; break;
        case 110: base = 211; break;
        case 111: base = 141; break;
        case 112: base = 244; break;
        case 113: base = 176; break;
        case 114: base = 247; break;
        case 115: base = 131; break;
        case 116: base = 160; break;
        case 117: base = 83; break;
        case 118: base = 55; break;
        case 119: base = 40; break;
        case 120: base = 127; break;
        case 121: base = 159; break;
        case 122: base = 142; break;
        case 123: base = 234; break;
        case 124: base = 44; break;
        case 125: base = 43; break;
        case 126: base = 225; break;
        case 127: base = 134; break;
        case 128: base = 150; break;
        case 129: base = 114; break;
        case 130: base = 182; break;
        case 131: base = 209; break;
        case 132: base = 120; break;
        case 133: base = 8; break;
        case 134: base = 192; break;
        case 135: base = 19; break;
        case 136: base = 2; break;
        case 137: base = 179; break;
        case 138: base = 206; break;
        case 139: base = 27; break;
        case 140: base = 207; break;
        case 141: base = 119; break;
        case 142: base = 24; break;
        case 143: base = 236; break;
        case 144: base = 31; break;
        case 145: base = 195; break;
        case 146: base = 91; break;
        case 147: base = 153; break;
        case 148: base = 35; break;
        case 149: base = 155; break;
        case 150: base = 188; break;
        case 151: base = 65; break;
        case 152: base = 208; break;
        case 153: base = 113; break;
        case 154: base = 73; break;
        case 155: base = 66; break;
        case 156: base = 255; break;
        case 157: base = 139; break;
        case 158: base = 204; break;
        case 159: base = 175; break;
        case 160: base = 109; break;
        case 161: base = 10; break;
        case 162: base = 30; break;
        case 163: base = 242; break;
        case 164: base = 54; break;
        case 165: base = 227; break;
        case 166: base = 34; break;
        case 167: base = 48; break;
        case 168: base = 249; break;
        case 169: base = 93; break;
        case 170: base = 168; break;
        case 171: base = 126; break;
        case 172: base = 146; break;
        case 173: base = 47; break;
        case 174: base = 201; break;
        case 175: base = 29; break;
        case 176: base = 104; break;
        case 177: base = 107; break;
        case 178: base = 202; break;
        case 179: base = 177; break;
        case 180: base = 230; break;
        case 181: base = 58; break;
        case 182: base = 232; break;
        case 183: base = 110; break;
        case 184: base = 99; break;
        case 185: base = 85; break;
        case 186: base = 89; break;
        case 187: base = 157; break;
        case 188: base = 251; break;
        case 189: base = 49; break;
        case 190: base = 87; break;
        case 191: base = 136; break;
        case 192: base = 45; break;
        case 193: base = 241; break;
        case 194: base = 224; break;
        case 195: base = 79; break;
        case 196: base = 212; break;
        case 197: base = 197; break;
        case 198: base = 108; break;
        case 199: base = 23; break;
        case 200: base = 3; break;
        case 201: base = 199; break;
        case 202: base = 115; break;
        case 203: base = 15; break;
        case 204: base = 53; break;
        case 205: base = 56; break;
        case 206: base = 129; break;
        case 207: base = 94; break;
        case 208: base = 32; break;
        case 209: base = 140; break;
        case 210: base = 144; break;
        case 211: base = 164; break;
        case 212: base = 39; break;
        case 213: base = 240; break;
        case 214: base = 167; break;
        case 215: base = 178; break;
        case 216: base = 133; break;
        case 217: base = 57; break;
        case 218: base = 22; break;
        case 219: base = 86; break;
        case 220: base = 51; break;
        case 221: base = 74; break;
        case 222: base = 154; break;
        case 223: base = 11; break;
        case 224: base = 106; break;
        case 225: base = 96; break;
        case 226: base = 64; break;
        case 227: base = 138; break;
        case 228: base = 60; break;
        case 229: base = 171; break;
        case 230: base = 215; break;
        case 231: base = 210; break;
        case 232: base = 38; break;
        case 233: base = 185; break;
        case 234: base = 9; break;
        case 235: base = 152; break;
        case 236: base = 253; break;
        case 237: base = 194; break;
        case 238: base = 46; break;
        case 239: base = 102; break;
        case 240: base = 163; break;
        case 241: base = 52; break;
        case 242: base = 111; break;
        case 243: base = 4; break;
        case 244: base = 26; break;
        case 245: base = 12; break;
        case 246: base = 6; break;
        case 247: base = 235; break;
        case 248: base = 248; break;
        case 249: base = 158; break;
        case 250: base = 189; break;
        case 251: base = 231; break;
        case 252: base = 200; break;
        case 253: base = 105; break;
        case 254: base = 137; break;
        default: base = 213; break;
      }
      // The seed's low byte minus base, wrapped into 0..255; for example a low byte of 10 and a
      // base of 130 give -120, which becomes 136.
      int evenMask = (seed & 0xff) - base;
      if (evenMask < 0) {
        evenMask += 256;
      }
      // Bits 8 to 15 of the seed give the odd-position mask in the same way; seed & 0xffff first
      // makes a negative seed behave like its unsigned 16-bit form.
      int oddMask = ((seed & 0xffff) >>> 8) - base;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use two separate masks. After each char is unmasked, its mask is
      // rotated right by 3 within 8 bits and XORed with the unmasked char, so each char's mask
      // depends on every earlier char of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          // Example rotation: mask 1 (00000001) rotated right by 3 gives 32 (00100000) before the
          // XOR.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // The result is cached per slot, so later calls return it without reading the seed; a call
      // with the same id but a different seed still gets the first result.
      DECODED_TEXTS[index] = new String(chars).intern();
    }
    return DECODED_TEXTS[index];
  }

}
