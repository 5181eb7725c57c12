/*
 * Helpers shared by the report and comparison tests. start puts the application into a fixed state
 * with no prompts and manual reports. run and runOnData set up simulated signals through
 * SimSignals, select the measurement, start the sequencer and wait for the Ready state, pressing
 * the given button on any dialog meanwhile. value and read give the strings the tests expect to
 * find in reports. runOnData first recalls the default setup and confirms it, then starts over
 * from start.
 */
package tek.apps.dso.dvi.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.DVISequencer;
import tek.apps.dso.dvi.SimSignals;
import tek.apps.dso.dvi.TestApplication;
import tek.apps.dso.dvi.data.PreferenceData;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.meas.DVIAlgorithm;

/**
 * Small runs for the report and comparison tests in manual report mode: skew runs on a
 * differential pair on CH1/CH2 whose minus side lags by the given skew, and eye or rise/fall runs
 * on data on CH1 with its clock on CH2 (as in MeasurementRunTest).
 */
class ReportRuns
{
    /**
     * One bit period taken as the reciprocal of 1.65e9 per second, about 0.606 ns. The skew runs
     * use it.
     */
    static final double TBIT = 1.0 / 1.65e9;

    /** The application with no prompts, the report shown after generation and manual report mode. */
    static DVIApp start() throws Exception
    {
        DVIApp app = TestApplication.start();
        // The preference changes are made on the event thread, since they may update the panels.
        EventQueue.invokeAndWait(() -> {
            app.getPreferenceModel().setPromptEnabled(false);
            app.getPreferenceModel().setPromptResultReset(false);
            app.getPreferenceModel().setPromptTbitValidity(false);
            app.getPreferenceModel().setCursorEnabled(false);
            app.getPreferenceModel().setShowReport(true);
            app.getCommonConfigData().setAutomaticMode(false);
        });
        return app;
    }

    /**
     * Runs the measurement once and returns after the result panel has handled the end of the run
     * (image capture and, in automatic mode, the report): a listener added after the panel's is
     * told of the Ready state after it.
     */
    static void run(DVIApp app, String measurement, double skew) throws Exception
    {
        SimSignals.temp().use().pair("CH1", "CH2", TBIT, -0.25, 0.25, 0.3 * TBIT, skew, 200, 20, 7);
        run(app, measurement, "OK");
    }

    /**
     * From the default setup with a user Tbit of 1 ns: data on CH1 (its first record
     * firstRecordBits long, its edges edge long), its clock on CH2; the run answers each prompt
     * with the given button.
     */
    static void runOnData(DVIApp app, String measurement, int firstRecordBits, double edge, String answer)
        throws Exception
    {
        // The default recall shows a confirmation, so it is queued, and answer presses OK within 5
        // s. start then applies the prompt and report preferences again on top of the defaults.
        EventQueue.invokeLater(() -> DVIMasterPanel.getDVIMasterPanel().defaultSettings());
        answer("OK", 5000);
        start();
        ((PreferenceData) app.getPreferenceModel()).setRefDeletion(false);
        System.setProperty("scope.sim.acqRate", "100000000");
        // A user Tbit of 1 ns matches the 1 ns bit time of the clock and data signals built below.
        TbitFromClock.getTbitFromClock().setTbitMode("User");
        TbitFromClock.getTbitFromClock().setTbit(1e-9);
        SimSignals signals = SimSignals.temp().use().clock("CH2", 1e-9, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04e-9, 0.01, 3).data("CH1", 1e-9, -0.25, 0.25, edge, 0.5e-9, firstRecordBits, 4, 240, 7);
        run(app, measurement, answer);
    }

    /**
     * A latch counts down on the sequencerState change to "Ready". The listener is removed in
     * finally, so a later run's Ready cannot reach a finished latch.
     */
    private static void run(DVIApp app, String measurement, String answer) throws Exception
    {
        DVISequencer sequencer = app.getSequencer();
        CountDownLatch ready = new CountDownLatch(1);
        PropertyChangeListener listener = event -> {
            if ("sequencerState".equals(event.getPropertyName()) && "Ready".equals(event.getNewValue()))
                ready.countDown();
        };
        EventQueue.invokeAndWait(() -> app.getMeasurement().selectAlgorithmNamed(measurement));
        sequencer.addPropertyChangeListener(listener);
        try
        {
            EventQueue.invokeAndWait(() -> sequencer.startSequencing());
            long end = System.currentTimeMillis() + 60000;
            // Each 50 ms wait that ends without Ready makes one scan that presses the answer
            // button on any showing dialog. After 60 s the test fails.
            while (!ready.await(50, TimeUnit.MILLISECONDS))
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("no end of run");
                else
                    answer(answer, 0);
        }
        finally
        {
            sequencer.removePropertyChangeListener(listener);
        }
        // Reaching Ready is not enough: the result provider must also hold a result.
        if (!app.getResultProvider().isResultReady())
            throw new AssertionError("no result from " + measurement);
    }

    /** Presses the given button of a dialog shown within the given time; false if none. */
    static boolean answer(String text, long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        do
        {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                {
                    JButton button = button((Container) window, text);
                    if (button != null)
                    {
                        EventQueue.invokeAndWait(button::doClick);
                        return true;
                    }
                }
            Thread.sleep(50);
        }
        while (System.currentTimeMillis() < end);
        return false;
    }

    /**
     * Depth-first search for the first JButton whose text equals the given text, or null.
     */
    private static JButton button(Container container, String text)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JButton && text.equals(((JButton) c).getText()))
                return (JButton) c;
            if (c instanceof Container && button((Container) c, text) != null)
                return button((Container) c, text);
        }
        return null;
    }

    /** The value of the named entry of the current result as the report writes it. */
    static String value(DVIApp app, String name)
    {
        // Searches the current algorithm's statistics display for the entry whose trimmed name
        // matches, and formats its value as the scope would, with the trimmed units appended.
        // Fails with an AssertionError if there is no such entry.
        for (Object o : ((DVIAlgorithm) app.getMeasurement().getAlgorithm()).getStatistics().getStatDisplay())
        {
            StatDisplayData data = (StatDisplayData) o;
            if (data.getName().trim().equals(name))
                return new tek.util.NumberToScientificFormatter().stringForScopeValue(data.getValue())
                    + data.getUnits().trim();
        }
        throw new AssertionError("no " + name);
    }

    /** A new empty folder for reports. */
    static File folder() throws IOException
    {
        // Each call makes a new, uniquely named temporary directory, so each run's reports are
        // kept apart.
        return Files.createTempDirectory("reports").toFile();
    }

    static String read(File file) throws IOException
    {
        // ISO-8859-1 turns each byte into one char, so any report decodes without error.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }
}
