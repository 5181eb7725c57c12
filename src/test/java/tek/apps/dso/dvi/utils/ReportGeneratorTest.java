package tek.apps.dso.dvi.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;

class ReportGeneratorTest
{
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
        assertTrue(new File(folder, "run1.jpg").length() > 0);
        assertTrue(new File(folder, "tek_logo_new.gif").isFile());
    }
}
