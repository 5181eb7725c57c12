/*
 * Checks the reports generated after simulated runs. An Intra-Pair Skew report must hold its
 * values, its image and the logo. A rise/fall report must list its statistics below the Statistics
 * heading. A cable eye report at TP2&TP3 must show both zoomed images in order. With the TP3 part
 * cancelled, Generate must refuse with error 176. Expected values come from ReportRuns.value,
 * which formats the current result the same way the report does.
 */
package tek.apps.dso.dvi.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.data.PreferenceData;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;

class ReportGeneratorTest
{
    /**
     * The end of a name cell and the start of its value cell. So ">" + name + CELL + value matches
     * one report row.
     */
    private static final String CELL = "</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">";

    @Test
    void reportGeneratedAfterARunHoldsItsValuesAndImage() throws Exception
    {
        DVIApp app = ReportRuns.start();
        ReportRuns.run(app, "Transmitter Intra-Pair Skew", 30e-12);
        File folder = ReportRuns.folder();

        // As the Report Generator panel: directory and name, then Generate.
        EventQueue.invokeAndWait(() -> {
            app.getReportModel().setDirectory(folder.getPath());
            app.getReportModel().setFileName("run1");
            // Calling the action method on the event thread with a null event does what pressing
            // Generate does.
            DVIMasterPanel.getDVIMasterPanel().getReportPanel().generateReportButton_ActionPerformed(null);
        });

        File report = new File(folder, "run1.htm");
        assertTrue(report.isFile());
        String html = ReportRuns.read(report);
        assertTrue(html.contains("Transmitter Intra-Pair Skew Test Report"), html);
        assertTrue(html.contains(">Skew</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
            + ReportRuns.value(app, "Skew") + "<"), html);
        assertTrue(html.contains(">Mean</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
            + ReportRuns.value(app, "Mean") + "<"), html);
        assertTrue(html.contains("<img src=\"run1.jpg\""), html);
        // The image must not be empty, and the logo is copied into the same folder.
        assertTrue(new File(folder, "run1.jpg").length() > 0);
        assertTrue(new File(folder, "tek_logo_new.gif").isFile());
    }

    /** Rise and fall times in the details, their statistics (only) in the Statistics table. */
    @Test
    void riseFallReportListsItsStatistics() throws Exception
    {
        DVIApp app = ReportRuns.start();
        // Sixty bits in the first record and 0.25 ns edges. Every prompt is answered with OK.
        ReportRuns.runOnData(app, "Transmitter Rise and Fall Time", 60, 0.25e-9, "OK");
        String html = generate(app, "rtft");

        int statistics = html.indexOf("<strong> Statistics</strong>");
        // The Rise Time detail row must come before the Statistics heading.
        assertTrue(statistics > html.indexOf(">Rise Time" + CELL + ReportRuns.value(app, "Rise Time") + "<"), html);
        for (String name : new String[] {"Rise Time Mean", "Fall Time Std Dev", "Fall Time Max"})
        {
            int row = html.indexOf(">" + name + CELL + ReportRuns.value(app, name) + "<");
            // The row must come after the heading. It must also be the first place where ">name<"
            // occurs, since CELL begins with "<". So the statistic cannot appear anywhere earlier,
            // for example in the details.
            assertTrue(row > statistics && html.indexOf(">" + name + "<") == row, name + " in " + html);
        }
        assertTrue(html.contains("<img src=\"rtft.jpg\""), html);
    }

    /** Cable eye at TP2&TP3: the zoomed eye of each test point, one after the other. */
    @Test
    void cableEyeReportAtBothTestPointsShowsBothImages() throws Exception
    {
        DVIApp app = ReportRuns.start();
        ((PreferenceData) app.getPreferenceModel()).setZoomedEye(true);
        ((PreferenceData) app.getPreferenceModel()).setTestPoint("Test at TP2&TP3");
        ReportRuns.runOnData(app, "Cable High-Amplitude Eye Diagram", 4, 0.2e-9, "OK");
        String html = generate(app, "cable");

        int tp2 = html.indexOf("<img src=\"cableTp2.jpg\" width=\"635\"");
        int tp3 = html.indexOf("<img src=\"cableTp3.jpg\" width=\"635\"");
        // Requiring tp2 > 0 and tp3 > tp2 puts the TP2 image first. Each caption must follow its
        // own image.
        assertTrue(tp2 > 0 && tp3 > tp2, html);
        assertTrue(html.indexOf("High-Amplitude Eye Diagram at TP2") > tp2
            && html.indexOf("High-Amplitude Eye Diagram at TP3") > tp3, html);
        assertTrue(html.contains("<!zoomedEye>"), html);
    }

    /** TP2&TP3 with the TP3 part cancelled at its prompt: Generate refuses with error 176. */
    @Test
    void cableEyeAtBothTestPointsWithoutTp3GivesError176() throws Exception
    {
        DVIApp app = ReportRuns.start();
        ((PreferenceData) app.getPreferenceModel()).setTestPoint("Test at TP2&TP3");
        // Answering Cancel drops the TP3 part of the run, which leads to error 176 when the report
        // is generated.
        ReportRuns.runOnData(app, "Cable Low-Amplitude Eye Diagram", 4, 0.2e-9, "Cancel");
        File folder = ReportRuns.folder();

        // The static messagesDisabled flag is cleared so the error dialog shows, and restored in
        // the finally block.
        Field disabled = DVIApp.class.getDeclaredField("messagesDisabled");
        disabled.setAccessible(true);
        disabled.set(null, false);
        JDialog error = null;
        try
        {
            // Queued rather than waited for, because the error dialog is modal and would block
            // invokeAndWait.
            EventQueue.invokeLater(() -> {
                app.getReportModel().setDirectory(folder.getPath());
                app.getReportModel().setFileName("cable");
                DVIMasterPanel.getDVIMasterPanel().getReportPanel().generateReportButton_ActionPerformed(null);
            });
            // Polls up to 100 times, 50 ms apart (about 5 s), for a showing dialog whose title
            // starts with "Error".
            for (int i = 0; i < 100 && error == null; i++, Thread.sleep(50))
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("Error"))
                        error = (JDialog) w;
        }
        finally
        {
            disabled.set(null, true);
        }
        assertTrue(error != null);
        // The dialog is disposed before its title is checked, so a failed assertion leaves no
        // modal window open.
        EventQueue.invokeAndWait(error::dispose);
        assertEquals("Error : 176", error.getTitle());
        assertFalse(new File(folder, "cable.htm").exists());
    }

    /** Generate on the report panel into a new folder; the report's text. */
    private static String generate(DVIApp app, String name) throws Exception
    {
        // A new folder for each call means no earlier report of the same name is already there.
        File folder = ReportRuns.folder();
        EventQueue.invokeAndWait(() -> {
            app.getReportModel().setDirectory(folder.getPath());
            app.getReportModel().setFileName(name);
            DVIMasterPanel.getDVIMasterPanel().getReportPanel().generateReportButton_ActionPerformed(null);
        });
        return ReportRuns.read(new File(folder, name + ".htm"));
    }
}
