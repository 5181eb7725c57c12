/*
 * Drives save and recall through remote variables sent by the simulated scope's controller, then
 * checks the file on disk and the preference value restored from it. Both waits poll every 50 ms
 * for at most 100 tries, about five seconds, because the remote event is handled on another
 * thread.
 */
package tek.apps.dso.dvi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.data.PreferenceData;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.sim.SimulatedScope;

class DVIVariableDispatcherTest
{
    /**
     * Sends a VARIABLE:VALUE command with the name and value quoted; the registry's GPIB device
     * must be a SimulatedScope, or the cast throws.
     */
    private static void controller(String name, String value)
    {
        ((SimulatedScope) ScopeProxyRegistry.getRegistry().getGpibDevice())
                .controllerSend("VARIABLE:VALUE \"" + name + "\",\"" + value + "\"");
    }

    @Test
    void remoteSaveWritesAndRemoteRecallReadsTheSetupFile() throws Exception
    {
        DVIApp app = TestApplication.start();
        PreferenceData preferences = (PreferenceData) app.getPreferenceModel();
        DVISaveRecallDispatcher saveRecall = DVISaveRecallDispatcher.getDVISaveRecallDispatcher();
        File directory = new File(saveRecall.getSaveDirectory());
        directory.mkdirs();
        File saved = new File(directory, "remoteSave.ini");
        // Deleted first, so the wait below cannot pass on a file left by an earlier run.
        saved.delete();

        preferences.setNumberOfAcq(123);
        saveRecall.setSaveFileName("remoteSave.ini");
        controller("Save", "1");
        for (int i = 0; i < 100 && !saved.isFile(); i++)
            Thread.sleep(50);
        assertTrue(saved.isFile());

        // Every remote event first saves to the save file, so the recall reads another one.
        preferences.setNumberOfAcq(456);
        saveRecall.setSaveFileName("remoteOther.ini");
        saveRecall.setRecallDirectoryName(saveRecall.getSaveDirectory());
        saveRecall.setRecallFileName("remoteSave.ini");
        controller("Recall", "1");
        JDialog message = null;
        // The recall shows a dialog titled "Recall"; the loop finds it among all windows, and it
        // is hidden on the event thread after the check.
        for (int i = 0; i < 100 && message == null; i++)
        {
            Thread.sleep(50);
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && "Recall".equals(((JDialog) window).getTitle()))
                    message = (JDialog) window;
        }
        assertEquals(123, preferences.getNumberOfAcq());
        JDialog shown = message;
        EventQueue.invokeAndWait(() -> shown.setVisible(false));
        // Removes both files the test wrote, so a later run starts without them.
        new File(directory, "remoteOther.ini").delete();
        saved.delete();
    }
}
