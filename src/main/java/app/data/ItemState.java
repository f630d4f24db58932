/*
 * Reading states; the tests count NEW, UNREAD and UPDATED as unread.
 */
package app.data;

public enum ItemState {
	NEW, UNREAD, UPDATED, READ
}
