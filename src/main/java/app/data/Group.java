/*
 * Base for items and feeds: an insertion-ordered tag set plus one Item as author.
 */
package app.data;

import java.util.LinkedHashSet;
import java.util.Set;

public class Group {

	private Set tags = new LinkedHashSet();

	private Item author;

	public Set getTags() {
		return tags;
	}

	public Item getAuthor() {
		return author;
	}

	public void setAuthor(Item author) {
		this.author = author;
	}
}
