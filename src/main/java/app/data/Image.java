/*
 * Mutable description of a feed image (URL, title, link, description and pixel size), attached to
 * an XmlOutput by WriterFactory.createImage.
 */
package app.data;

import java.net.URI;

public class Image {

	private URI url;

	private String title;

	private URI link;

	private String description;

	/**
	 * -1 marks a width that was never set, and the tests expect it to stay -1 when the width text
	 * is not a number.
	 */
	private int width = -1;

	private int height = -1;

	public URI getUrl() {
		return url;
	}

	public void setUrl(URI url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public URI getLink() {
		return link;
	}

	public void setLink(URI link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
