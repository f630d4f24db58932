package app.net.sitemap.writer;

import app.data.Item;
import app.data.XmlOutput;
import app.data.tuple.UriUtils;

import java.net.URI;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

public abstract class SitemapWriterBase {

  private static final String BASE_ATTRIBUTE = "xml:base";

  private URI baseUri;

  private String namespace = "";

  public abstract void write(Document doc, XmlOutput writer);

  // keeps the root's xml:base, against which an element's own base is resolved
  protected void setBaseUri(Element root) {
    baseUri = null;
    for (Object node : root.getAttributes()) {
      Attribute attribute = (Attribute) node;
      if (BASE_ATTRIBUTE.equals(attribute.getQualifiedName())) {
        baseUri = UriUtils.toUri(attribute.getValue());
      }
    }
  }

  // keeps the prefix of the root's qualified name
  protected void setNamespace(String name) {
    namespace = prefixOf(name);
  }

  // an element of another namespace is not of this format
  protected boolean isSkipped(Element element, Object target) {
    return !namespace.equals(prefixOf(element.getQualifiedName()));
  }

  // a prefixed attribute is handled here; an item takes its base from xml:base
  protected boolean handleAttribute(Attribute attribute, Object target) {
    String name = attribute.getQualifiedName();
    if (prefixOf(name).length() == 0) {
      return false;
    }
    if (BASE_ATTRIBUTE.equals(name) && (target instanceof Item)) {
      String base = attribute.getValue();
      URI uri = UriUtils.toUri(base);
      if (baseUri != null && uri != null) {
        base = UriUtils.resolve(baseUri, uri).toString();
      }
      ((Item) target).setBase(base);
    }
    return true;
  }

  protected void handleAttributes(Element element, Object target) {
    for (Object node : element.getAttributes()) {
      handleAttribute((Attribute) node, target);
    }
  }

  protected String qualify(String format, String version) {
    return format + " " + version;
  }

  private static String prefixOf(String name) {
    int colon = name.indexOf(':');
    return colon < 0 ? "" : name.substring(0, colon);
  }
}
