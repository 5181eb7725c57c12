/*
 * Drives the whole application through its UI against generated signals. Each test writes records
 * with SimSignals, selects a measurement by clicking its button, presses Run and then reads the
 * statistics the algorithm left. Before every test, start resets the program to its default setup,
 * switches prompts off, points the instrument at a fresh temporary folder and sets a user Tbit of
 * 1 ns. run and waitUntilEnded poll the sequencer and press OK on any dialog until the run is
 * over, and they record the dialog texts. recordErrors and recordResults observe the program
 * through a swapped error table and a property-change listener, which cleanups undo after the
 * test.
 */
package tek.apps.dso.dvi.meas.algo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static tek.apps.dso.dvi.TestApplication.click;
import static tek.apps.dso.dvi.TestApplication.find;
import static tek.apps.dso.dvi.TestApplication.button;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.SimSignals;
import tek.apps.dso.dvi.TestApplication;
import tek.apps.dso.dvi.data.PreferenceData;
import tek.apps.dso.dvi.interfaces.CommonConfigDataInterface;
import tek.apps.dso.dvi.interfaces.DVIMeasConfigInterface;
import tek.apps.dso.dvi.interfaces.ResultProviderInterface;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.StatDisplayData;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.utils.Statistics;
import tek.swing.support.TekLabelledNumericInput;

/**
 * Each measurement family run as a user runs it: select it on the selection panel, press Run, and
 * read the results the algorithm computed from the signals written into the oscilloscope
 * stand-in's data folder.
 */
class MeasurementRunTest
{
    /**
     * A 1 ns bit time, the grid shared by the signals and the expected values below.
     */
    private static final double TBIT = 1e-9;

    private DVIApp app;
    private SimSignals signals;
    /**
     * Texts of the option-pane dialogs that waitUntilEnded answered, in order.
     */
    private final List<String> answered = new CopyOnWriteArrayList<>();
    /**
     * Undo steps registered during a test, run in registration order after it.
     */
    private final List<Cleanup> cleanups = new ArrayList<>();

    private interface Cleanup
    {
        void run() throws Exception;
    }

    @BeforeEach
    void start() throws Exception
    {
        app = TestApplication.start();
        // the default setup, whatever earlier tests set (its message answered with OK)
        EventQueue.invokeLater(() -> DVIMasterPanel.getDVIMasterPanel().defaultSettings());
        answerMessage();
        PreferenceData preferences = (PreferenceData) app.getPreferenceModel();
        preferences.setPromptEnabled(false);
        preferences.setPromptResultReset(false);
        preferences.setPromptTbitValidity(false);
        preferences.setRefDeletion(false);
        preferences.setCursorEnabled(false);
        // the stand-in counts acquisitions at this rate, so the programmed counts are reached at once
        System.setProperty("scope.sim.acqRate", "100000000");
        // A new folder per test, so no records from an earlier test are served.
        signals = SimSignals.temp().use();
        // Does not fail on timeout: after 60 s the test goes on, and it fails later if the
        // sequencer is still busy.
        waitUntilReady();
        // a Tbit as the user sets one: the mode buttons are enabled only while the Tbit
        // measurement is selected (in Calculated mode setTbit keeps the value of a stopped run)
        click("TbitButton");
        click("UserButton");
        // Set on the event thread, as a user's entry would be.
        EventQueue.invokeAndWait(() -> ((TekLabelledNumericInput) find(
            DVIMasterPanel.getDVIMasterPanel().getSelectMeasPanel(), "UserInput")).getModel().setValue(TBIT));
    }

    /** Back to the selection panel, where the program starts (a run ends on the result panel). */
    @AfterEach
    void showSelection() throws Exception
    {
        // Restores the error table and mutes result listeners before anything else runs.
        for (Cleanup cleanup : cleanups)
            cleanup.run();
        // Lets events queued by the test's last actions finish before the panel changes.
        EventQueue.invokeAndWait(() -> { });
        EventQueue.invokeAndWait(() -> DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel());
    }

    @Test
    void tbitIsTheClockPeriodOverTen() throws Exception
    {
        // A 1.2 ns grid: the clock period is 12 ns, and the expected Tbit is a tenth of it.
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
        // Data with a delay of 0.5 Tbit, 4 bits a record, 240 records and seed 7; each record
        // moves by up to ±0.02 Tbit and ±5 mV.
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        click("TransEyeButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        // one screen row is 8 divisions of pk-pk / 6 over 200 rows: 3.3 mV here
        assertEquals(0.5, value(stat, "Vswing"), 0.01);
        // one screen column is 2 Tbit over 500 columns; the traces are 0.04 Tbit wide
        assertEquals(TBIT, value(stat, "Worst Tbit"), 0.02 * TBIT);
        // The eye opening is the bit time less the 0.04 Tbit time spread: 0.96 ns.
        assertEquals(0.96 * TBIT, value(stat, "Hopen"), 0.03 * TBIT);
        assertEquals("Pass", stat.getStatus());
    }

    /** Tbit from the clock leaves a single-sequence stop set; the eye run after it still adds up its count. */
    @Test
    void transmitterEyeAfterTbitFromTheClockCountsOverSeveralPasses() throws Exception
    {
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 4, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        // the default million acquisitions take two RUN/STOP passes at this rate
        System.setProperty("scope.sim.acqRate", "200000");
        // Tbit is taken from the clock on Ch2, four periods a record.
        TbitFromClock.getTbitFromClock().setDiffClockChannel("Ch2");
        click("TbitButton");
        click("CalcButton");
        run();
        // The 10 ns clock period gives a Tbit of 1 ns.
        assertEquals(TBIT, TbitFromClock.getTbitFromClock().getTbit(), 0.01 * TBIT);

        click("TransEyeButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        assertEquals(0.5, value(stat, "Vswing"), 0.01);
        assertEquals("Pass", stat.getStatus());
    }

    /** A pass that leaves fewer acquisitions than a millisecond of running gives is followed by a short run. */
    @Test
    void transmitterEyeEndsWhenAPassLeavesFewAcquisitions() throws Exception
    {
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        // the first pass runs 500 ms, some 700 of the 1000 acquisitions at this rate
        System.setProperty("scope.sim.acqRate", "1400");
        ((PreferenceData) app.getPreferenceModel()).setNumberOfAcq(1000);
        click("TransEyeButton");
        app.getMeasurement().getDVIAlgorithm().resetTimeforOneM();
        run();

        assertEquals("Pass", app.getMeasurement().getDVIAlgorithm().getStatistics().getStatus());
    }

    @Test
    void riseAndFallTimesOfTheImportedRecord() throws Exception
    {
        double edge = 0.25e-9;
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        // The first record has 60 bits and gives the rise and fall times; 239 records of 4 bits
        // follow, each with 0.25 ns edges.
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
        // Both sources share seed 5 and so the same 60 bits. Ch2 is only delayed, so each of its
        // edges comes 0.1 ns after Ch1's.
        signals.data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0, 60, 1, 5);
        signals.data("CH2", TBIT, -0.25, 0.25, 0.2e-9, skew, 60, 1, 5);
        click("TransInterSkewButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        // Within 1 ps.
        assertEquals(skew, value(stat, "Mean"), 1e-12);
        assertTrue(value(stat, "Population") > 5);
        assertEquals("Pass", stat.getStatus());
    }

    /** Source 2 misses source 1's first edge, so each edge of source 1 pairs with source 2's previous one. */
    @Test
    void interPairSkewWhenSource2StartsOneEdgeLater() throws Exception
    {
        double skew = 0.1 * TBIT;
        boolean[] bits1 = new boolean[22];
        // Low, low, high, high, repeating: an edge every two bits. The 22 bits are one record of
        // 20 plus its two padding bits.
        for (int b = 0; b < bits1.length; b++)
            bits1[b] = b % 4 >= 2;
        boolean[] bits2 = bits1.clone();
        // High from the start, so Ch2 has no rising edge where Ch1 first rises, at -9 Tbit; its
        // first edge is the fall at -7 Tbit plus the skew.
        bits2[0] = bits2[1] = true;
        signals.data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0, bits1, 20);
        signals.data("CH2", TBIT, -0.25, 0.25, 0.2e-9, skew, bits2, 20);
        click("TransInterSkewButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        assertEquals(skew, value(stat, "Mean"), 1e-12);
        assertEquals(skew, value(stat, "Min"), 1e-12);
        assertEquals("Pass", stat.getStatus());
    }

    @Test
    void peakToPeakJitterOfTheClockEdges() throws Exception
    {
        double jitter = 0.1 * TBIT;
        // 100 records of 3 periods, with their edges spread linearly over exactly 0.1 ns; Ch2 is a
        // reference clock without jitter.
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
    void runWithoutSignalReportsItAndEndsWithoutResults() throws Exception
    {
        // Nothing has been written to the folder, so every channel is without signal.
        List<Integer> reported = recordErrors();
        click("TransEyeButton");
        // Cleared first, so an empty display shows that this run added nothing.
        app.getMeasurement().getDVIAlgorithm().getStatistics().reset();
        run();

        // 114: no signal on the channel
        assertEquals(List.of(114), reported);
        assertTrue(app.getMeasurement().getDVIAlgorithm().getStatistics().getStatDisplay().isEmpty());
        assertEquals("Ready", app.getSequencer().getActiveStateName());
    }

    @Test
    void stopDuringARunEndsItAndTheProgramIsReadyAgain() throws Exception
    {
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        // slow acquisitions: the run is still acquiring when Stop is pressed
        System.setProperty("scope.sim.acqRate", "1000");
        click("TransEyeButton");
        app.getMeasurement().getDVIAlgorithm().getStatistics().reset();
        click("RunStopButton");
        // Waits up to 10 s for the sequencer to enter a Sequencing state, then 1.5 s more so
        // acquisition is under way.
        long end = System.currentTimeMillis() + 10000;
        while (!app.getSequencer().getActiveStateName().startsWith("Sequencing") && System.currentTimeMillis() < end)
            Thread.sleep(20);
        Thread.sleep(1500);
        assertTrue(app.getSequencer().isSequencing());
        // The second press of Run/Stop stops the run.
        click("RunStopButton");

        waitUntilEnded(20000);
        // A stopped run publishes no statistics.
        assertTrue(app.getMeasurement().getDVIAlgorithm().getStatistics().getStatDisplay().isEmpty());
        assertEquals("Ready", app.getSequencer().getActiveStateName());
    }

    /** Each wrong setup refuses the run with its own error; the sequencer stays ready. */
    @Test
    void runsWithAWrongSetupAreRefusedWithTheirOwnError() throws Exception
    {
        List<Integer> reported = recordErrors();
        DVIMeasConfigInterface config = app.getDVIMeasConfigInterface();
        CommonConfigDataInterface common = app.getCommonConfigData();

        click("TransEyeButton");
        // Each case sets one fault and clears the one before, so only the code for that fault is
        // expected.
        TbitFromClock.getTbitFromClock().setInvalid(true);
        assertRefused(reported, 175);
        TbitFromClock.getTbitFromClock().setInvalid(false);

        // Data on the trigger channel.
        config.setDataChannel(config.getTriggerChannel());
        assertRefused(reported, 122);

        click("TransJitterCompButton");
        config.setClockChannel(config.getTriggerChannel());
        assertRefused(reported, 124);

        click("TransIntraSkewButton");
        // Source 2 equal to source 1.
        config.setSource2(config.getSource1());
        assertRefused(reported, 125);

        click("CableInterSkewButton");
        // Source 2 is first made to differ from source 1, so the repeated data pair is the only
        // fault left.
        config.setSource2("Ch4".equals(config.getSource1()) ? "Ch3" : "Ch4");
        common.setDataPair2(common.getDataPair());
        assertRefused(reported, 123);
    }

    @Test
    void userTbitTakesATypedValueWithinItsLimitsOnly() throws Exception
    {
        click("TbitButton");
        click("UserButton");
        TekLabelledNumericInput input = (TekLabelledNumericInput) find(
            DVIMasterPanel.getDVIMasterPanel().getSelectMeasPanel(), "UserInput");
        // The program's upper Tbit limit.
        double max = app.getFileValue().getMaxTbit();

        type(input, "1.5e-9");
        assertEquals("User", TbitFromClock.getTbitFromClock().getTbitMode());
        assertEquals(1.5e-9, TbitFromClock.getTbitFromClock().getTbit(), 1e-15);
        assertFalse(TbitFromClock.getTbitFromClock().isInvalid());

        // Ten times the maximum is clamped to the maximum, not rejected.
        type(input, String.valueOf(max * 10));
        assertEquals(max, TbitFromClock.getTbitFromClock().getTbit(), 1e-15);
    }

    /** TP2, then the "connect TPA-R" prompt answered OK, then TP3: results for both test points. */
    @Test
    void cableEyeAtBothTestPointsGivesResultsForEach() throws Exception
    {
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        ((PreferenceData) app.getPreferenceModel()).setTestPoint("Test at TP2&TP3");
        List<String> results = recordResults();
        click("CableHiAmpEyeButton");
        run();

        // The listener records TP2 first, then TP3, each with the status at that moment.
        assertEquals(List.of("TP2 Pass", "TP3 Pass"), results);
    }

    @Test
    void cableEyeAtTp3AsksToConnectTheSignalAndGivesItsResults() throws Exception
    {
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        PreferenceData preferences = (PreferenceData) app.getPreferenceModel();
        preferences.setTestPoint("Test at TP3");
        // With prompts on, waitUntilEnded answers the connect prompt and records its text.
        preferences.setPromptEnabled(true);
        List<String> results = recordResults();
        click("CableLowAmpEyeButton");
        run();

        assertEquals(List.of("TP3 Pass"), results);
        // The recorded messages are shown if none matches.
        assertTrue(answered.stream().anyMatch(m -> m.startsWith("Connect TPA-R")), answered.toString());
    }

    /** V-swing mode User with its default value, 400 mV, on a 500 mV signal, prompts on as by default. */
    @Test
    void transmitterEyeInUserModeGivesTheUserValueAsSwing() throws Exception
    {
        signals.clock("CH2", TBIT, -0.25, 0.25, 0.2e-9, 1, 2);
        signals.spread(0.04 * TBIT, 0.01, 3).data("CH1", TBIT, -0.25, 0.25, 0.2e-9, 0.5 * TBIT, 4, 240, 7);
        ((PreferenceData) app.getPreferenceModel()).setPromptEnabled(true);
        click("TransEyeButton");
        click("ConfigMeasButton");
        // Switches the V-swing mode to User on the configuration panel that the previous click
        // opened.
        click("VSwingUserButton");
        run();

        Statistics stat = app.getMeasurement().getDVIAlgorithm().getStatistics();
        // The reported swing is the user's 400 mV, not the signal's 500 mV; the timing results
        // match transmitterEyeMeasuresSwingAndEyeOpening.
        assertEquals(0.4, value(stat, "Vswing"), 1e-9);
        assertEquals(TBIT, value(stat, "Worst Tbit"), 0.02 * TBIT);
        assertEquals(0.96 * TBIT, value(stat, "Hopen"), 0.03 * TBIT);
    }

    /** The results each "Results generated" notification publishes: test point and status. */
    private List<String> recordResults()
    {
        // A CopyOnWriteArrayList, so it can be read while notifications add to it.
        List<String> results = new CopyOnWriteArrayList<>();
        ResultProviderInterface provider = app.getResultProvider();
        // A one-element array, because the lambda can capture only effectively final locals. The
        // cleanup sets it to false so later notifications are ignored, because the listener itself
        // stays registered.
        boolean[] active = {true};
        PropertyChangeListener listener = e -> {
            if (active[0])
                results.add((provider.isTp2resultDone() ? "TP2 " : "")
            + (provider.isTp3ResultDone() ? "TP3 " : "")
                    + app.getMeasurement().getDVIAlgorithm().getStatistics().getStatus());
        };
        app.getMeasurement().addPropertyChangeListener("Results generated", listener);
        cleanups.add(() -> active[0] = false);
        return results;
    }

    /**
     * The codes that reach ErrorNotifier while messages are disabled: its lookup table (shared,
     * see getErrorTable) is replaced for the test by one that records the codes looked up.
     */
    private List<Integer> recordErrors() throws Exception
    {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        ErrorNotifier.getNotifier();
        // Reflection reaches the private static table.
        Field field = ErrorNotifier.class.getDeclaredField("errorTable");
        field.setAccessible(true);
        Hashtable original = (Hashtable) field.get(null);
        // A copy of the original entries whose containsKey also records each key; its answers stay
        // those of the original table.
        field.set(null, new Hashtable(original)
        {
            @Override
            public synchronized boolean containsKey(Object key)
            {
                // Keys are cast to Integer codes; another key type would fail the cast.
                codes.add((Integer) key);
                return super.containsKey(key);
            }
        });
        // The original table is put back after the test.
        cleanups.add(() -> field.set(null, original));
        return codes;
    }

    private void assertRefused(List<Integer> reported, int code) throws Exception
    {
        // Codes from earlier cases are dropped first.
        reported.clear();
        click("RunStopButton");
        // Waits for events the click queued, so a refusal reported later on the event thread is
        // counted.
        EventQueue.invokeAndWait(() -> { });
        // Exactly one code: the refusal must raise no others.
        assertEquals(List.of(code), reported);
        assertEquals("Ready", app.getSequencer().getActiveStateName());
        assertFalse(app.getSequencer().isSequencing());
    }

    /** Types text into a numeric input as a user does: focus, text, Enter. */
    private static void type(TekLabelledNumericInput input, String text) throws Exception
    {
        EventQueue.invokeAndWait(() -> {
            javax.swing.JTextField field = input.getTextField();
            // Focus gained, text set, then Enter pressed, in the order a user's typing produces.
            // The events are dispatched straight to the field, not through the queue.
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            field.setText(text);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n'));
        });
        // Flushes events that the handlers queued.
        EventQueue.invokeAndWait(() -> { });
    }

    private static double value(Statistics stat, String name)
    {
        // Linear search by display name; the first match wins.
        for (Object o : stat.getStatDisplay())
            if (((StatDisplayData) o).getName().equals(name))
                return ((StatDisplayData) o).getValue();
        // fail throws, so a missing result ends the test and lists the results present.
        fail("no result " + name + " in " + stat.getStatDisplay());
        return 0;
    }

    /** Presses Run and answers information messages with OK until the program is ready again. */
    private void run() throws Exception
    {
        click("RunStopButton");
        // Allows up to 90 s for the whole run.
        waitUntilEnded(90000);
    }

    private void answerMessage() throws Exception
    {
        // Up to 100 polls of 50 ms, about 5 s; returns quietly if no dialog with an OK button
        // appears.
        for (int i = 0; i < 100; i++)
        {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                {
                    JButton ok = button((Container) window, "OK");
                    if (ok != null)
                    {
                        EventQueue.invokeAndWait(ok::doClick);
                        // Only one dialog is answered.
                        return;
                    }
                }
            Thread.sleep(50);
        }
    }

    private void waitUntilEnded(long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        // Polls every 50 ms; the deadline is checked only while the run is still going.
        while (TestApplication.running(app))
        {
            if (System.currentTimeMillis() > end)
                fail("run did not end");
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                {
                    JButton ok = button((Container) window, "OK");
                    if (ok != null)
                    {
                        // Only option panes have their message recorded; other dialogs are pressed
                        // without a record.
                        JOptionPane pane = optionPane((Container) window);
                        // String.valueOf, since the message is an Object.
                        if (pane != null)
                            answered.add(String.valueOf(pane.getMessage()));
                        EventQueue.invokeAndWait(ok::doClick);
                    }
                }
            Thread.sleep(50);
        }
    }

    private void waitUntilReady() throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        // Gives up silently after 60 s.
        while (!app.getSequencer().isReady() && System.currentTimeMillis() < end)
            Thread.sleep(50);
    }


    private static JOptionPane optionPane(Container container)
    {
        // The same depth-first walk as find, matching by type.
        for (Component c : container.getComponents())
        {
            if (c instanceof JOptionPane)
                return (JOptionPane) c;
            if (c instanceof Container)
            {
                JOptionPane found = optionPane((Container) c);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
