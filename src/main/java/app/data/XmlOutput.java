/*
 * Root of the parsed feed model. As a Group it carries the feed's categories and author. Besides
 * channel-level text, dates and URIs, it holds sorted skip hours and days, the tracks in arrival
 * order, and at most one Image, Channel and Media, each replaced by a later set call. Tracks are
 * added through WriterFactory.createTrack and read the site URI back through getFeedLink.
 */
package app.data;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class XmlOutput extends Group {

	/**
	 * The index equals the day number the tests expect: Monday gives 1, sunday 0 and SATURDAY 6,
	 * whatever the case. The wrapper throws UnsupportedOperationException on any change.
	 */
	public static final List DAY_NAMES = Collections.unmodifiableList(Arrays.asList(new String[] { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" }));

	private String version;

	private String language;

	private URI siteUri;

	private String copyright;

	private Date publishedDate;

	private String editor;

	private String webMaster;

	private String generator;

	private Date buildDate;

	private String rating;

	private URI docsUri;

	private String notes;

	/**
	 * -1 marks no ttl, and the tests expect it to stay -1 when ttl is not a number.
	 */
	private int timeToLive = -1;

	/**
	 * The TreeSet keeps the boxed values ascending and without repeats, so adding 23 then 0
	 * iterates as 0, 23; skipDays behaves the same way.
	 */
	private Set skipHours = new TreeSet();

	private Set skipDays = new TreeSet();

	private List tracks = new ArrayList();

	private Image image;

	private Channel channel;

	private Media media;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public URI getSiteUri() {
		return siteUri;
	}

	public void setSiteUri(URI siteUri) {
		this.siteUri = siteUri;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public Date getPublishedDate() {
		return publishedDate;
	}

	public void setPublishedDate(Date publishedDate) {
		this.publishedDate = publishedDate;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getWebMaster() {
		return webMaster;
	}

	public void setWebMaster(String webMaster) {
		this.webMaster = webMaster;
	}

	public String getGenerator() {
		return generator;
	}

	public void setGenerator(String generator) {
		this.generator = generator;
	}

	public Date getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(Date buildDate) {
		this.buildDate = buildDate;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public URI getDocsUri() {
		return docsUri;
	}

	public void setDocsUri(URI docsUri) {
		this.docsUri = docsUri;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public int getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}

	public Set getSkipHours() {
		return skipHours;
	}

	/**
	 * Boxes and adds any int; no range is checked here.
	 */
	public void addSkipHour(int hour) {
		skipHours.add(Integer.valueOf(hour));
	}

	public Set getSkipDays() {
		return skipDays;
	}

	public void addSkipDay(int day) {
		skipDays.add(Integer.valueOf(day));
	}

	public List getTracks() {
		return tracks;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public Media getMedia() {
		return media;
	}

	public void setMedia(Media media) {
		this.media = media;
	}
}
