/*
 * Checks Fmt.sprint against printf-style patterns, whole and pieced together with FmtParameters,
 * and Fmt.atoi on text with trailing characters.
 */
package tns.core.jutil.string;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class FmtTest {

	@Test
	public void formatsAsTheCodeUsesIt() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY); // a ',' decimal-point locale must not leak in
		try {
			assertEquals("00012345", Fmt.sprint("%08d", Integer.parseInt("12345")));
			assertEquals("  7", Fmt.sprint("%3d", 7));
			assertEquals("  -7", Fmt.sprint(" %3d", -7));
			// 27.46 rounded to one decimal is 27.5, four wide after the literal space.
			assertEquals(" 27.5", Fmt.sprint(" %4.1f", 27.46));
			assertEquals("-63.25", Fmt.sprint("%6.2f", -63.2549));
			assertEquals("  4.10", Fmt.sprint("%6.2f", 4.1f));
			assertEquals("1.23e-05", Fmt.sprint("%1.2e", 0.0000123));
			assertEquals("1.00e+00", Fmt.sprint("%1.2e", 1.0));
			assertEquals("12.35", Fmt.sprint("%2.2f", 12.345678));
			assertEquals("This a test of int: 10", Fmt.sprint("This a test of int: %d", 10L));
			// %% gives a literal %, and %d with 3.9 prints 3: the fraction is cut, not rounded.
			assertEquals("100% of 3 dB", Fmt.sprint("100%% of %d dB", 3.9));
			assertEquals("x=a, y=b", Fmt.sprint(new FmtParameters().add("x=%c", 'a').add(", y=%s", "b")));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void atoiReadsTheLeadingDigits() {
		assertEquals(42, Fmt.atoi("42"));
		// Reading stops at the first non-digit, so "255,128,0" gives 255; text with no leading
		// number gives 0.
		assertEquals(255, Fmt.atoi("255,128,0"));
		assertEquals(-7, Fmt.atoi(" -7 dB"));
		assertEquals(3, Fmt.atoi("3abc"));
		assertEquals(0, Fmt.atoi("abc"));
		assertEquals(0, Fmt.atoi(""));
	}
}
