/*
 * Drives the edge-finding controller over synthetic square waves and checks how many edges it
 * reports and where. square builds a record whose crossing samples are known in advance. find
 * configures the construction controller, runs executeEdgeFinding and reads the count from the
 * result controller. assertEdge turns an expected sample index into a time to compare with a
 * buffer entry. The missing-waveform test relies on getConstructionWAMController handing back the
 * same controller that find has just configured.
 */
package tek.apps.dso.dvi.wam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.dvi.wam.interfaces.ConstructionWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ExecuteWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ResultWAMInterface;
import tek.apps.dso.dvi.wam.util.WAMException;

class EdgeFindingTest {

    /**
     * Sample spacing (100 ps) and the time of sample 0 (-50 ns), so sample n is expected at T0 + n
     * * DT.
     */
    private static final double DT = 100e-12;
    private static final double T0 = -50e-9;

    /**
     * Square wave of period 100 samples between codes -100 and 100 (-0.25 V and 0.25 V) with
     * 10-sample linear ramps. The record starts low; the 50 % crossings are at samples 25 + 100k
     * (rising) and 75 + 100k (falling), the 80 % ones at 28 + 100k and 72 + 100k.
     */
    private static StaticAllocatedShortWaveform square(int length, int swing) {
        StaticAllocatedShortWaveform wfm = new StaticAllocatedShortWaveform(length);
        for (int i = 0; i < length; i++) {
            // Shifting by 80 puts each period's rising ramp at samples 20..29 and its falling ramp
            // at 70..79. Traced: i = 25 gives p = 5 and code 0, the 50 % point. i = 28 gives p = 8
            // and code 60, which is 80 % of the -100..100 range. i = 72 gives p = 52 and code 60
            // on the way down.
            int p = (i + 80) % 100;
            int code;
            if (p < 10) {
                code = -100 + 20 * p;
            } else if (p < 50) {
                code = 100;
            } else if (p < 60) {
                code = 100 - 20 * (p - 50);
            } else {
                code = -100;
            }
            // Integer scaling of the code: swing 20 turns -100..100 into -20..20, which is +-0.05
            // V at the 0.0025 V per code set below, and swing 100 leaves the codes as they are.
            wfm.data[i] = (short) (code * swing / 100);
        }
        wfm.setVerticalScale(0.0025);
        wfm.setHorizontalScale(DT);
        wfm.setHorizontalOffset(T0);
        return wfm;
    }

    /** One pass the way SkewMeasurement and RTFTMeasurement drive the controller. */
    private static int find(StaticAllocatedShortWaveform wfm, int slope, boolean inVolt,
            double hysteresis, double refLevel, double[] buffer) throws Exception {
        ConstructionWAMInterface cwi = WAMController.getConstructionWAMController((byte) 9);
        ExecuteWAMInterface ewi = WAMController.getExecuteWAMController();
        ResultWAMInterface rwi = WAMController.getResultWAMController();
        // The resets come before every setter, and the tests call find several times on one
        // controller while expecting each count on its own.
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setChannel((byte) 15);
        cwi.setEdgeBuffer(buffer);
        cwi.setSlope((byte) slope);
        cwi.isHysteresisInVolt(inVolt);
        cwi.isEdgeIndexrequired(false);
        cwi.setHysteresis(hysteresis);
        cwi.setRefLevel(refLevel);
        cwi.isLastOrFirstChunk(true);
        cwi.setWaveform(wfm);
        ewi.executeEdgeFinding();
        return rwi.getNumEdgesInBufferOne();
    }

    private static void assertEdge(double sample, double time) {
        // The tolerance is a tenth of a sample (10 ps), and every expected crossing falls exactly
        // on a sample of the ramps.
        assertEquals(T0 + sample * DT, time, 0.1 * DT);
    }

    @Test
    void risingFallingAndBothEdgesAtHalfSwing() throws Exception {
        StaticAllocatedShortWaveform wfm = square(1000, 100);
        ResultWAMInterface rwi = WAMController.getResultWAMController();
        double[] buffer = new double[1000];

        // Slope 1 with a 50 % level (a percentage, as inVolt is false) and 5 % hysteresis. 1000
        // samples are ten periods, so there are ten rising edges at 25, 125, ... 925.
        assertEquals(10, find(wfm, 1, false, 5.0, 50.0, buffer));
        assertEquals(1, WAMController.getResultWAMController().getFirstEdgeOneType());
        for (int k = 0; k < 10; k++) {
            assertEdge(25 + 100 * k, buffer[k]);
        }

        // Slope 2 gives the ten falling crossings at 75 + 100k, written over the same buffer from
        // index 0.
        assertEquals(10, find(wfm, 2, false, 5.0, 50.0, buffer));
        assertEquals(2, rwi.getFirstEdgeOneType());
        for (int k = 0; k < 10; k++) {
            assertEdge(75 + 100 * k, buffer[k]);
        }

        // Slope 3 takes both directions: twenty edges, 50 samples apart, starting with the rising
        // one at 25, hence first type 1.
        assertEquals(20, find(wfm, 3, false, 5.0, 50.0, buffer));
        assertEquals(1, rwi.getFirstEdgeOneType());
        for (int k = 0; k < 20; k++) {
            assertEdge(25 + 50 * k, buffer[k]);
        }
    }

    @Test
    void levelAndHysteresisInVolts() throws Exception {
        StaticAllocatedShortWaveform wfm = square(1000, 100);
        double[] buffer = new double[100];

        // In volts, 0.15 V is code 60 at 0.0025 V per code, the 80 % point, so the falling edges
        // are at 72 + 100k. The 0.025 V hysteresis is 10 codes.
        assertEquals(10, find(wfm, 2, true, 0.025, 0.15, buffer));
        for (int k = 0; k < 10; k++) {
            assertEdge(72 + 100 * k, buffer[k]);
        }
        assertEquals(10, find(wfm, 1, true, 0.025, 0.15, buffer));
        // The same level on the rising ramp is crossed at sample 28.
        assertEdge(28, buffer[0]);
    }

    @Test
    void signalInsideTheBandGivesNoEdge() throws Exception {
        // +-0.05 V around a 0 V level with a 0.1 V hysteresis.
        assertEquals(0, find(square(1000, 20), 3, true, 0.1, 0.0, new double[100]));
    }

    @Test
    void moreEdgesThanTheBufferFillsItWithoutOverrun() throws Exception {
        double[] buffer = new double[100];

        // 30000 samples hold 600 crossings at slope 3, but the count stops at the buffer's 100,
        // and the last slot holds the 100th edge at 25 + 50 * 99 = 4975.
        assertEquals(100, find(square(30000, 100), 3, false, 10.0, 50.0, buffer));
        assertEdge(25 + 50 * 99, buffer[99]);
    }

    @Test
    void missingWaveformIsReported() throws Exception {
        ConstructionWAMInterface cwi = WAMController.getConstructionWAMController((byte) 9);
        // A complete pass runs first, so every setting is in place and only the waveform is
        // missing once it is set to null on the same controller.
        find(square(1000, 100), 1, false, 5.0, 50.0, new double[100]);
        cwi.setWaveform(null);
        assertThrows(WAMException.class, () -> WAMController.getExecuteWAMController().executeEdgeFinding());
    }

    @Test
    void tripleAlgorithmFindsEachLevel() throws Exception {
        // A second controller built directly; it takes three levels, slopes and buffers in one
        // pass and has its own result getters.
        WAMController tefa = new WAMController((byte) 10);
        double[] low = new double[100];
        double[] mid = new double[100];
        double[] high = new double[100];
        WAMController.resetAll();
        tefa.resetForChunk();
        tefa.setEdgeBuffer(low, mid, high);
        // Slopes pair with the buffers and levels in order: low at 20 % rising, mid at 50 % both,
        // high at 80 % falling.
        tefa.setSlope((byte) 1, (byte) 3, (byte) 2);
        tefa.isHysteresisInVolt(false);
        tefa.setHysteresis(5.0);
        tefa.setRefLevel(20.0, 50.0, 80.0);
        tefa.setWaveform(square(1000, 100));
        tefa.executeEdgeFinding();

        assertEquals(10, tefa.getNumEdgesInBufferOne());
        assertEquals(20, tefa.getNumEdgesInBufferTwo());
        assertEquals(10, tefa.getNumEdgesInBufferThree());
        assertEquals(2, tefa.getFirstEdgeThreeType());
        // Traced on the ramps: 20 % is code -60, crossed rising at 22. The mid buffer's second
        // edge is the first falling one, at 75. The high buffer's first edge is falling at 72,
        // which is why its first type is 2.
        assertEdge(22, low[0]);
        assertEdge(75, mid[1]);
        assertEdge(72, high[0]);
    }
}
