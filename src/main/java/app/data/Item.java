/*
 * Entry data. As a Group it has tags and an author, and it adds text fields, a base, one Source
 * and an enclosure list. Track adds setters for the protected fields.
 */
package app.data;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Item extends Group {

	protected String name;

	protected String title;

	protected String description;

	protected String link;

	protected String base;

	protected Source source;

	protected XmlOutput feed;

	private List links = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public String getBase() {
		return base;
	}

	public void setBase(String base) {
		this.base = base;
	}

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public URI getFeedLink() {
		// This is null when no feed is set, as for an Item from WriterFactory.createItem. A Track
		// gives its feed's site URI.
		return feed == null ? null : feed.getSiteUri();
	}

	public List getLinks() {
		return links;
	}
}
