/*
 * Checks that F1 on the measurement selection panel starts the help viewer with the selected
 * topic. The help viewer run here is a test program that logs its arguments to the file named by
 * HH_EXE_LOG. The test selects the eye diagram, shows the selection panel, sends F1 to the main
 * frame and restores the earlier selection, all in one event-thread task, then waits for the log
 * and compares its lines.
 */
package tek.apps.dso.dvi.ui.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.TestApplication;

class DVIMainFrameTest
{
    @Test
    void f1OnTheSelectionPanelOpensItsHelpTopic() throws Exception
    {
        // src/test/bin/hh.exe, first on the test PATH, writes its arguments to this file.
        Path log = Paths.get(System.getenv("HH_EXE_LOG"));
        // Deleted first, so the log found later can only come from this key press.
        Files.deleteIfExists(log);
        DVIApp app = TestApplication.start();
        DVIMainFrame frame = DVIMainFrame.getDVIMainFrame();
        // Remembered so the previous measurement is selected again after the key press.
        String selected = app.getMeasurement().getAlgorithmName();
        EventQueue.invokeAndWait(() -> {
            app.getMeasurement().selectAlgorithmNamed("Transmitter Eye Diagram");
            DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel();
            // A KEY_PRESSED event sent straight to the frame, so the help lookup runs inside this
            // event-thread task, before the selection is restored.
            frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
            app.getMeasurement().selectAlgorithmNamed(selected);
        });

        // Waits up to 100 × 50 ms = 5 s for the help program to write its log.
        for (int i = 0; i < 100 && !Files.exists(log); i++)
            Thread.sleep(50);
        assertTrue(Files.exists(log));
        // One argument per line: the map id option, its value and the help file path.
        assertEquals(Arrays.asList("-mapid", "10", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"),
                Files.readAllLines(log));
    }
}
