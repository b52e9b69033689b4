/*
 * Checks that FifUtil.getPrice gives two decimals, rounding half up: 2.675 gives "2.68" and 3
 * gives "3.00".
 */
package fifthutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FifUtilTest {

    @Test
    public void getPriceRoundsHalfUpToTwoDecimals() {
        assertEquals("2.68", FifUtil.getPrice(2.675));
        assertEquals("3.00", FifUtil.getPrice(3));
        assertEquals("0.10", FifUtil.getPrice(0.104));
    }
}
