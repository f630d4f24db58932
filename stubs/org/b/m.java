// Stand-in for the outside XML library's attribute class, which no registry serves under this
// name: it hands on to a JDOM 1 attribute.
package org.b;

import org.jdom.Attribute;

public class m {

  private Attribute attribute;

  public m(Attribute attribute) {
    this.attribute = attribute;
  }

  /** The qualified name. */
  public String d() {
    return attribute.getQualifiedName();
  }

  /** The value. */
  public String i() {
    return attribute.getValue();
  }
}
