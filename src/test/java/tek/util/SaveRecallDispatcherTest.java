/*
 * Saves and recalls two SaveRecallObject participants through a SaveRecallDispatcher into a
 * temporary setup file, then checks their values and the property-change events reported. Each
 * test gets a fresh dispatcher and event map. The participants and the static app model are
 * shared, so setUp points the model's save and recall directories at this test's directory every
 * time. A participant takes a section from the reader only when the next line is its own header.
 */
package tek.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaveRecallDispatcherTest {

    /** A setup file participant with one value, following the section contract of the application's modules. */
    static class Module implements SaveRecallObject {
        private final String header;
        private final String defaultValue;
        /**
         * Package-visible, so tests can set it before a save and read it after a recall.
         */
        String value;

        Module(String header, String defaultValue) {
            this.header = header;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public String defaultSettingString() {
            // Same layout as a saved section (header line, Value= line, blank line) with CRLF line
            // ends.
            return header + "\r\nValue=" + defaultValue + "\r\n\r\n";
        }

        public void saveToStream(DataOutputStream stream) {
            try {
                // writeBytes keeps only the low byte of each char, which is why the test reads the
                // file back as ISO-8859-1.
                stream.writeBytes(header + "\r\nValue=" + value + "\r\n\r\n");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void recallFromReader(BufferedReader reader) {
            try {
                // The mark lets the reader be rewound when the next line is another module's
                // header, leaving that line for its own participant. 500 chars is the read-ahead
                // limit before the mark is lost.
                reader.mark(500);
                String line = reader.readLine();
                if (line == null || !line.equals(header)) {
                    reader.reset();
                    return;
                }
            } catch (IOException e) {
                return;
            }
            // The app model reads the rest of the section, and the tests expect it to yield the
            // text after Value=.
            value = SaveRecallDispatcher.getSaveRecallAppModel().getStringFromReader(reader);
        }
    }

    // The model is shared by every dispatcher, so the same two participants serve all tests.
    private static final Module ALPHA = new Module("[Alpha Module]", "a0");
    private static final Module BETA = new Module("[Beta Module]", "b0");

    @TempDir
    Path directory;

    private SaveRecallDispatcher dispatcher;
    /**
     * Holds the last new value per property name. JUnit makes a new test instance for each test,
     * so the map starts empty every time.
     */
    private final Map<String, Object> events = new HashMap<>();

    @BeforeEach
    void setUp() throws Exception {
        dispatcher = new SaveRecallDispatcher();
        Vector participants = new Vector();
        participants.addElement(ALPHA);
        participants.addElement(BETA);
        dispatcher.addSaveRecallParticipants(participants);
        dispatcher.addPropertyChangeListener(evt -> events.put(evt.getPropertyName(), evt.getNewValue()));
        SaveRecallAppModel model = SaveRecallDispatcher.getSaveRecallAppModel();
        model.setSaveDirectory(directory.toString());
        model.setRecallDirectory(directory.toString());
        dispatcher.setSaveName("setup.ini");
        dispatcher.setRecallName("setup.ini");
    }

    @Test
    void savedSectionsAreRecalled() throws Exception {
        ALPHA.value = "first";
        BETA.value = "second";
        dispatcher.saveState();
        assertEquals(SaveRecallInterface.SAVE_MESSAGE, events.get(SaveRecallInterface.SAVE_SUCCEEDS));

        ALPHA.value = "changed";
        BETA.value = "changed";
        dispatcher.recallState();

        assertEquals("first", ALPHA.value);
        assertEquals("second", BETA.value);
        assertEquals(SaveRecallInterface.RECALL_MESSAGE, events.get(SaveRecallInterface.RECALL_SUCCEEDS));
        // A clean file must report no checksum result at all.
        assertFalse(events.containsKey(SaveRecallInterface.CHK_RESULT));
    }

    @Test
    void tamperedFileReportsChecksumErrorAndRecallsNothing() throws Exception {
        ALPHA.value = "first";
        BETA.value = "second";
        dispatcher.saveState();
        Path file = directory.resolve("setup.ini");
        String text = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
        // Swaps one character without changing the length, so the only thing that breaks is the
        // stored checksum.
        Files.write(file, text.replace("Value=second", "Value=secohd").getBytes(StandardCharsets.ISO_8859_1));

        ALPHA.value = "changed";
        dispatcher.recallState();

        assertEquals(SaveRecallInterface.SAVE_RECALL_INVALID_CHECKSUM, events.get(SaveRecallInterface.CHK_RESULT));
        assertFalse(events.containsKey(SaveRecallInterface.RECALL_SUCCEEDS));
        // Alpha's section was not touched, yet Alpha keeps the changed value: a bad checksum stops
        // the whole recall.
        assertEquals("changed", ALPHA.value);
    }

    @Test
    void defaultRecallAppliesEachDefaultSection() throws Exception {
        ALPHA.value = "first";
        BETA.value = "second";
        // Recalling under the DEFAULT name is expected to apply each participant's default
        // section, a0 and b0, rather than a file's values.
        dispatcher.setRecallName(SaveRecallInterface.DEFAULT);
        dispatcher.recallState();

        assertEquals("a0", ALPHA.value);
        assertEquals("b0", BETA.value);
        assertTrue(events.containsKey(SaveRecallInterface.DEFAULT_SUCCEEDS));
    }
}
