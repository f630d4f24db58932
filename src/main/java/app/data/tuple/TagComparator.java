/*
 * Orders Tag objects by name ignoring case; names must not be null.
 */
package app.data.tuple;

import java.util.Comparator;

import app.data.Tag;

public class TagComparator implements Comparator {

	public int compare(Object a, Object b) {
		return ((Tag) a).getName().compareToIgnoreCase(((Tag) b).getName());
	}
}
