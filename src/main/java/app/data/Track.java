/*
 * Feed entry bound to its XmlOutput when constructed, adding dates, comments, language, a guid and
 * a permalink flag to Item.
 */
package app.data;

import java.net.URI;
import java.util.Date;

public class Track extends Item {

	private Date date;

	private Date publishedDate;

	private String comments;

	private String language;

	private String guid;

	private Boolean permaLink;

	/**
	 * Storing the feed makes getFeedLink work. Unlike WriterFactory.createTrack, this constructor
	 * does not add the track to the feed's list, and the date has no setter.
	 */
	public Track(XmlOutput feed, Date date) {
		this.feed = feed;
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Item keeps the link as text, so a relative URI such as x/y.html stays as written.
	 */
	public void setLink(URI link) {
		this.link = link.toString();
	}

	public Date getPublishedDate() {
		return publishedDate;
	}

	public void setPublishedDate(Date publishedDate) {
		this.publishedDate = publishedDate;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Boolean getPermaLink() {
		return permaLink;
	}

	public void setPermaLink(Boolean permaLink) {
		this.permaLink = permaLink;
	}
}
