// Stand-in for the outside XML library's document class, which no registry serves under this
// name: it hands on to a JDOM 1 document.
package org.b;

import org.jdom.Document;

public class y {

  private Document document;

  public y(Document document) {
    this.document = document;
  }

  /** The root element. */
  public q b() {
    return new q(document.getRootElement());
  }
}
