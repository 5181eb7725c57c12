/*
 * Checks the exit dialog of HideExitControlPanel: Cancel must leave the program running and OK
 * must end it. A TDSApplication subclass counts terminateApplication calls instead of ending the
 * JVM, and the panel is given it as its application. Each press shows the modal dialog without
 * blocking, waits for it, clicks a button by text and waits for it to close.
 */
package tek.apps.dso.dvi.swing.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tek.apps.dso.dvi.TestApplication.button;

import java.awt.EventQueue;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import tek.apps.dso.TDSApplication;
import tek.apps.dso.dvi.TestApplication;

class HideExitControlPanelTest
{
    /** Counts the exits instead of ending the JVM. */
    static class ExitCounter extends TDSApplication
    {
        /**
         * Volatile because it is incremented on the event thread and read on the test thread.
         */
        volatile int exits;

        public void terminateApplication()
        {
            exits++;
        }
    }

    private static void waitShowing(JDialog dialog, boolean showing) throws InterruptedException
    {
        // Waits up to 100 × 50 ms = 5 s, then asserts the state, so a dialog that never reaches it
        // fails the test.
        for (int i = 0; i < 100 && dialog.isShowing() != showing; i++)
            Thread.sleep(50);
        assertEquals(showing, dialog.isShowing());
    }

    /** Shows the modal exit dialog as the menu does and presses one of its buttons. */
    private static void press(HideExitControlPanel panel, String text) throws Exception
    {
        JDialog dialog = panel.getExitJDialog();
        // invokeLater because show() on a modal dialog does not return until it is closed.
        EventQueue.invokeLater(() -> dialog.show());
        waitShowing(dialog, true);
        EventQueue.invokeAndWait(() -> button(dialog.getContentPane(), text).doClick());
        waitShowing(dialog, false);
    }

    @Test
    void cancelKeepsTheProgramAndOkExits() throws Exception
    {
        TestApplication.start();
        HideExitControlPanel panel = new HideExitControlPanel();
        ExitCounter application = new ExitCounter();
        panel.setTdsApplication(application);

        press(panel, "Cancel");
        // Cancel closes the dialog without calling terminateApplication, and OK calls it once.
        assertEquals(0, application.exits);

        press(panel, "OK");
        assertEquals(1, application.exits);
    }
}
