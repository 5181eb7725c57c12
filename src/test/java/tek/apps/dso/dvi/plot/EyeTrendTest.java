/*
 * Checks that an eye diagram run on a simulated 6K instrument adds exactly one trend point and one
 * statistics table row for each published result. A listener on the measurement counts the
 * "Results generated" events while the test polls the run, presses Stop after the first one and
 * waits for the run to end. The finally block waits for the zoomed eye image that closes the
 * result panel's handling, then removes the listener and hides the windows the run opened. The
 * count is then compared with the Vopen trend counter, the Hopen trend and the rows and cells of
 * the statistics table.
 */
package tek.apps.dso.dvi.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static tek.apps.dso.dvi.TestApplication.click;

import java.awt.EventQueue;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ImageIcon;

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
 * An eye diagram on a 6K instrument with cursors off publishes a result after every acquisition
 * burst; each one adds a point to the Vopen and Hopen trends and a row to the statistics table.
 */
class EyeTrendTest
{
    /**
     * One nanosecond, the bit time of both simulated signals and the Tbit given to the
     * calculation.
     */
    private static final double TBIT = 1e-9;

    @Test
    void sixKEyeRunAddsOneTrendPointPerBurst() throws Exception
    {
        // The identity is set before the program starts, since it is read only then.
        SimSignals signals = SimSignals.temp().use();
        signals.idn(SimSignals.IDN_6K);
        DVIApp app = TestApplication.start();
        PreferenceData preferences = (PreferenceData) app.getPreferenceModel();
        preferences.setPromptEnabled(false);
        preferences.setPromptResultReset(false);
        preferences.setPromptTbitValidity(false);
        preferences.setRefDeletion(false);
        preferences.setCursorEnabled(false);
        preferences.setNumberOfAcq(1000);
        // Set before Run is pressed; the simulator's acquisition speed for the whole run.
        System.setProperty("scope.sim.acqRate", "10000");
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);

        // the identity is read once at the program's start: this class runs in the 6K JVM (pom.xml)
        assertTrue(app.is6kScope());
        // Deleted just before Run, so its appearance afterwards marks the end of this run's
        // handling and not of an earlier one.
        File zoomed = new File(DefaultValues.DEFAULT_REPORT_DIRECTORY, "zoomedEye.jpg");
        // Atomic because the count is read on the test thread while the listener may be called
        // from another thread.
        AtomicInteger bursts = new AtomicInteger();
        java.beans.PropertyChangeListener counter = event -> bursts.incrementAndGet();
        try
        {
            long end = System.currentTimeMillis() + 60000;
            while (!app.getSequencer().isReady() && System.currentTimeMillis() < end)
                Thread.sleep(50);
            // Calc mode with the Tbit written straight into the TbitFromClock singleton, so no
            // Tbit has to be measured first.
            click("CalcButton");
            TbitFromClock.getTbitFromClock().setTbit(TBIT);
            click("TransEyeButton");
            // Added after choosing the eye and before Run, so only this run's results are counted.
            app.getMeasurement().addPropertyChangeListener("Results generated", counter);
            zoomed.delete();
            click("RunStopButton");
            end = System.currentTimeMillis() + 120000;
            // Ensures the toggling Run/Stop button is pressed only once, even though the loop
            // keeps going until the run has ended.
            boolean stopped = false;
            while (TestApplication.running(app))
            {
                // the first burst's result is enough: Stop, as the user may at any time
                if (bursts.get() > 0 && !stopped)
                {
                    stopped = true;
                    click("RunStopButton");
                }
                if (System.currentTimeMillis() > end)
                    fail("run did not end");
                Thread.sleep(50);
            }
        }
        finally
        {
            // the result panel ends its handling of the run by saving the zoomed eye
            long end = System.currentTimeMillis() + 15000;
            while (!zoomed.exists() && System.currentTimeMillis() < end)
                Thread.sleep(50);
            app.getMeasurement().removePropertyChangeListener("Results generated", counter);
            EventQueue.invokeAndWait(() -> PlotPromptDialog.getPlotPromptDialog().setVisible(false));
            EventQueue.invokeAndWait(() -> DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel());
        }

        // Each published result is both a trend point and a table row: with n = 1, the Vopen
        // counter is 1, row 0 reads "1" in its first column and row 1 is empty.
        int n = bursts.get();
        assertTrue(n >= 1, "no result published");
        assertEquals(n, VopenEyeTrendPlotModel.getVopenEyeTrendPlotModel().getDataIndexCounter());
        assertTrue(HopenEyeTrendPlotModel.getHopenEyeTrendPlotModel().isDataAvailable());
        StatisticsTableModel table = StatisticsTableModel.getStatisticsTableModel();
        assertEquals(Integer.toString(n), table.getValueAt(n - 1, 0));
        assertNull(table.getValueAt(n, 0));
        // the last row holds the published result: Vopen and the status icon
        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        // Column 4 holds Vopen in the formatter's scope notation with a V suffix, and column 9
        // holds the status icon.
        assertEquals(new NumberToScientificFormatter().stringForScopeValue(value(stat, "Vopen")) + "V",
            table.getValueAt(n - 1, 4));
        assertEquals("Pass", stat.getStatus());
        assertTrue(((ImageIcon) table.getValueAt(n - 1, 9)).getDescription().endsWith("/Table_Pass.gif"));
    }

    /**
     * Linear search of the display entries by name; fail throws, and the return after it is there
     * only because the compiler does not know that.
     */
    private static double value(Statistics stat, String name)
    {
        for (Object o : stat.getStatDisplay())
            if (((StatDisplayData) o).getName().equals(name))
                return ((StatDisplayData) o).getValue();
        fail("no result " + name + " in " + stat.getStatDisplay());
        return 0;
    }
}
