/*
 * Each create method except createTrackId returns its new object already linked into the parent,
 * so callers fill it in place. Methods that go through a setter (author, source, image, channel,
 * media) replace an earlier object, while tags, tracks and enclosures accumulate. Calling
 * createItem twice on one group leaves only the second item as author.
 */
package app.data;

import java.util.Date;

/**
 * Makes the feed model's objects and hangs each on the parent it is given.
 */
public class WriterFactory {

	public Item createItem(Long id, Group group) {
		Item item = new Item();
		group.setAuthor(item);
		return item;
	}

	public Style createStyle(Long id, Group group) {
		Style style = new Style();
		group.getTags().add(style);
		return style;
	}

	public Track createTrack(Long id, XmlOutput feed, Date date) {
		Track track = new Track(feed, date);
		feed.getTracks().add(track);
		return track;
	}

	public LinkOutput createLinkOutput(Long id, Track track) {
		LinkOutput output = new LinkOutput();
		track.getLinks().add(output);
		return output;
	}

	public Link createLink(Track track) {
		Link link = new Link();
		track.setSource(link);
		return link;
	}

	/**
	 * Creates no object; it sets the guid and its permalink flag on the track directly.
	 */
	public void createTrackId(Track track, String value, Boolean permanent) {
		track.setGuid(value);
		track.setPermaLink(permanent);
	}

	public Image createImage(XmlOutput feed) {
		Image image = new Image();
		feed.setImage(image);
		return image;
	}

	public Channel createChannel(XmlOutput feed) {
		Channel channel = new Channel();
		feed.setChannel(channel);
		return channel;
	}

	public Media createMedia(XmlOutput feed) {
		Media media = new Media();
		feed.setMedia(media);
		return media;
	}
}
