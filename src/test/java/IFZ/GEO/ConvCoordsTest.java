/*
 * Checks ConvCoords in both directions: decimal degrees to a hemisphere letter plus zero-padded
 * degree, minute and second strings, and back to signed decimal degrees.
 */
package IFZ.GEO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvCoordsTest {

	/** The station form's decimal to degrees-minutes-seconds conversion rounds to the nearest second. */
	@Test
	public void decimalASexagesimal() {
		ConvCoords cv = new ConvCoords();
		// 0.925 × 60 = 55.5′, that is 55′ 30″. Latitude degrees are padded to two digits, so -9.5
		// gives "09".
		assertArrayEquals(new Object[] { "N", "18", "55", "30" }, cv.DecToLat(18.925));
		assertArrayEquals(new Object[] { "S", "09", "30", "00" }, cv.DecToLat(-9.5));
		// Three-digit longitude degrees are kept whole: 101 stays 101.
		assertArrayEquals(new Object[] { "W", "99", "14", "15" }, cv.DecToLog(-99.2375));
		assertArrayEquals(new Object[] { "E", "101", "15", "00" }, cv.DecToLog(101.25));
	}

	/** Back to decimal degrees (KML): south and west are negative. */
	@Test
	public void sexagesimalADecimal() {
		ConvCoords cv = new ConvCoords();
		assertEquals(18.925, cv.LatToDec(18, 55, 30, "N"), 1e-9);
		assertEquals(-18.925, cv.LatToDec(18, 55, 30, "S"), 1e-9);
		assertEquals(-99.2375, cv.LogToDec(99, 14, 15, "W"), 1e-9);
	}
}
