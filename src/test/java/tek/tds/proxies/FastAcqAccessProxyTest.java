/*
 * Feeds the simulated scope a two-level signal from a file and checks the hit map returned by the
 * fast-acquisition import. The signal file is written into a temporary directory, and the scope is
 * pointed at it and set to a known vertical window. The 200 x 500 map is then summed per row. Only
 * the rows of the two levels, and the rows between them, may hold hits.
 */
package tek.tds.proxies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;

class FastAcqAccessProxyTest {

    @TempDir
    Path dataDir;

    @BeforeAll
    static void noConsoleInput() {
        System.setProperty("scope.sim.stdin", "false");
    }

    /** Three records of a signal switching between 0.005 V and 0.805 V every 100 samples. */
    private void writeTwoLevelSignal() throws IOException {
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(dataDir.resolve("CH1.wfm")))) {
            // The header lines give the sample spacing (1 ns) and the start time, and each "#
            // record" line begins one of the three records.
            out.println("# xincr = 1e-9");
            out.println("# xzero = 0");
            for (int record = 0; record < 3; record++) {
                out.println("# record");
                for (int i = 0; i < 1000; i++) {
                    // i / 100 switches level every 100 samples (0..99 low, 100..199 high, and so
                    // on), giving five stretches of each level per record.
                    out.println((i / 100) % 2 == 0 ? "0.005" : "0.805");
                }
            }
        }
    }

    @Test
    void hitsOfTwoLevelSignalFallInTheRowsOfItsLevels() throws Exception {
        writeTwoLevelSignal();
        // Points the simulated scope at the file just written.
        System.setProperty("scope.sim.dir", dataDir.toString());
        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        // 0.25 V/div around 0.5 V: the 200 rows span -0.5 V .. 1.5 V, 10 mV each, so 0.005 V is
        // level 50 (row 149 from the top) and 0.805 V level 130 (row 69).
        VerticalSystemInterface vertical = registry.getVerticalSystemProxy();
        vertical.setSelectedStateForWaveform("CH1", "ON");
        vertical.setScaleForChannel("CH1", 0.25);
        vertical.setPositionForChannel("CH1", 0.0);
        registry.getGpibDevice().send("CH1:OFFSet 0.5");
        HorizontalSystemInterface horizontal = registry.getHorizontalSystemProxy();
        horizontal.setScale(1e-7);
        horizontal.setTriggerPos(0);

        // The map is passed in sized rows by columns, and the sums below index the returned array
        // the same way.
        long[][] map = registry.getFastAcqAccessProxy().doFastAcqDataImport("Ch1", new long[200][500]);

        long total = 0;
        long[] rowHits = new long[200];
        for (int row = 0; row < 200; row++) {
            for (int column = 0; column < 500; column++) {
                rowHits[row] += map[row][column];
            }
            total += rowHits[row];
        }
        // At least one hit is required, so the zero checks below cannot pass on an empty map.
        assertTrue(total > 0);
        // Nothing outside the two levels; between them only the few hits of the edges.
        for (int row = 0; row < 200; row++) {
            // Rows above 69 lie above 0.805 V and rows below 149 lie under 0.005 V, which no
            // sample reaches.
            if (row < 69 || row > 149) {
                assertEquals(0, rowHits[row], "row " + row);
            } else if (row != 69 && row != 149) {
                // Only the transitions cross the rows strictly between the levels, so each may
                // hold fewer than a tenth of the smaller level row's hits: with 5000 and 4000
                // there, fewer than 400.
                assertTrue(10 * rowHits[row] < Math.min(rowHits[69], rowHits[149]), "row " + row);
            }
        }
    }
}
