/*
 * Enclosure-style link that adds a type and a length, where -1 means no length was set.
 */
package app.data;

public class LinkOutput extends Link {

	private String type;

	private int length = -1;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
