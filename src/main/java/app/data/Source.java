/*
 * Holds one URI; getLink gives its text, or null when unset.
 */
package app.data;

import java.net.URI;

public class Source {

	protected URI uri;

	public String getLink() {
		return uri == null ? null : uri.toString();
	}
}
