/*
 * Runs toDate over each pattern family, plus unparseable and null input.
 */
package app.data.tuple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ValueUtilsTest {

	@Test
	public void toDateReadsRfc822AndIso8601() {
		// All five strings name one instant: 04:00 GMT is 00:00 EDT, four hours behind, and 06:00
		// at +0200 or +02:00.
		long time = 1055217600000L;
		assertEquals(time, ValueUtils.toDate("Tue, 10 Jun 2003 04:00:00 GMT").getTime());
		assertEquals(time, ValueUtils.toDate("10 Jun 2003 00:00:00 EDT").getTime());
		assertEquals(time, ValueUtils.toDate("Tue, 10 Jun 2003 06:00 +0200").getTime());
		assertEquals(time, ValueUtils.toDate("2003-06-10T04:00:00Z").getTime());
		assertEquals(time, ValueUtils.toDate("2003-06-10T06:00:00.000+02:00").getTime());
		assertNull(ValueUtils.toDate("someday"));
		assertNull(ValueUtils.toDate(null));
	}
}
