// Stand-in for the outside XML library's element class, which no registry serves under this
// name: it hands on to a JDOM 1 element.
package org.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

public class q {

  private Element element;

  public q(Element element) {
    this.element = element;
  }

  /** The qualified name, prefix kept. */
  public String a() {
    return element.getQualifiedName();
  }

  /** The owning document. */
  public y b() {
    return new y(element.getDocument());
  }

  /** The text. */
  public String i() {
    return element.getText();
  }

  /** The trimmed text. */
  public String k() {
    return element.getTextTrim();
  }

  /** The child elements of that name, as a List of q. */
  public List k(String name) {
    return wrap(element.getChildren(name, element.getNamespace()));
  }

  /** The attributes, as a List of m. */
  public List l() {
    List attributes = new ArrayList();
    for (Iterator i = element.getAttributes().iterator(); i.hasNext();) {
      attributes.add(new m((Attribute) i.next()));
    }
    return attributes;
  }

  /** The child elements, as a List of q. */
  public List m() {
    return wrap(element.getChildren());
  }

  private static List wrap(List elements) {
    List children = new ArrayList();
    for (Iterator i = elements.iterator(); i.hasNext();) {
      children.add(new q((Element) i.next()));
    }
    return children;
  }
}
