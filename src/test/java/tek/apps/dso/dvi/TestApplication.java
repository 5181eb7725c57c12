/*
 * Brings the application up for UI tests and offers helpers to find and press its Swing components
 * and to tell when a run is over. start() is called first; it sets the testing properties before
 * the application is obtained. click, find and button then walk the component trees depth-first,
 * and running polls the sequencer and the live threads.
 */
package tek.apps.dso.dvi;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;

import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIFileWriter;

/**
 * Starts the application in testing mode, as the start command does: the constants file is
 * written by DVIFileWriter first when it is absent (relative to the working directory).
 */
public class TestApplication
{
    public static DVIApp start()
    {
        // Both properties are set before the application is obtained.
        System.setProperty(DVIApp.TESTING_MODE_PROPERTY, "true");
        System.setProperty(DVIApp.MESSAGES_DISABLED_PROPERTY, "true");
        File dir = new File(DefaultValues.DEFAULT_INITIAL_DIRECTORY);
        if (!new File(dir, "DVIdco.ai").exists())
        {
            // The folder is created first, so the writer has a place for the file.
            dir.mkdirs();
            DVIFileWriter.main(new String[0]);
        }
        return DVIApp.getApplication();
    }

    /**
     * True until a run has ended: the sequencer is back in Ready and its worker thread has told the
     * listeners (the program's panels validate while they hold their own lock).
     */
    public static boolean running(DVIApp app)
    {
        // A live thread named Sequencer keeps this true after the state is Ready, so callers wait
        // until that worker has finished.
        return !app.getSequencer().isReady() || app.getSequencer().isSequencing()
            || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "Sequencer".equals(t.getName()));
    }

    /** Clicks the named button of the selection panel, also while another panel is shown, or of the master panel. */
    public static void click(String name) throws Exception
    {
        // The selection panel is searched first, so a name found there wins over the same name
        // elsewhere on the master panel.
        Component found = find(DVIMasterPanel.getDVIMasterPanel().getSelectMeasPanel(), name);
        if (found == null)
            found = find(DVIMasterPanel.getDVIMasterPanel(), name);
        if (found == null)
            throw new AssertionError("no " + name);
        // A named component that is not a button fails here with a ClassCastException.
        AbstractButton button = (AbstractButton) found;
        // doClick runs on the event thread and invokeAndWait waits for it, so the button's
        // listeners have run when click returns; click must not be called from the event thread.
        EventQueue.invokeAndWait(button::doClick);
    }

    public static Component find(Container container, String name)
    {
        // Depth-first: a component is checked before its children, and the first match in
        // component order is returned, or null when there is none.
        for (Component c : container.getComponents())
        {
            if (name.equals(c.getName()))
                return c;
            if (c instanceof Container)
            {
                Component found = find((Container) c, name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Same walk as find, but matching JButton text instead of component names.
     */
    public static JButton button(Container container, String text)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JButton && text.equals(((JButton) c).getText()))
                return (JButton) c;
            if (c instanceof Container)
            {
                JButton found = button((Container) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
