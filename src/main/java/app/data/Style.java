/*
 * Tag with a scheme; setValue stores its text as the tag's name.
 */
package app.data;

public class Style extends Tag {

	private String scheme;

	public void setValue(String value) {
		setName(value);
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
}
