/*
 * Starts the application through TestApplication and checks that testing mode shows DVIMainFrame
 * with DVIMasterPanel as its content pane and the measurement selection panel as the active,
 * visible component.
 */
package tek.apps.dso.dvi;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;

import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.ui.master.DVIMainFrame;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;

class DVIAppTest
{
    @Test
    void startInTestingModeShowsMainFrameWithSelectionPanel() throws Exception
    {
        DVIApp app = TestApplication.start();
        // Waits until the events queued during startup have run, so the frames are showing before
        // the checks.
        EventQueue.invokeAndWait(() -> { });

        assertTrue(app.isInTestingMode());
        DVIMainFrame frame = DVIMainFrame.getDVIMainFrame();
        DVIMasterPanel master = DVIMasterPanel.getDVIMasterPanel();
        assertTrue(frame.isShowing());
        assertSame(master, frame.getContentPane());
        assertSame(master.getSelectMeasPanel(), master.getActiveAppComponent());
        assertTrue(master.getSelectMeasPanel().isShowing());
    }
}
