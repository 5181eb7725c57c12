/*
 * Runs measurements from the Run button and checks what the result panel shows afterwards. Each
 * test starts the program with its prompts off, a fast simulated acquisition rate and a Tbit set
 * directly, then loads simulated signals and picks a measurement. The run helper presses Run,
 * answers any OK message until the run ends and flushes the event queue; the test then waits for
 * the image file that ends the result panel's handling before reading its tables, status icon and
 * files. The last test turns the reset prompt on after a run and checks that changing measurement
 * clears the results.
 */
package tek.apps.dso.dvi.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static tek.apps.dso.dvi.TestApplication.click;
import static tek.apps.dso.dvi.TestApplication.find;
import static tek.apps.dso.dvi.TestApplication.button;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.SimSignals;
import tek.apps.dso.dvi.TestApplication;
import tek.apps.dso.dvi.data.PreferenceData;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.StatDisplayData;
import tek.apps.dso.dvi.utils.Statistics;
import tek.util.NumberToScientificFormatter;

/**
 * The result panel after a run from the Run button: its tables, status icon and the instrument's
 * screen image captured into the reports folder, and the reset prompt on a measurement change.
 */
class NewResultPanelTest
{
    private static final double TBIT = 1e-9;

    /**
     * Set in start() and used by the run and wait helpers.
     */
    private DVIApp app;
    private PreferenceData preferences;
    private SimSignals signals;

    @BeforeEach
    void start() throws Exception
    {
        app = TestApplication.start();
        preferences = (PreferenceData) app.getPreferenceModel();
        preferences.setPromptEnabled(false);
        preferences.setPromptResultReset(false);
        preferences.setPromptTbitValidity(false);
        preferences.setRefDeletion(false);
        preferences.setCursorEnabled(false);
        preferences.setNumberOfAcq(1000);
        System.setProperty("scope.sim.acqRate", "10000");
        // A fresh signal set per test; each test loads the channels its measurement needs.
        signals = SimSignals.temp().use();
        // The Calc button and the Tbit are only set once the sequencer is ready, or after 60 s at
        // most.
        waitUntilReady();
        click("CalcButton");
        TbitFromClock.getTbitFromClock().setTbit(TBIT);
    }

    @AfterEach
    void showSelection() throws Exception
    {
        // Turned off again after every test, so the reset prompt enabled by the last test never
        // carries into another one.
        preferences.setPromptResultReset(false);
        EventQueue.invokeAndWait(() -> DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel());
    }

    @Test
    void eyeRunShowsItsSwingStatusAndScreenImage() throws Exception
    {
        File image = new File(DefaultValues.DEFAULT_REPORT_DIRECTORY, "eyeDiagram.jpg");
        File zoomed = new File(DefaultValues.DEFAULT_REPORT_DIRECTORY, "zoomedEye.jpg");
        // Both files are deleted before the run, so waiting for them below waits for this run's
        // output.
        image.delete();
        zoomed.delete();
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        click("TransEyeButton");
        run();

        // the result panel handles the end of the run on the sequencer's thread: it shows the
        // status, has the instrument's hardcopy write the screen image into the reports folder,
        // then saves the zoomed eye there
        waitFor(zoomed);
        // The screen image is a readable image file.
        assertNotNull(ImageIO.read(image));
        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        JTable table = (JTable) find(panel(), "ResultTable");
        // Row 2 of the result table holds Vswing, and its value is the statistics value in the
        // formatter's scope notation with a V suffix.
        assertEquals("Vswing", table.getValueAt(2, 0));
        assertEquals(new NumberToScientificFormatter().stringForScopeValue(value(stat, "Vswing")) + "V",
            table.getValueAt(2, 1));
        assertEquals("Pass", stat.getStatus());
        ImageIcon icon = (ImageIcon) ((JLabel) find(panel(), "StatusLabel")).getIcon();
        assertTrue(icon.getDescription().endsWith("/pass.gif"), icon.getDescription());
        assertNotNull(ImageIO.read(zoomed));
    }

    @Test
    void skewRunFillsTheStatisticsRow() throws Exception
    {
        // The two channels differ only in one argument, 0 on CH1 and 0.1 * TBIT = 0.1 ns on CH2.
        signals.data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0, 60, 1, 5);
        signals.data("CH2", TBIT, -0.25, 0.25, 0.2e-9, 0.1 * TBIT, 60, 1, 5);
        click("TransInterSkewButton");
        File image = new File(DefaultValues.DEFAULT_REPORT_DIRECTORY, "skew.jpg");
        image.delete();
        run();
        waitFor(image);

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        NumberToScientificFormatter format = new NumberToScientificFormatter();
        JTable table = (JTable) find(panel(), "StatsTable");
        assertEquals("Inter-Pair Skew", table.getValueAt(0, 0));
        // Population shows as a whole number and Min, Max and Mean in scope notation with an s
        // suffix, all in row 0; row 1 stays empty.
        assertEquals("" + (int) value(stat, "Population"), table.getValueAt(0, 1));
        assertEquals(format.stringForScopeValue(value(stat, "Min")) + "s", table.getValueAt(0, 2));
        assertEquals(format.stringForScopeValue(value(stat, "Max")) + "s", table.getValueAt(0, 3));
        assertEquals(format.stringForScopeValue(value(stat, "Mean")) + "s", table.getValueAt(0, 4));
        assertNull(table.getValueAt(1, 0));
    }

    @Test
    void changingMeasurementAfterRunAsksAndClearsResults() throws Exception
    {
        signals.data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0, 60, 1, 5);
        signals.data("CH2", TBIT, -0.25, 0.25, 0.2e-9, 0.1 * TBIT, 60, 1, 5);
        click("TransInterSkewButton");
        File image = new File(DefaultValues.DEFAULT_REPORT_DIRECTORY, "skew.jpg");
        image.delete();
        run();
        waitFor(image);
        JTable table = (JTable) find(panel(), "ResultTable");
        // A result row is filled after the run, which the reset below must clear.
        assertNotNull(table.getValueAt(1, 1));

        // Enabled only after the run, so the run itself is never stopped by this prompt.
        preferences.setPromptResultReset(true);
        AbstractButton other = (AbstractButton) find(DVIMasterPanel.getDVIMasterPanel().getSelectMeasPanel(),
            "TransRiseFallButton");
        // invokeLater because the confirmation dialog is modal and would block a waiting click.
        EventQueue.invokeLater(other::doClick);
        answer("Confirm result reset", "Yes");

        long end = System.currentTimeMillis() + 10000;
        // The reset is finished once the result provider no longer reports a result, waiting at
        // most 10 s.
        while (app.getResultProvider().isResultReady() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertEquals("Transmitter Rise and Fall Time", app.getMeasurement().getAlgorithmName());
        assertTrue(!app.getResultProvider().isResultReady());
        // After the reset the result row and the status icon are empty and the new measurement is
        // selected.
        assertNull(table.getValueAt(1, 1));
        assertNull(((JLabel) find(panel(), "StatusLabel")).getIcon());
    }

    /** Waits until the result panel has written the file (at the end of its Ready handling). */
    private static void waitFor(File file) throws Exception
    {
        // Waits at most 15 s with no failure of its own; the later read fails if the file never
        // came.
        long end = System.currentTimeMillis() + 15000;
        while (!file.exists() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        // Extra time after the file first exists, since it exists before it has been fully
        // written.
        Thread.sleep(200);
    }

    private static NewResultPanel panel()
    {
        return DVIMasterPanel.getDVIMasterPanel().getResultPanel();
    }

    private static double value(Statistics stat, String name)
    {
        for (Object o : stat.getStatDisplay())
            if (((StatDisplayData) o).getName().equals(name))
                return ((StatDisplayData) o).getValue();
        fail("no result " + name + " in " + stat.getStatDisplay());
        return 0;
    }

    /** Waits for the dialog of the title and presses its button of the text. */
    private static void answer(String title, String text) throws Exception
    {
        // Polls every 50 ms for up to 10 s for a showing dialog of that title and fails if none
        // appears.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end)
        {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
                {
                    JButton button = button((Container) window, text);
                    EventQueue.invokeAndWait(button::doClick);
                    return;
                }
            Thread.sleep(50);
        }
        fail("no dialog " + title);
    }

    /** Presses Run and answers information messages with OK until the program is ready again. */
    private void run() throws Exception
    {
        // Answers OK in any showing dialog on each 50 ms pass, so information messages cannot stop
        // the run, and fails after 90 s.
        click("RunStopButton");
        long end = System.currentTimeMillis() + 90000;
        while (TestApplication.running(app))
        {
            if (System.currentTimeMillis() > end)
                fail("run did not end");
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                {
                    JButton ok = button((Container) window, "OK");
                    if (ok != null)
                        EventQueue.invokeAndWait(ok::doClick);
                }
            Thread.sleep(50);
        }
        // the result panel handles the Ready state on the event thread
        EventQueue.invokeAndWait(() -> { });
    }

    private void waitUntilReady() throws Exception
    {
        // Waits at most 60 s and does not fail; later steps then run against a busy sequencer.
        long end = System.currentTimeMillis() + 60000;
        while (!app.getSequencer().isReady() && System.currentTimeMillis() < end)
            Thread.sleep(50);
    }
}
