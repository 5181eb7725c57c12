package tek.apps.dso.dvi.meas.algo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.SimSignals;
import tek.apps.dso.dvi.TestApplication;
import tek.apps.dso.dvi.data.PreferenceData;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.StatDisplayData;
import tek.apps.dso.dvi.utils.Statistics;
import tek.swing.support.TekLabelledNumericInput;

/**
 * Each measurement family run as a user runs it: select it on the selection panel, press Run, and
 * read the results the algorithm computed from the signals written into the oscilloscope
 * stand-in's data folder.
 */
class MeasurementRunTest
{
    private static final double TBIT = 1e-9;

    private DVIApp app;
    private SimSignals signals;

    @BeforeEach
    void start() throws Exception
    {
        app = TestApplication.start();
        PreferenceData preferences = (PreferenceData) app.getPreferenceModel();
        preferences.setPromptEnabled(false);
        preferences.setPromptResultReset(false);
        preferences.setPromptTbitValidity(false);
        preferences.setRefDeletion(false);
        preferences.setCursorEnabled(false);
        // the stand-in counts acquisitions at this rate, so the programmed counts are reached at once
        System.setProperty("scope.sim.acqRate", "100000000");
        signals = SimSignals.temp().use();
        waitUntilReady();
        // Tbit defined as a user does it: the mode buttons are enabled while Tbit is selected
        click("TbitButton");
        click("UserButton");
        EventQueue.invokeAndWait(() -> ((TekLabelledNumericInput) find(
            DVIMasterPanel.getDVIMasterPanel().getSelectMeasPanel(), "UserInput")).getModel().setValue(TBIT));
    }

    /** Back to the selection panel, where the program starts (a run ends on the result panel). */
    @AfterEach
    void showSelection() throws Exception
    {
        EventQueue.invokeAndWait(() -> { });
        EventQueue.invokeAndWait(() -> DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel());
    }

    @Test
    void tbitIsTheClockPeriodOverTen() throws Exception
    {
        signals.clock("CH1", 1.2e-9, -0.25, 0.25, 0.2e-9, 4, 2);
        click("TbitButton");
        click("CalcButton");
        run();

        assertFalse(TbitFromClock.getTbitFromClock().isInvalid());
        assertEquals(1.2e-9, TbitFromClock.getTbitFromClock().getTbit(),
            app.getFileValue().getResTbit());
    }

    @Test
    void transmitterEyeMeasuresSwingAndEyeOpening() throws Exception
    {
        // data on the data channel Ch1, its crossings half a bit from the clock's trigger edge on Ch2
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        click("TransEyeButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        // one screen row is 8 divisions of pk-pk / 6 over 200 rows: 3.3 mV here
        assertEquals(0.5, value(stat, "Vswing"), 0.01);
        // one screen column is 2 Tbit over 500 columns; the traces are 0.04 Tbit wide
        assertEquals(TBIT, value(stat, "Worst Tbit"), 0.02 * TBIT);
        assertEquals(0.96 * TBIT, value(stat, "Hopen"), 0.03 * TBIT);
        assertEquals("Pass", stat.getStatus());
    }

    @Test
    void riseAndFallTimesOfTheImportedRecord() throws Exception
    {
        double edge = 0.25e-9;
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, edge, 0.5 * TBIT, 60, 4, 240, 7);
        click("TransRiseFallButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        // a straight ramp crosses 20 % to 80 % of the swing in 0.6 of its length
        assertEquals(0.6 * edge, value(stat, "Rise Time Mean"), 0.03 * edge);
        assertEquals(0.6 * edge, value(stat, "Fall Time Mean"), 0.03 * edge);
        assertTrue(value(stat, "Rise Time Population") > 5);
        assertTrue(value(stat, "Fall Time Population") > 5);
        assertEquals("Pass", stat.getStatus());
    }

    @Test
    void interPairSkewIsTheDelayBetweenTheSources() throws Exception
    {
        double skew = 0.1 * TBIT;
        signals.data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0, 60, 1, 5);
        signals.data("CH2", TBIT, -0.25, 0.25, 0.2e-9, skew, 60, 1, 5);
        click("TransInterSkewButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        assertEquals(skew, value(stat, "Mean"), 1e-12);
        assertTrue(value(stat, "Population") > 5);
        assertEquals("Pass", stat.getStatus());
    }

    @Test
    void peakToPeakJitterOfTheClockEdges() throws Exception
    {
        double jitter = 0.1 * TBIT;
        signals.clock("CH1", TBIT, -0.25, 0.25, 0.3e-9, 3, 100, jitter);
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.3e-9, 3, 2);
        click("TransJitterCompButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        // one histogram column is 14 Tbit over 500 columns
        assertEquals(jitter, value(stat, "Pk2Pk"), 2 * 14 * TBIT / 500);
        assertEquals("Pass", stat.getStatus());
    }

    @Test
    void runWithoutSignalEndsWithoutResults() throws Exception
    {
        click("TransEyeButton");
        app.getMeasurement().getDVIAlgorithm().getStatistics().reset();
        run();

        assertTrue(app.getMeasurement().getDVIAlgorithm().getStatistics().getStatDisplay().isEmpty());
        assertEquals("Ready", app.getSequencer().getActiveStateName());
    }

    private static double value(Statistics stat, String name)
    {
        for (Object o : stat.getStatDisplay())
            if (((StatDisplayData) o).getName().equals(name))
                return ((StatDisplayData) o).getValue();
        fail("no result " + name + " in " + stat.getStatDisplay());
        return 0;
    }

    /** Presses Run and answers information messages with OK until the program is ready again. */
    private void run() throws Exception
    {
        click("RunStopButton");
        long end = System.currentTimeMillis() + 90000;
        while (!app.getSequencer().isReady() || app.getSequencer().isSequencing())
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
    }

    private void waitUntilReady() throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        while (!app.getSequencer().isReady() && System.currentTimeMillis() < end)
            Thread.sleep(50);
    }

    private static void click(String name) throws Exception
    {
        // the selection panel, also while another panel is shown, then the master panel
        Component found = find(DVIMasterPanel.getDVIMasterPanel().getSelectMeasPanel(), name);
        if (found == null)
            found = find(DVIMasterPanel.getDVIMasterPanel(), name);
        assertNotNull(found, name);
        AbstractButton button = (AbstractButton) found;
        EventQueue.invokeAndWait(button::doClick);
    }

    private static Component find(Container container, String name)
    {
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

    private static JButton button(Container container, String text)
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
