/*
 * Checks that a checksum computed over a setup section validates that section once its checksum
 * block is appended, and fails once the section text changes.
 */
package tek.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ContentValidationTest {

    private static String withChecksum(String section, long checksum) {
        // Appends the [Checksum] block, with CRLF line ends, after the section; isChecksumValid is
        // given the text in this form.
        return section + "\r\n[Checksum]\r\nChecksum=" + checksum + "\r\n";
    }

    @Test
    void setupTextValidatesOnlyWhileUnchanged() throws Exception {
        ContentValidation validation = ContentValidation.getContentValidation();
        String section = "[Preferences]\r\nCursors=On\r\nAcquisitions=10";
        // Computed over the section alone, without the block that withChecksum adds.
        long checksum = validation.getChecksum(section);

        assertTrue(validation.isChecksumValid(withChecksum(section, checksum)));
        assertFalse(validation.isChecksumValid(withChecksum(section.replace("10", "11"), checksum)));
    }
}
