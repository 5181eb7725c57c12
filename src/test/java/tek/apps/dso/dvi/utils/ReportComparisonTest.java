/*
 * Tests the report comparison behind the Compare Results panel in two ways: two reports from skew
 * runs compared with each other, and a saved report compared with the current result of a
 * different measurement. ReportRuns supplies the application, the simulated runs and fresh
 * folders. report generates each input through the report panel. rows reads the parameter and
 * value pairs back out of a report, so the expected comparison rows can be rebuilt and searched
 * for exactly.
 */
package tek.apps.dso.dvi.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.TestApplication;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;

class ReportComparisonTest
{
    /**
     * The opening markup of one value cell, as reports and comparisons write it. Expected rows are
     * built by joining this markup with names and values.
     */
    private static final String CELL = "<td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">";

    @Test
    void comparingTwoReportsOfTheSameMeasurementListsBothValuesOfEachRow() throws Exception
    {
        DVIApp app = ReportRuns.start();
        File folder = ReportRuns.folder();
        // Skews of 20 ps and 45 ps give two reports whose Skew rows differ.
        File first = report(app, folder, "first", "Transmitter Intra-Pair Skew", 20e-12);
        File second = report(app, folder, "second", "Transmitter Intra-Pair Skew", 45e-12);
        File output = new File(folder, "compared.htm");

        // As the Compare Results panel: File Vs File, the three files, Compare.
        click("FileButton");
        ReportComparison comparison = ReportComparison.getReportComparison();
        comparison.setInputPath1(first.getPath());
        comparison.setInputPath2(second.getPath());
        comparison.setOutputPath(output.getPath());
        click("CompareButton");

        String html = ReportRuns.read(output);
        Map<String, String> values1 = rows(ReportRuns.read(first));
        Map<String, String> values2 = rows(ReportRuns.read(second));
        assertTrue(values1.containsKey("Skew") && values1.containsKey("Mean"), values1.toString());
        // Different Skew values mean a row can only match if each report's value sits in its own
        // column.
        assertFalse(values1.get("Skew").equals(values2.get("Skew")));
        for (String name : values1.keySet())
            // the comparison drops the footnote stars of names such as "Tbit*"
            assertTrue(html.contains(CELL + name.replace("*", "") + "</font></td>" + CELL + values1.get(name) + "</font></td></font></td>"
                + CELL + values2.get(name) + "</font></td></tr>"), name + " in " + html);
        // The images are referenced by their bare file names, relative to the comparison output.
        assertTrue(html.contains("<img src=\"first.jpg\"") && html.contains("<img src=\"second.jpg\""), html);

        // an output named as the first input without its extension is refused like the input itself
        comparison.setOutputPath(first.getPath().substring(0, first.getPath().length() - ".htm".length()));
        assertEquals(output.getPath(), comparison.getOutputPath());
    }

    @Test
    void comparingResultsOfAnotherMeasurementGivesError162() throws Exception
    {
        DVIApp app = ReportRuns.start();
        File folder = ReportRuns.folder();
        File saved = report(app, folder, "intra", "Transmitter Intra-Pair Skew", 20e-12);
        // The saved report comes from an Intra-Pair run, while the current result is from an
        // Inter-Pair run.
        ReportRuns.run(app, "Transmitter Inter-Pair Skew", 20e-12);
        File output = new File(folder, "compared.htm");

        click("CurrentButton");
        ReportComparison comparison = ReportComparison.getReportComparison();
        comparison.setInputPath1(saved.getPath());
        comparison.setOutputPath(output.getPath());

        // messagesDisabled is a static flag. Clearing it lets the error dialog actually show, and
        // the finally block sets it back so other tests run without messages.
        Field disabled = DVIApp.class.getDeclaredField("messagesDisabled");
        disabled.setAccessible(true);
        disabled.set(null, false);
        try
        {
            // The error dialog is modal, so Compare is queued rather than waited for.
            EventQueue.invokeLater(() -> button("CompareButton").doClick());
            JDialog error = errorDialog();
            assertNotNull(error);
            // Disposing before the assertion means a failing title check cannot leave a modal
            // dialog open.
            EventQueue.invokeAndWait(error::dispose);
            assertEquals("Error : 162", error.getTitle());
        }
        finally
        {
            disabled.set(null, true);
        }
        EventQueue.invokeAndWait(() -> { });
        // A refused comparison writes no output file.
        assertFalse(output.exists());
    }

    /** Runs the measurement and generates its report as Generate on the report panel does. */
    private static File report(DVIApp app, File folder, String name, String measurement, double skew)
        throws Exception
    {
        ReportRuns.run(app, measurement, skew);
        EventQueue.invokeAndWait(() -> {
            // The name first: a directory holding a report of the current name asks to overwrite it.
            app.getReportModel().setFileName(name);
            app.getReportModel().setDirectory(folder.getPath());
            DVIMasterPanel.getDVIMasterPanel().getReportPanel().generateReportButton_ActionPerformed(null);
        });
        File report = new File(folder, name + ".htm");
        assertTrue(report.isFile());
        return report;
    }

    /** Parameter and value of every table row of a report, as the comparison reads them (trimmed). */
    private static Map<String, String> rows(String html)
    {
        // A LinkedHashMap keeps the report's row order. The [^<]* groups only match cells with no
        // nested tags, so only plain two-cell rows are taken.
        Map<String, String> rows = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<tr>" + Pattern.quote(CELL) + "([^<]*)</font></td>" + Pattern.quote(CELL)
            + "([^<]*)</font></td></tr>").matcher(html);
        while (m.find())
            rows.put(m.group(1).trim(), m.group(2).trim());
        return rows;
    }

    private static void click(String name) throws Exception
    {
        EventQueue.invokeAndWait(() -> button(name).doClick());
    }

    private static AbstractButton button(String name)
    {
        AbstractButton button = (AbstractButton) TestApplication.find(DVIMasterPanel.getDVIMasterPanel().getCompareResultPanel(), name);
        assertNotNull(button, name);
        return button;
    }

    /** The first error message dialog shown within a few seconds. */
    private static JDialog errorDialog() throws InterruptedException
    {
        // Polls up to 100 times, 100 ms apart (about 10 s), and returns null if no dialog with an
        // "Error" title shows.
        for (int i = 0; i < 100; i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("Error"))
                    return (JDialog) w;
            Thread.sleep(100);
        }
        return null;
    }
}
