/*
 * Mutable holder of a title, description, name and link URI. WriterFactory.createChannel attaches
 * one to an XmlOutput, and the tests expect the feed's textInput element to end up here.
 */
package app.data;

import java.net.URI;

public class Channel {

	private String title;

	private String description;

	private String name;

	private URI link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public URI getLink() {
		return link;
	}

	public void setLink(URI link) {
		this.link = link;
	}
}
