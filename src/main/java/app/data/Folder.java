/*
 * Named node whose child list starts empty and is filled in place through getChildren.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

public class Folder {

	private String name;

	private List children = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getChildren() {
		return children;
	}
}
