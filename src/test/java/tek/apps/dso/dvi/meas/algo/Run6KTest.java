/*
 * Drives the program on a simulated 6K instrument through the acquisition prompt's Skip and Stop
 * buttons, and through a rise and fall run in User V-swing mode. The instrument identity is set
 * once for the class; each test then starts the program, fixes its preferences, waits for the
 * sequencer, enters a user Tbit and loads simulated clock and data signals. A test picks a
 * measurement, presses Run, optionally answers the prompt, and polls until the run ends before
 * checking the statistics and the sequencer. The acquisition rate property that each test sets
 * decides whether the prompt is still counting when a button arrives.
 */
package tek.apps.dso.dvi.meas.algo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.EventQueue;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.SimSignals;
import tek.apps.dso.dvi.TestApplication;
import tek.apps.dso.dvi.data.PreferenceData;
import tek.apps.dso.dvi.ui.AcqPromptPanel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.Statistics;
import tek.swing.support.TekLabelledNumericInput;

/**
 * Runs on a 6K instrument (its identity in the data folder's scope.properties). The identity is
 * read once when the program starts, so this class runs in a JVM of its own (pom.xml, execution
 * "six-k"), where the acquisition prompt shows while the 6K acquisition loops count.
 */
class Run6KTest
{
    /**
     * One nanosecond, used both as the user Tbit and as the bit time of every simulated signal, so
     * the measurement is given a Tbit that matches its input.
     */
    private static final double TBIT = 1e-9;
    /**
     * Static because the BeforeAll method fills it once; each start() redefines the signals on
     * this same object.
     */
    private static SimSignals signals;
    private DVIApp app;

    /**
     * Runs once, before the first start(), so the identity is in place when the program first
     * reads it.
     */
    @BeforeAll
    static void identity()
    {
        signals = SimSignals.temp().use();
        signals.idn(SimSignals.IDN_6K);
    }

    @BeforeEach
    void start() throws Exception
    {
        // Fails every test at once if the program in this JVM was started under another identity.
        app = TestApplication.start();
        assertTrue(app.is6kScope());
        // These preferences are set before any button is pressed, so every run in the class begins
        // from the same prompt, cursor and reference settings.
        PreferenceData preferences = (PreferenceData) app.getPreferenceModel();
        preferences.setPromptEnabled(false);
        preferences.setPromptResultReset(false);
        preferences.setPromptTbitValidity(false);
        preferences.setRefDeletion(false);
        preferences.setCursorEnabled(false);
        // With the low acquisition rate set by the first two tests, 1000 acquisitions keep the run
        // going long enough for the prompt to be up when Skip or Stop is pressed.
        preferences.setNumberOfAcq(1000);
        // Waits at most 60 s for the sequencer; on timeout the loop just ends and the clicks below
        // go ahead anyway.
        long end = System.currentTimeMillis() + 60000;
        while (!app.getSequencer().isReady() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        // Tbit, then User, then the value: the value is written on the event thread, as Swing
        // requires, through the field's model instead of typed keys.
        TestApplication.click("TbitButton");
        TestApplication.click("UserButton");
        EventQueue.invokeAndWait(() -> ((TekLabelledNumericInput) TestApplication.find(
            DVIMasterPanel.getDVIMasterPanel().getSelectMeasPanel(), "UserInput")).getModel().setValue(TBIT));
        // CH2 carries the clock and CH1 the data, both at TBIT; the spread call, with 0.04 * TBIT
        // = 40 ps, shapes the data channel only.
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.25e-9, 0.5 * TBIT, 60, 4, 240, 7);
    }

    @Test
    void skipInTheAcquisitionPromptMovesOnToTheResults() throws Exception
    {
        // slow acquisitions: the prompt is up, counting, when Skip is pressed
        System.setProperty("scope.sim.acqRate", "10");
        TestApplication.click("TransRiseFallButton");
        // Emptied before the run, so a non-empty display afterwards can only come from this run.
        app.getMeasurement().getDVIAlgorithm().getStatistics().reset();
        TestApplication.click("RunStopButton");
        press("SkipButton");

        // Skip only ends the counting, so the run still finishes and publishes its statistics.
        waitUntilReady(60000);
        assertFalse(app.getMeasurement().getDVIAlgorithm().getStatistics().getStatDisplay().isEmpty());
    }

    @Test
    void stopInTheAcquisitionPromptEndsTheRun() throws Exception
    {
        System.setProperty("scope.sim.acqRate", "10");
        TestApplication.click("TransRiseFallButton");
        app.getMeasurement().getDVIAlgorithm().getStatistics().reset();
        TestApplication.click("RunStopButton");
        press("StopButton");

        // Stop ends the run without a result: the display stays as emptied before Run, the prompt
        // is gone and the sequencer is back in Ready.
        waitUntilReady(20000);
        assertTrue(app.getMeasurement().getDVIAlgorithm().getStatistics().getStatDisplay().isEmpty());
        assertFalse(AcqPromptPanel.getAcqPromptPanel().isVisible());
        assertEquals("Ready", app.getSequencer().getActiveStateName());
    }

    /** V-swing mode User after the half clock pattern was chosen: the user value, 400 mV by default, is the swing. */
    @Test
    void riseAndFallInUserModeAfterHalfClockGivesTheUserValueAsSwing() throws Exception
    {
        // A very high rate lets the 1000 acquisitions finish quickly, with no prompt to answer.
        System.setProperty("scope.sim.acqRate", "100000000");
        TestApplication.click("TransRiseFallButton");
        TestApplication.click("ConfigMeasButton");
        EventQueue.invokeAndWait(() -> ((javax.swing.JComboBox) TestApplication.find(
            DVIMasterPanel.getDVIMasterPanel().getConfigMeasPanel(), "PatternCombo")).setSelectedItem("Half Clock"));
        TestApplication.click("VSwingUserButton");
        TestApplication.click("RunStopButton");
        waitUntilReady(60000);
        // Puts the pattern back to Pseudo Random on the event thread, so later tests in this JVM
        // do not start from Half Clock.
        EventQueue.invokeAndWait(() -> {
            DVIMasterPanel.getDVIMasterPanel().setCurrentConfigPanel();
            ((AbstractButton) TestApplication.find(
                DVIMasterPanel.getDVIMasterPanel().getConfigMeasPanel(), "PatternButton")).doClick();
            ((javax.swing.JComboBox) TestApplication.find(
                DVIMasterPanel.getDVIMasterPanel().getConfigMeasPanel(), "PatternCombo")).setSelectedItem("Pseudo Random");
        });

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        // The swing is the default user value of 400 mV, 0.4 V, within 1e-9.
        assertEquals(0.4, stat.getVSwingResult(), 1e-9);
    }

    /** Waits for the acquisition prompt and presses one of its buttons. */
    private static void press(String name) throws Exception
    {
        // Polls every 50 ms for up to 60 s until the prompt is on screen, failing if it never
        // appears.
        AcqPromptPanel prompt = AcqPromptPanel.getAcqPromptPanel();
        long end = System.currentTimeMillis() + 60000;
        while (!prompt.isShowing())
        {
            if (System.currentTimeMillis() > end)
                fail("no acquisition prompt");
            Thread.sleep(50);
        }
        // The button is looked up by its component name in the prompt's content pane.
        AbstractButton button = (AbstractButton) TestApplication.find(prompt.getContentPane(), name);
        // invokeAndWait returns only after the click's handling on the event thread has ended.
        EventQueue.invokeAndWait(button::doClick);
    }

    /**
     * Polls every 50 ms until the run ends and fails once the given time has passed; it returns at
     * once if no run is going on.
     */
    private void waitUntilReady(long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (TestApplication.running(app))
        {
            if (System.currentTimeMillis() > end)
                fail("run did not end");
            Thread.sleep(50);
        }
    }
}
