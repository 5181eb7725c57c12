/*
 * Checks the formatter's engineering-prefix strings for small, large and negative values, through
 * setValueToConvert with the no-argument stringForValue and through the
 * DigitLimitedNumberFormatter entry point.
 */
package tek.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NumberToScientificFormatterTest {

    @Test
    void smallValueGetsPrefixAndDigits() {
        NumberToScientificFormatter formatter = new NumberToScientificFormatter(5);
        formatter.setValueToConvert(0.0012346);
        // The expected strings count the decimal point among the digits: 5 gives "1.235", and
        // after setNumberOfDigits(3) the result is "1.2".
        assertEquals("1.235m", formatter.stringForValue());

        formatter.setNumberOfDigits(3);
        assertEquals("1.2m", formatter.stringForValue());
    }

    @Test
    void largeValueThroughTheBaseEntryPoint() {
        DigitLimitedNumberFormatter formatter = new NumberToScientificFormatter(5);
        assertEquals("12.35M", formatter.stringForValue(12345678.0));
    }

    @Test
    void negativeValueKeepsItsDigitsAfterTheSign() {
        NumberToScientificFormatter formatter = new NumberToScientificFormatter();
        formatter.setValueToConvert(-4.56e-9);
        // The sign is not counted, so the default width still shows "4.560", including a trailing
        // zero.
        assertEquals("-4.560n", formatter.stringForValue());
    }
}
