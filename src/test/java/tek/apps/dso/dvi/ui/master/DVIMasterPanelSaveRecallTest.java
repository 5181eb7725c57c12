/*
 * Drives the main DVI panel through saving a setup, recalling the default setup and recalling a
 * saved file, as a user would, and checks both the application models and the panel widgets at
 * each stage. setUp gives every test the same starting state: prompts and cursors off, the
 * recent-files list moved into the JUnit temporary directory, Rise and Fall selected with its
 * configuration panel shown, and a daemon thread that answers each option pane with its first
 * option and records the pane's message. Every widget change goes through onEdt, so it runs on the
 * Swing event thread and has finished before the next step starts. tearDown puts the panel back in
 * its default state.
 */
package tek.apps.dso.dvi.ui.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tek.apps.dso.dvi.TestApplication.find;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.TestApplication;
import tek.apps.dso.dvi.interfaces.PreferencesInterface;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.swing.support.TekLabelledNumericInput;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;

/**
 * Save, recall default and recall through the main panel's own methods, with the option panes the
 * panel shows answered by the first option (Yes / OK) and their messages recorded.
 */
class DVIMasterPanelSaveRecallTest
{
    /**
     * JUnit makes a fresh directory for each test, so saved setups and the recent-files list never
     * carry over from one test to the next.
     */
    @TempDir
    Path directory;

    private DVIApp app;
    private DVIMasterPanel master;
    /**
     * The answerer thread appends to this list while the test thread reads and clears it, so a
     * copy-on-write list keeps both sides from failing with concurrent modification.
     */
    private final List<String> messages = new CopyOnWriteArrayList<>();
    /**
     * Marked volatile so the answerer thread sees the false value that tearDown sets on the test
     * thread, and its loop ends.
     */
    private volatile boolean answering;
    private Thread answerer;

    @BeforeEach
    void setUp() throws Exception
    {
        app = TestApplication.start();
        // An empty task queued behind the start-up events makes the test wait until those events
        // have run, before it fetches the panel singleton.
        EventQueue.invokeAndWait(() -> { });
        master = DVIMasterPanel.getDVIMasterPanel();
        PreferencesInterface prefs = app.getPreferenceModel();
        prefs.setPromptResultReset(false);
        prefs.setPromptEnabled(false);
        prefs.setCursorEnabled(false);
        // Saves and recalls add entries to the recent-files list, so the list is kept in the
        // temporary directory for the length of each test and reset in tearDown.
        SaveRecallDispatcher.getSaveRecallDispatcher().setRecentFileName(
                directory.resolve("recentfilelist.txt").toString());
        // Rise and Fall must be selected and its configuration panel shown before the tests run,
        // because combo and knob look for HystInput, PatternCombo and the other widgets inside
        // getConfigMeasPanel.
        onEdt(() -> click(master.getSelectMeasPanel(), "TransRiseFallButton"));
        onEdt(() -> master.setCurrentConfigPanel());
        // The answerer starts only after setup. It runs as a daemon so that, if it is still
        // looping, it cannot keep the JVM alive.
        answering = true;
        answerer = new Thread(this::answerOptionPanes, "answerer");
        answerer.setDaemon(true);
        answerer.start();
    }

    @AfterEach
    void tearDown() throws Exception
    {
        // the program is shared with the other test classes: leave it with its default setup
        onEdt(() -> master.defaultSettings());
        // The answerer is stopped only after defaultSettings, so the pane that the default recall
        // shows is still answered. join waits at most 2 s, while one pass of the loop takes about
        // 50 ms.
        answering = false;
        answerer.join(2000);
        onEdt(() -> master.setSelectMeasPanel());
        // Puts the list back to a plain file name, which resolves against the working directory.
        SaveRecallDispatcher.getSaveRecallDispatcher().setRecentFileName("recentfilelist.txt");
    }

    @Test
    void savedSetupSurvivesRecallDefaultAndIsRecalled() throws Exception
    {
        // A selection, a user Tbit, configuration values and a preference, made on the panels.
        onEdt(() -> click(master.getSelectMeasPanel(), "TbitButton"));
        onEdt(() -> click(master.getSelectMeasPanel(), "UserButton"));
        onEdt(() -> ((TekLabelledNumericInput) find(master.getSelectMeasPanel(), "UserInput")).getModel().setValue(1.5e-9));
        onEdt(() -> click(master.getSelectMeasPanel(), "TransRiseFallButton"));
        onEdt(() -> master.setCurrentConfigPanel());
        onEdt(() -> combo("Source2Combo").setSelectedItem("Ch3"));
        onEdt(() -> combo("Pair1Combo").setSelectedItem("RX2"));
        onEdt(() -> combo("PatternCombo").setSelectedItem("Half Clock"));
        onEdt(() -> knob("HystInput").getModel().setValue(8.0));
        // invokeLater is used because the Preferences action opens a modal dialog: invokeAndWait
        // would block the test thread until someone closed it. waitForDialog then polls for the
        // dialog from the test thread.
        EventQueue.invokeLater(() -> master.actionPerformed(new java.awt.event.ActionEvent(
                findMenuItem("Preferences..."), 0, "")));
        JDialog prefDialog = waitForDialog("PreferenceDialog");
        onEdt(() -> {
            click(prefDialog, "TP3Button");
            click(prefDialog, "OkButton");
        });
        // Flushes any events queued by the OK click before the models are checked.
        EventQueue.invokeAndWait(() -> { });
        // Checking the models before saving proves the panels really changed them, so the later
        // match after recall can come only from the file.
        assertSavedValues();

        File file = directory.resolve("MySetup.ini").toFile();
        onEdt(() -> master.saveProcess(file));
        assertTrue(messages.contains("Settings saved successfully."), messages.toString());
        // ISO-8859-1 turns each byte into one char, so any file content decodes. Each section
        // header must be followed by CRLF and must match the written name exactly.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        for (String section : new String[] {"[Application]", "[Tbit Module]", "[Meas Select Module]",
                "[Prefrences Module]", "[Meas Config Module]", "[Eye Config Module]", "[RTFT Config Module]",
                "[Skew Config Module]", "[Common Config Module]", "[Report Module]", "[Checksum]"})
            assertTrue(text.contains(section + "\r\n"), section);

        messages.clear();
        // The assertions that follow give the default values. Each differs from the value saved
        // before it, so the recall further down has something to restore.
        onEdt(() -> master.defaultSettings());
        EventQueue.invokeAndWait(() -> { });
        assertTrue(messages.contains("Default setup recalled successfully."), messages.toString());
        assertEquals("Tbit measurement", app.getMeasurement().getAlgorithmName());
        assertEquals("Calculated", TbitFromClock.getTbitFromClock().getTbitMode());
        assertEquals("Ch2", app.getDVIMeasConfigInterface().getTriggerChannel());
        assertEquals("RX0", app.getCommonConfigData().getDataPair());
        assertEquals("VSwing Prp", app.getDataRepository().getDVIEyeConfigData().getVSwingPattern());
        assertEquals(5.0, app.getDataRepository().getRTFTConfigData().getHysterisis());
        assertEquals("Test at TP2&TP3", app.getPreferenceModel().getTestPoint());
        assertEquals("Pseudo Random", combo("PatternCombo").getSelectedItem());
        assertEquals(5.0, knob("HystInput").getModel().getValue());

        messages.clear();
        onEdt(() -> master.recallProcess(file));
        EventQueue.invokeAndWait(() -> { });
        assertTrue(messages.contains("File recalled successfully."), messages.toString());
        assertSavedValues();
        // Selected buttons on the selection panel show that the panels, not only the models, were
        // refreshed from the file.
        assertTrue(((AbstractButton) find(master.getSelectMeasPanel(), "TransRiseFallButton")).isSelected());
        assertTrue(((AbstractButton) find(master.getSelectMeasPanel(), "UserButton")).isSelected());
        assertEquals("Half Clock", combo("PatternCombo").getSelectedItem());
        assertEquals(8.0, knob("HystInput").getModel().getValue());
        // The configuration panel is set again before the two source and pair combos are read.
        onEdt(() -> master.setCurrentConfigPanel());
        assertEquals("Ch3", combo("Source2Combo").getSelectedItem());
        assertEquals("RX2", combo("Pair1Combo").getSelectedItem());
    }

    /**
     * Checks the values made in the first test. The "Half Clock" choice in PatternCombo is held in
     * the eye data as " VSwing Hcp", with its leading space. The Tbit is compared within 1e-15 s.
     */
    private void assertSavedValues()
    {
        assertEquals("Transmitter Rise and Fall Time", app.getMeasurement().getAlgorithmName());
        assertEquals("User", TbitFromClock.getTbitFromClock().getTbitMode());
        assertEquals(1.5e-9, TbitFromClock.getTbitFromClock().getTbit(), 1e-15);
        assertFalse(TbitFromClock.getTbitFromClock().isInvalid());
        assertEquals("Ch3", app.getDVIMeasConfigInterface().getTriggerChannel());
        assertEquals("RX2", app.getCommonConfigData().getDataPair());
        assertEquals(" VSwing Hcp", app.getDataRepository().getDVIEyeConfigData().getVSwingPattern());
        assertEquals(8.0, app.getDataRepository().getRTFTConfigData().getHysterisis());
        assertEquals("Test at TP3", app.getPreferenceModel().getTestPoint());
    }

    /**
     * A file saved with 6.0 has its Hysterisis line edited to 9.0 while its Checksum section is
     * left as written. The knob is then set to 7.0. The recall must show only the corruption
     * message and keep 7.0, so neither the saved value nor the edited value is applied.
     */
    @Test
    void tamperedFileIsRefusedAndChangesNothing() throws Exception
    {
        onEdt(() -> knob("HystInput").getModel().setValue(6.0));
        File file = directory.resolve("tampered.ini").toFile();
        onEdt(() -> master.saveProcess(file));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        Files.write(file.toPath(), text.replace("Hysterisis Value=6.0", "Hysterisis Value=9.0")
                .getBytes(StandardCharsets.ISO_8859_1));
        onEdt(() -> knob("HystInput").getModel().setValue(7.0));

        messages.clear();
        onEdt(() -> master.recallProcess(file));
        EventQueue.invokeAndWait(() -> { });

        // Equality with a one-element list also proves that no success pane or other pane
        // appeared.
        assertEquals(List.of("Recalled file may be corrupted."), messages);
        assertEquals(7.0, app.getDataRepository().getRTFTConfigData().getHysterisis());
    }

    @Test
    void recentListsHoldTheFilesAfterTheModelIsReloaded() throws Exception
    {
        File file = directory.resolve("Recent.ini").toFile();
        onEdt(() -> knob("HystInput").getModel().setValue(4.0));
        onEdt(() -> master.saveProcess(file));
        onEdt(() -> master.recallProcess(file));

        // A restart reads the lists back from the recent-files list file.
        SaveRecallAppModel model = SaveRecallDispatcher.getSaveRecallAppModel();
        // Emptying the four vectors acts like a restart. loadRecentFiles must refill them from the
        // list file in the temporary directory.
        model.saveVector.clear();
        model.fullPathSaveVector.clear();
        model.recallVector.clear();
        model.fullPathRecallVector.clear();
        SaveRecallDispatcher.getSaveRecallDispatcher().loadRecentFiles();
        onEdt(() -> {
            master.populateRecentlySavedMenu();
            master.populateRecentlyRecalledMenu();
        });
        // Each menu entry is numbered from "1. " and shows the file name without its folder.
        assertEquals("1. Recent.ini", master.firstSavedMenuItem.getText());
        assertEquals("1. Recent.ini", master.firstRecalledMenuItem.getText());

        // Recently Recalled 1 recalls that file after the confirmation.
        onEdt(() -> knob("HystInput").getModel().setValue(9.0));
        messages.clear();
        // The action is invoked directly with the menu item as its source. The answerer confirms
        // the question pane first and then the success pane, which gives the two-message order
        // checked below.
        onEdt(() -> master.actionPerformed(new java.awt.event.ActionEvent(master.firstRecalledMenuItem, 0, "")));
        EventQueue.invokeAndWait(() -> { });
        assertEquals(List.of("Do you want to recall Settings ?", "File recalled successfully."), messages);
        assertEquals(4.0, app.getDataRepository().getRTFTConfigData().getHysterisis());
    }

    /** Save through the file chooser writes its probe beside the setup without touching a file of the same name. */
    @Test
    void saveLeavesAFileNamedLikeItsProbeAlone() throws Exception
    {
        File check = directory.resolve("check.ini").toFile();
        Files.write(check.toPath(), "mine".getBytes(StandardCharsets.ISO_8859_1));
        // saveSettings opens a modal file chooser, so it is queued and the test thread searches
        // for it.
        EventQueue.invokeLater(() -> master.saveSettings());
        JFileChooser chooser = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), for a showing dialog whose content
        // pane's first child is a JFileChooser.
        for (int i = 0; i < 100 && chooser == null; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
                    chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
        // A final copy of the loop variable, so the lambda below can use it.
        JFileChooser shown = chooser;
        onEdt(() -> {
            shown.setSelectedFile(directory.resolve("MySetup.ini").toFile());
            shown.approveSelection();
        });
        // The save runs after the chooser closes, so the test waits up to about 5 s for its
        // success message.
        for (int i = 0; i < 100 && !messages.contains("Settings saved successfully."); i++)
            Thread.sleep(50);
        assertTrue(messages.contains("Settings saved successfully."), messages.toString());
        // A check.ini that was already there must keep its "mine" content after the save.
        assertEquals("mine", new String(Files.readAllBytes(check.toPath()), StandardCharsets.ISO_8859_1));
    }

    /**
     * Every 50 ms, on the event thread, looks through the showing dialogs for an option pane,
     * records its message as text and sets its value to 0, the first option. For a pane shown in
     * its own dialog, a new value closes that dialog. Any exception, including an interrupt, ends
     * the thread.
     */
    private void answerOptionPanes()
    {
        while (answering)
        {
            try
            {
                // invokeAndWait also runs while a modal pane is showing, because a modal dialog
                // keeps dispatching events.
                EventQueue.invokeAndWait(() -> {
                    for (Window w : Window.getWindows())
                    {
                        if (w.isShowing() && w instanceof JDialog)
                        {
                            JOptionPane pane = optionPane(((JDialog) w).getContentPane());
                            if (pane != null)
                            {
                                messages.add(String.valueOf(pane.getMessage()));
                                pane.setValue(Integer.valueOf(0));
                            }
                        }
                    }
                });
                Thread.sleep(50);
            }
            catch (Exception e)
            {
                return;
            }
        }
    }

    /**
     * Depth-first search that returns the first JOptionPane found under the container, or null.
     */
    private static JOptionPane optionPane(Container c)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JOptionPane)
                return (JOptionPane) child;
            if (child instanceof Container)
            {
                JOptionPane p = optionPane((Container) child);
                if (p != null)
                    return p;
            }
        }
        return null;
    }

    /**
     * Polls for up to about 5 s for a showing window with the given component name. The cast
     * expects that window to be a JDialog. Fails the test if none appears.
     */
    private JDialog waitForDialog(String name) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            for (Window w : Window.getWindows())
                if (w.isShowing() && name.equals(w.getName()))
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError(name + " not shown");
    }

    private Component findMenuItem(String text)
    {
        return findText(master.getMenuBar(), text);
    }

    /**
     * A JMenu keeps its items in its popup rather than as children, so getMenuComponents is used
     * for it. The search is depth-first and returns the first button whose text matches exactly.
     */
    private static Component findText(Container c, String text)
    {
        Component[] children = c instanceof javax.swing.JMenu
                ? ((javax.swing.JMenu) c).getMenuComponents() : c.getComponents();
        for (Component child : children)
        {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return child;
            if (child instanceof Container)
            {
                Component found = findText((Container) child, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * doClick runs the button's action listeners before it returns, so every caller wraps it in
     * onEdt.
     */
    private static void click(Container c, String name)
    {
        ((AbstractButton) find(c, name)).doClick();
    }

    private JComboBox combo(String name)
    {
        return (JComboBox) find(master.getConfigMeasPanel(), name);
    }

    private TekLabelledNumericInput knob(String name)
    {
        return (TekLabelledNumericInput) find(master.getConfigMeasPanel(), name);
    }

    /**
     * Blocks until r has run on the event thread. An exception thrown by r comes back wrapped in
     * InvocationTargetException and fails the test.
     */
    private static void onEdt(Runnable r) throws Exception
    {
        EventQueue.invokeAndWait(r);
    }
}
