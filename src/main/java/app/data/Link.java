/*
 * Titled Source whose setUrl and getUri write and read the inherited uri field.
 */
package app.data;

import java.net.URI;

public class Link extends Source {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public URI getUri() {
		return uri;
	}

	public void setUrl(URI url) {
		this.uri = url;
	}
}
