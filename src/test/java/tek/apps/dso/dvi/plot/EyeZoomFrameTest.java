/*
 * Tests the Save button of the zoomed eye frame. Each test starts the program, shows the frame
 * with saving enabled and gets its own temporary folder; the save helper presses Save without
 * blocking, finds the modal file chooser among the open windows and approves a name in that
 * folder. The first test reads back the JPEG and checks its size, and the second answers the
 * message raised by a name with an extra dot and checks that nothing was written. Small helpers
 * walk the component tree to find the chooser, named components and dialog buttons.
 */
package tek.apps.dso.dvi.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.TestApplication;

/** Save on the zoomed eye frame: the chooser's name, checked for .jpg, receives a JPEG of the plot. */
class EyeZoomFrameTest
{
    /**
     * A fresh temporary folder per test, so a file left by one test cannot satisfy another.
     */
    private File dir;

    @BeforeEach
    void show() throws Exception
    {
        TestApplication.start();
        dir = Files.createTempDirectory("eye-zoom").toFile();
        // Save is enabled while no run is going on
        EventQueue.invokeAndWait(() -> {
            // Saving is switched on before the frame is shown, on the event thread.
            EyeZoomFrame.getEyeZoomFrame().setSaveState(true);
            EyeZoomFrame.getEyeZoomFrame().setVisible(true);
        });
    }

    @AfterEach
    void hide() throws Exception
    {
        // Hidden after each test so the next one starts by showing the frame again.
        EventQueue.invokeAndWait(() -> EyeZoomFrame.getEyeZoomFrame().setVisible(false));
    }

    @Test
    void saveWritesTheNamedJpeg() throws Exception
    {
        save("zoomed");

        BufferedImage image = ImageIO.read(new File(dir, "zoomed.jpg"));
        assertNotNull(image);
        // The written image has the frame's constant width and height, not the size of the window
        // on screen.
        assertEquals(EyeZoomConstants.WIDTH, image.getWidth());
        assertEquals(EyeZoomConstants.HEIGHT, image.getHeight());
    }

    @Test
    void nameWithAnotherDotIsRefused() throws Exception
    {
        // The chooser's name contains an extra dot, so the frame shows a "Zoomed Eye" message,
        // which is answered with OK.
        save("zoomed.eye");
        answer("Zoomed Eye", "OK");

        assertFalse(new File(dir, "zoomed.eye.jpg").exists());
    }

    /** Presses Save and approves the chooser with the name in the test's folder. */
    private void save(String name) throws Exception
    {
        AbstractButton save = (AbstractButton) find(EyeZoomFrame.getEyeZoomFrame(), "SaveButton");
        // invokeLater because the chooser is modal: clicking with invokeAndWait would block the
        // test until the chooser closed.
        EventQueue.invokeLater(save::doClick);
        JFileChooser chooser = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms for up to 10 s over all showing dialogs for one that holds a
        // JFileChooser.
        while (chooser == null && System.currentTimeMillis() < end)
        {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                    chooser = chooser((Container) window);
            Thread.sleep(50);
        }
        assertNotNull(chooser, "no file chooser");
        // An effectively final copy, needed by the lambda below.
        JFileChooser shown = chooser;
        EventQueue.invokeAndWait(() -> {
            shown.setSelectedFile(new File(dir, name));
            shown.approveSelection();
        });
        // An empty task: it returns only after every event queued before it, including the save
        // set off by the approval, has been handled.
        EventQueue.invokeAndWait(() -> { });
    }

    /**
     * Polls every 50 ms for up to 10 s for a showing dialog of that title, clicks the first button
     * in its tree with that text and fails if none appears.
     */
    private static void answer(String title, String text) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end)
        {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
                    for (Component c : all((Container) window))
                        if (c instanceof JButton && text.equals(((JButton) c).getText()))
                        {
                            EventQueue.invokeAndWait(((JButton) c)::doClick);
                            return;
                        }
            Thread.sleep(50);
        }
        fail("no dialog " + title);
    }

    /**
     * Returns the first file chooser in the container's tree, or null when there is none.
     */
    private static JFileChooser chooser(Container container)
    {
        for (Component c : all(container))
            if (c instanceof JFileChooser)
                return (JFileChooser) c;
        return null;
    }

    private static Component find(Container container, String name)
    {
        for (Component c : all(container))
            if (name.equals(c.getName()))
                return c;
        return null;
    }

    /**
     * Depth first, each component before its children, so find and chooser return the first match
     * in that order.
     */
    private static java.util.List<Component> all(Container container)
    {
        java.util.List<Component> list = new java.util.ArrayList<>();
        for (Component c : container.getComponents())
        {
            list.add(c);
            if (c instanceof Container)
                list.addAll(all((Container) c));
        }
        return list;
    }
}
