package tek.apps.dso.dvi.utils;

import java.awt.EventQueue;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.DVISequencer;
import tek.apps.dso.dvi.SimSignals;
import tek.apps.dso.dvi.TestApplication;
import tek.apps.dso.dvi.meas.DVIAlgorithm;

/**
 * Small skew runs for the report and comparison tests: a differential pair on CH1/CH2 whose minus
 * side lags by the given skew, measured by the named skew measurement in manual report mode.
 */
class ReportRuns
{
    static final double TBIT = 1.0 / 1.65e9;

    /** The application with no prompts, the report shown after generation and manual report mode. */
    static DVIApp start() throws Exception
    {
        DVIApp app = TestApplication.start();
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
            if (!ready.await(60, TimeUnit.SECONDS))
                throw new AssertionError("no end of run");
        }
        finally
        {
            sequencer.removePropertyChangeListener(listener);
        }
        if (!app.getResultProvider().isResultReady())
            throw new AssertionError("no result from " + measurement);
    }

    /** The value of the named entry of the current result as the report writes it. */
    static String value(DVIApp app, String name)
    {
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
        return Files.createTempDirectory("reports").toFile();
    }

    static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }
}
