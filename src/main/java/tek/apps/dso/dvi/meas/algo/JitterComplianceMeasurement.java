/*
 * Drives a jitter compliance run on the clock channel: it sets up the oscilloscope, collects a
 * 500-by-200 hit matrix from fast acquisition or the waveform database, and finds clock crossings
 * in that matrix. preExecute calls setupForEdgeFinding. That method retries scope setup and edge
 * finding until enough crossings with a clean level are found, or throws a DVIException. It then
 * waits for the preferred acquisition count and places a histogram box around one crossing to read
 * a peak-to-peak value into Pk2Pk. executeEdgeFinding fills binIndexVect and midIndex, and
 * checkLevel and createHistogram read them, so edge finding must run first. Most steps poll the
 * sequencer's stop request and return early when it is set.
 */
package tek.apps.dso.dvi.meas.algo;

import java.util.Vector;

import javax.swing.JOptionPane;

import tek.api.gpib.GpibDevice;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.data.DataRepository;
import tek.apps.dso.dvi.meas.DVIAlgorithm;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.DVIScopeSetup;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.wam.WAMController;
import tek.apps.dso.dvi.wam.interfaces.ConstructionWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ExecuteWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ResultWAMInterface;
import tek.apps.dso.dvi.wam.util.WAMException;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.HistogramSystemInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MaskSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.dso.meas.AbstractMeasurement;
import tek.tds.proxies.EventDispatcherProxy;

/**
 * Abstract base for jitter measurements. Subclasses supply postExecute, which resultsReady calls
 * after acquisition, and getStatus.
 */
public abstract class JitterComplianceMeasurement extends DVIAlgorithm {
    /**
     * Peak-to-peak value read from the scope's immediate measurement. It is refreshed during 6k
     * acquisition, after the histogram box is placed, and cleared by resetAll. updateStatDisplay
     * reports it in seconds.
     */
    protected double Pk2Pk = 0;

    /**
     * Output buffers of 500 entries each, allocated in initBuffer and handed to the edge-finding
     * construction interface in executeEdgeFindingold.
     */
    protected double[] edgeBuffer = null;
    protected int[] edgeIndex = null;
    protected StaticAllocatedShortWaveform waveform = null;
    protected int recLength = 0;

    /**
     * Static, so every instance shares the same three interfaces, and each new instance reassigns
     * them in initBuffer.
     */
    private static ConstructionWAMInterface cwi;
    private static ExecuteWAMInterface ewi;
    private static ResultWAMInterface rwi;
    private boolean error = false;
    protected double period = 0;
    /**
     * Estimated milliseconds of acquisition needed per million acquisitions; it starts at 3000 and
     * noofAcquistionsComplete may replace it once with a measured rate.
     */
    private long jitterTimeForOneM = 3000;

    /**
     * Hit counts indexed [time column 0..499][vertical bin 0..199], replaced by each acquisition
     * from the data repository.
     */
    private long[][] hitMatrix = null;
    /**
     * Column indices (stored as Integer) of the crossings found by executeEdgeFinding, in
     * ascending order; cleared at the start of every edge-finding pass.
     */
    Vector binIndexVect = new Vector();

    /**
     * Vertical bin at the middle of the signal swing, measured from the top end of the histogram
     * (200 minus the midpoint of the two peaks).
     */
    int midIndex = 0;

    /**
     * Set by checkLevel when hits lie on both sides of midIndex inside the checked window;
     * setupForEdgeFinding uses it to switch to time holdoff and to reject the final acquisition.
     */
    private boolean errorWhilelevelcheck = false;

    /**
     * Pending request to show the holdoff prompt; set when the signal is too small or the final
     * level check fails, and consumed by setupWithHoldOffTime.
     */
    private boolean forceTriggerHoldoffmsgbox = false;

    /**
     * Allocates the buffers and reassigns the shared WAM interfaces before any measurement step
     * runs.
     */
    public JitterComplianceMeasurement(AbstractMeasurement measurement) {
        super(measurement);
        initBuffer();
    }

    /**
     * Checks the hit matrix between two edge bins above and below the mid
     * level. Sets errorWhilelevelcheck when hits are found on both sides.
     *
     * @return true if hits were found above the mid level
     */
    private boolean checkLevel(int leftBinIndex, int rightBinIndex,
            int midBinIndex) throws DVIException {
        int i, j;
        errorWhilelevelcheck = false;

        // The window covers the middle fifth between the two crossings. Example: crossings at
        // columns 100 and 300 give a span of 200, a window of 40 columns starting at 100 + 80 =
        // 180, so columns 180 to 219 are checked.
        int checkintervallimit = (Math.abs(rightBinIndex - leftBinIndex));
        int checkintervallength = (int) (0.2 * checkintervallimit); // 20% of DrawIntervallength
        // The span is taken with abs before this swap, so the window length is the same whichever
        // argument is larger.
        if (leftBinIndex > rightBinIndex) {
            int temp = rightBinIndex;
            rightBinIndex = leftBinIndex; // make sure left is leftside of mid
            leftBinIndex = temp;
        }
        int checkstartIntervallimit = leftBinIndex
                + (int) (0.4 * checkintervallimit); // check intervall starts at 40% of draw intervall

        long a[] = new long[checkintervallength];
        long b[] = new long[checkintervallength];

        // a[] holds, per window column, the hits in bins midIndex through 199.
        for (i = checkstartIntervallimit; i < checkstartIntervallimit
                + checkintervallength; i++) {
            for (j = midBinIndex; j < 200; j++) {

                a[i - checkstartIntervallimit] = a[i
                        - checkstartIntervallimit] + hitMatrix[i][j];
            }
        }

        boolean rightside = false;
        boolean leftside = false;
        for (i = 0; i < checkintervallength; i++) {

            if (a[i] > 0)
                rightside = true;
        }

        // b[] holds the hits in bins midIndex down to 1. Bin 0 is never counted, and bin midIndex
        // is counted in both arrays, so a single hit on midIndex marks both sides.
        for (i = checkstartIntervallimit; i < checkstartIntervallimit
                + checkintervallength; i++) {
            for (j = midBinIndex; j > 0; j--) {

                b[i - checkstartIntervallimit] = b[i
                        - checkstartIntervallimit] + hitMatrix[i][j];
            }

        }
        for (i = 0; i < checkintervallength; i++) {
            if (b[i] > 0)
                leftside = true;
        }
        // Hits on both sides within the middle of a bit mean the trace is not settled at one level
        // there, which the callers treat as a level error.
        if (leftside & rightside)
            errorWhilelevelcheck = true;
        return rightside;
    }

    /**
     * Places a horizontal histogram box across one clock crossing at the midIndex level, using
     * binIndexVect and midIndex from the latest edge finding. The level of the first two crossings
     * decides whether the third or the fourth crossing is used. It throws a DVIException when too
     * few crossings exist.
     */
    private void createHistogram() throws DVIException {
        Vector boxPctVect = new Vector();
        int restArrayIndex = 0;
        int a = 0;
        String chosenCh = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getClockChannel();

        // True means hits lie in bins at or above midIndex between crossings 0 and 1; that selects
        // crossing 2 as the box center, otherwise crossing 3 is used.
        boolean rightdata = checkLevel(Integer.parseInt(binIndexVect.get(0)
                .toString()), Integer.parseInt(binIndexVect.get(1).toString()),
                midIndex);

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        HistogramSystemInterface shi = ScopeProxyRegistry.getRegistry()
                .getHistogramSystemProxy();
        // The histogram is configured before the box is known; if a stop request arrives below, it
        // keeps these settings with no new box.
        shi.setSource(chosenCh);
        shi.setSize(3);
        shi.setDisplay("LINEAr");
        double[] boxPcnt = new double[4];
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        int locallengthofIndctorArray = binIndexVect.size();

        // The box center is crossing 2, and its width is the distance from crossing 1 to crossing
        // 2.
        if (rightdata == true) {
            if (locallengthofIndctorArray > 2) {
                double histlength = 10.0
                        * ScopeProxyRegistry.getRegistry()
                                .getHorizontalSystemProxy().getScale();
                // The screen spans 10 divisions over 500 columns, so each column covers scale/50
                // seconds. Example: 1 ns per division gives 20 ps per column.
                double binwidth = histlength / 500.0;

                int Oneiteration = Integer.parseInt(binIndexVect.elementAt(2)
                        .toString());
                int DataLength = Integer
                        .parseInt(binIndexVect.elementAt(2).toString())
                        - Integer.parseInt(binIndexVect.elementAt(1)
                                .toString());
                // limit the box width to two bit times
                int DataLengthMax = (int) (2 * TbitFromClock.getTbitFromClock().getTbit()
                        / binwidth);

                // Caps the width at two bit times in columns. Example: a 1 ns bit at 20 ps per
                // column caps DataLength at 100 columns.
                if (DataLength > DataLengthMax)
                    DataLength = DataLengthMax;
                // The first and third values are horizontal percentages of the 500 columns, and
                // the second and fourth are the vertical percentage of midIndex over 200 bins.
                // Example: center 300, width 100, midIndex 100 give 50%, 50%, 70%, 50%, a
                // zero-height band.
                boxPctVect.addElement(new Double(
                        ((Oneiteration - (DataLength / 2)) / 500.0) * 100.0));
                boxPctVect
                        .addElement(new Double(((double) midIndex / 200.0) * 100.0));
                // The right edge is clamped to 100%. The left edge cannot go below 0%, because the
                // width never exceeds the center column minus an earlier, non-negative column.
                if ((Oneiteration + (DataLength / 2)) <= 500)
                    boxPctVect
                            .addElement(new Double(
                                    ((Oneiteration + (DataLength / 2)) / 500.0) * 100.0));
                else
                    boxPctVect.addElement(new Double(((double) 500 / 500.0) * 100.0)); // make sure its not > 100
                boxPctVect
                        .addElement(new Double(((double) midIndex / 200.0) * 100.0));
                if (DVIApp.getApplication().getSequencer().isStopRequested()) {
                    return;
                }

            } else {
                // Needs at least three crossings here; fewer means the box cannot be placed.
                throw new DVIException();
            }

        } else {

            // Same box built on crossing 3, with width from crossing 2 to crossing 3 and without
            // the two-bit-time cap.
            if (locallengthofIndctorArray > 3) {

                int Oneiteration = Integer.parseInt(binIndexVect.elementAt(
                        3).toString());
                int DataLength = Integer
                        .parseInt(binIndexVect.elementAt(3).toString())
                        - Integer.parseInt(binIndexVect.elementAt(2)
                                .toString());
                boxPctVect.addElement(new Double(
                        ((Oneiteration - (DataLength / 2)) / 500.0) * 100.0));
                boxPctVect
                        .addElement(new Double(((double) midIndex / 200.0) * 100.0));
                if (Oneiteration + (DataLength / 2) <= 500)
                    boxPctVect
                            .addElement(new Double(
                                    100.0 * (Oneiteration + (DataLength / 2)) / 500.0));
                else
                    boxPctVect.addElement(new Double(((double) 500 / 500.0) * 100.0)); // make sure its not > 100
                boxPctVect
                        .addElement(new Double(((double) midIndex / 200.0) * 100.0));

                if (DVIApp.getApplication().getSequencer().isStopRequested()) {
                    return;
                }
            } else {
                throw new DVIException();
            }
        }
        // Copies the four values in the order they were appended; restArrayIndex stays 0, so
        // elements 0 to 3 are read.
        boxPcnt[0] = ((Double) boxPctVect.elementAt(restArrayIndex + a))
                .doubleValue();
        a++;
        boxPcnt[1] = ((Double) boxPctVect.elementAt(restArrayIndex + a))
                .doubleValue();
        a++;
        boxPcnt[2] = ((Double) boxPctVect.elementAt(restArrayIndex + a))
                .doubleValue();
        a++;
        boxPcnt[3] = ((Double) boxPctVect.elementAt(restArrayIndex + a))
                .doubleValue();

        // The box is applied before horizontal mode is selected.
        shi.setBoxPcnt(boxPcnt);
        shi.setMode("HORizontal");
    }

    /**
     * Acquires the hit matrix of the clock channel and finds its edges.
     */
    public void execute() throws DVIException {

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        String chosenCh = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getClockChannel();

        // 6k scopes read the waveform database and others read fast-acquisition data. Both paths
        // leave the result in getData1 of the same repository object.
        if (DVIApp.getApplication().is6kScope()) {
            DVIApp.getApplication().getDataRepository().getFastAcqData()
                    .acquireWfmDbData(chosenCh);
            hitMatrix = DVIApp.getApplication().getDataRepository()
                    .getFastAcqData().getData1();
        } else {
            DVIApp.getApplication().getDataRepository().getFastAcqData()
                    .acquireFastAcqData1(chosenCh);
            hitMatrix = DVIApp.getApplication().getDataRepository()
                    .getFastAcqData().getData1();
        }

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        // Any failure in edge finding, such as an index outside the hit matrix, is reported only
        // as a DVIException with no detail.
        try {
            executeEdgeFinding();
        } catch (Exception e) {
            throw new DVIException();
        }

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

    }

    /**
     * Finds the mid level and the crossing columns from hitMatrix. It sums all columns into a
     * 200-bin vertical histogram and takes the first peak climbed from each end as the two signal
     * levels. It then counts hits near the midpoint in each time column and records, for each
     * group of non-empty columns, the column with the most hits.
     */
    private void executeEdgeFinding() {

        long[] histarray = this.getHistArray(hitMatrix);

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;

        }

        long fctr = 0;
        long lctr = 199;

        // Climbs from bin 0 while counts do not fall, stopping at the first local peak or at lctr
        // - 1.
        while (histarray[(int) fctr] <= histarray[(int) (fctr + 1)])
            if (fctr < lctr - 1)
                fctr++;
            else
                break;

        // Climbs down from bin 199 in the same way, stopping at the first peak from the top or at
        // bin 1.
        while (histarray[(int) lctr] <= histarray[(int) (lctr - 1)])
            if (lctr > 1)
                lctr--;
            else
                break;

        // Example: peaks at fctr = 20 and lctr = 160 give a midpoint of 70 + 20 = 90, so midIndex
        // = 200 - 90 = 110.
        midIndex = (int) (200 - ((int) ((lctr - fctr) / 2.0) + fctr));

        long[] timeArray = new long[500];
        // 6k data sums a band 40% of the peak spacing wide around midIndex (for a spacing of 140,
        // bins midIndex-28 to midIndex+27); other data sums only three bins centered on midIndex.
        for (int i = 0; i <= 499; i++) {
            if (DVIApp.getApplication().is6kScope()) {
                int intervall = (int) ((lctr - fctr) * 0.4);
                for (int j = (int) midIndex - intervall / 2; j < midIndex
                        + intervall / 2; j++) {
                    timeArray[i] = timeArray[i] + hitMatrix[i][j];
                }
            } else {
                timeArray[i] = hitMatrix[i][(int) midIndex - 1]
                        + hitMatrix[i][(int) midIndex] + hitMatrix[i][(int) midIndex + 1];
            }
        }

        final double histlength = 10.0 * ScopeProxyRegistry.getRegistry()
                .getHorizontalSystemProxy().getScale();
        final double binwidth = histlength / 500.0;

        // Number of empty columns that must follow a group before it counts as a crossing.
        // Example: a 1 ns bit at 20 ps per column gives 0.75 * 50 = 37 (37.5 truncated), so 38
        // empty columns are needed.
        int numval = (int) (0.75 * TbitFromClock.getTbitFromClock().getTbit() / binwidth);

        int timearraylength = 0;
        int skipcounter = 0;
        int location = 0;
        int maxbincount = 0;
        binIndexVect.clear();
        // A group of non-empty columns is recorded only when more than numval empty columns follow
        // it, so a group that reaches column 499 is never added.
        for (int j = 0; j <= 499; j++) {
            if (timeArray[j] == 0) {
                // timearraylength == 1 means a group is open. After it is recorded, further empty
                // columns add nothing until hits appear again.
                if (++skipcounter > numval && timearraylength == 1) {
                    binIndexVect.addElement(new Integer(location));
                    timearraylength = 0;
                    maxbincount = 0;
                }

            } else {
                // Keeps the column with the highest count in the current group; a tie keeps the
                // earlier column.
                if (timeArray[j] > maxbincount) {
                    location = j;
                    maxbincount = (int) timeArray[j];
                }
                skipcounter = 0;
                timearraylength = 1;
            }
        }
    }

    /**
     * Edge finding through the WAM interfaces on the imported waveform. It needs importWfm to have
     * set waveform and initBuffer to have assigned the shared interfaces. It searches for positive
     * slopes at the 50 reference level with hysteresis 15 (not in volts), writing edges and their
     * indices into the 500-entry buffers.
     */
    private void executeEdgeFindingold() throws Exception {

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        // Clears all WAM state before the construction interface is loaded, so results from an
        // earlier search do not mix in.
        WAMController.resetAll();

        DVIScopeSetup dss = DVIApp.getApplication().getDVIScopeSetup();
        rwi.resetForChunk();

        cwi.setChannel((byte) dss.getChannelByte(DVIApp.getApplication()
                .getDVIMeasConfigInterface().getClockChannel()));
        cwi.setEdgeBuffer(edgeBuffer);
        cwi.setSlope((byte) 1); // find pos slopes
        cwi.isHysteresisInVolt(false);
        cwi.setHysteresis(15);
        cwi.setRefLevel(50);
        cwi.isLastOrFirstChunk(true);
        cwi.setWaveform(waveform);
        cwi.isEdgeIndexrequired(true);
        cwi.setEdgeIndexBuffer(edgeIndex);

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        // Runs only after every construction parameter above is set.
        ewi.executeEdgeFinding();

    }

    public void executeold() throws DVIException {

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
    }

    /**
     * Collapses the hit matrix over all 500 time columns, giving the total hits per vertical bin.
     * It assumes at least 500 rows and 200 columns.
     */
    protected long[] getHistArray(long[][] hitMatrix) {
        long sumArray = 0;
        int bins = 200;
        long[] histArray = new long[bins];
        for (int col = 0; col < bins; col++) {
            sumArray = 0;
            for (int row = 0; row < 500; row++)
                sumArray += hitMatrix[row][col];
            histArray[col] = sumArray;
        }
        return histArray;
    }

    /**
     * Imports the clock channel into the data repository and keeps a reference to it for
     * executeEdgeFindingold; a stop request between the two calls leaves waveform unchanged.
     */
    public void importWfm() throws DVIException {

        DataRepository dr = DVIApp.getApplication().getDataRepository();
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        dr.importWaveform(DVIApp.getApplication().getDVIMeasConfigInterface()
                .getClockChannel());
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        this.waveform = dr.getWaveform();

    }

    /**
     * If the WAM controller throws, the trace is printed and any interface not yet reached keeps
     * its previous static value.
     */
    private void initBuffer() {
        try {
            cwi = WAMController
                    .getConstructionWAMController((byte) 9);
            ewi = WAMController.getExecuteWAMController();
            rwi = WAMController.getResultWAMController();
        } catch (WAMException e) {
            e.printStackTrace();
        }

        edgeBuffer = new double[500];
        edgeIndex = new int[500];
        // A fresh hit matrix with 500 time columns by 200 vertical bins; the first acquisition
        // replaces it.
        hitMatrix = new long[500][200];
    }

    /**
     * Runs and stops acquisition in timed bursts until the scope's acquisition count reaches the
     * preference value. It returns false on a stop request, on more than 120 s of accumulated wait
     * on non-6k scopes, or when the count stops growing. It returns true when the target is
     * reached or a skip is pending, and records the final count in newNoOfAcq.
     */
    public boolean noofAcquistionsComplete() throws DVIException {

        AcquisitionSystemInterface acqifc = ScopeProxyRegistry.getRegistry()
                .getAcquisitionSystemProxy();

        long numberOfAcq = DVIApp.getApplication().getPreferenceModel()
                .getNumberOfAcq();

        //set ImmediateSource to HISTOGRAM and ImmediateType to PK2PK BEFORE we start the acquisition
        MeasurementSystemInterface msi = ScopeProxyRegistry.getRegistry()
                .getMeasurementSystemProxy();
        // Selecting the histogram peak-to-peak first makes each later getImmediateValue read the
        // histogram rather than a channel.
        msi.setImmediateSource1("HISTOGRAM");
        msi.setImmediateType("PK2PK");

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return false;
        }

        int noofLoops = 0;
        long oldNumber = 0;
        int loop = 1;
        acqifc.setAcquisitionState("STOP");
        long numAcq = acqifc.getNumAcq();
        long startval = numAcq;
        Pk2Pk = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy()
                .getImmediateValue();
        // Example: a target of 1,000,000 with none yet acquired gives 1,000,000 / 1e6 * 3000 =
        // 3000 ms for the first burst.
        long time2wait = (long) ((numberOfAcq - numAcq) / 1000000.0 * jitterTimeForOneM);
        long totalWaitTime = time2wait;

        // Each exception in the body is printed and the loop goes on, so only the checks below end
        // it early.
        while (numAcq < numberOfAcq)
        {
            try {
                acqifc.setAcquisitionState("RUN");
                // 6k scopes always run four-second bursts; other scopes sleep for the estimated
                // time.
                if (DVIApp.getApplication().is6kScope()) {
                    Thread.sleep(4000);
                    totalWaitTime += 4000;
                } else {
                    Thread.sleep(time2wait);
                    totalWaitTime += time2wait;
                }
                acqifc.setAcquisitionState("STOP");

                if (DVIApp.getApplication().getSequencer().isStopRequested()) {
                    return false;
                }
                // A pending skip is consumed here: the flag is cleared, acquisition is turned off
                // and the current count is accepted as complete.
                if (DVIApp.getApplication().getDVIScopeSetup().isSkipDone()) {
                    DVIApp.getApplication().getDVIScopeSetup()
                            .setSkipDone(false);
                    acqifc.setAcquisitionState("OFF");
                    newNoOfAcq = acqifc.getNumAcq();
                    return true;
                }

                numAcq = acqifc.getNumAcq();
                if (!DVIApp.getApplication().is6kScope()) {
                    // On the first pass the rate measured from this burst replaces the estimate
                    // when below 15 s per million. Example: 3000 ms yielding 500,000 acquisitions
                    // gives 6000 ms. When the count did not grow, the quotient is infinite or NaN
                    // and the estimate is kept.
                    double j = time2wait
                            * (1000000.0 / ((double) (numAcq - startval)));
                    if (loop == 1) {
                        if (j < 15000)
                            jitterTimeForOneM = (long) j;
                        loop = 0;
                    }
                    // The next burst covers only the remaining count: 500,000 left at 6000 ms per
                    // million gives 3000 ms. Values of 15 s or more keep the previous wait, and
                    // values under 500 ms are raised to 500.
                    j = (numberOfAcq - numAcq) / 1000000.0 * jitterTimeForOneM;
                    if (j < 15000)
                        time2wait = (long) j;
                    if (j < 500)
                        time2wait = 500;
                    if (totalWaitTime > 120000) {
                        error = true;
                        return false;
                    }
                }

                // On 6k scopes the histogram value and the current count are published on every
                // pass; "Start Acquiring" fires only on the first pass, since loop is cleared at
                // the end of each pass.
                if (DVIApp.getApplication().is6kScope()) {
                    Pk2Pk = ScopeProxyRegistry.getRegistry()
                            .getMeasurementSystemProxy().getImmediateValue();
                    if (loop == 1) {
                        firePropertyChange("Start Acquiring", null, null);
                    }
                    
                    firePropertyChange("Current Acquisition", null, new Long(
                            numAcq).toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // On passes 1, 3, 5 and so on, the count must exceed the value saved on the previous
            // check, or the wait is abandoned as stalled.
            if ((++noofLoops % 2) == 1) {
                if (acqifc.getNumAcq() > oldNumber)
                    oldNumber = acqifc.getNumAcq();
                else {
                    error = true;
                    return false;
                }

            }
            loop = 0;
        }

        acqifc.setAcquisitionState("OFF");
        newNoOfAcq = acqifc.getNumAcq();

        return true;
    }

    /**
     * Subclass hooks; postExecute runs from resultsReady after acquisition is done.
     */
    protected abstract void postExecute();
    protected abstract String getStatus();

    /**
     * All setup, acquisition and histogram placement happen here, through setupForEdgeFinding; the
     * obj argument is not read.
     */
    public void preExecute(Object obj) throws DVIException {
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        this.setupForEdgeFinding();
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
    }

    /**
     * Clears only the measured value and the level-error flag; the hit matrix, crossings and
     * midIndex remain until the next acquisition.
     */
    public void resetAll() {
        Pk2Pk = 0;
        errorWhilelevelcheck = false;
    }

    public void resultsReady() throws Exception {
        // do post acquisition chores
        this.postExecute();
    }

    /**
     * Puts the scope in persistent hit-collection mode for the clock, then runs one short
     * acquisition window and leaves acquisition stopped so a hit matrix can be read. 6k scopes use
     * the waveform database with NUMSAMPLES set to the preferred acquisition count; others use
     * fast acquisition with DPO persistence.
     */
    private void setScopeparmON() {
        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();

        CursorSystemInterface cursorSystenInterface = registry
                .getCursorSystemProxy();
        GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry()
                .getGpibDevice();

        cursorSystenInterface.setFunction("OFF");
        if (DVIApp.getApplication().is6kScope()) {
            registry.getGpibDevice().send(
                    "DISplay:PERSistence INFPersist");
            registry
                    .getGpibDevice()
                    .send(
                            "DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");
            long numberOfAcq = DVIApp.getApplication().getPreferenceModel()
                    .getNumberOfAcq();
            registry.getAcquisitionSystemProxy().setAcquisitionMode("WFMDB");
            registry.getGpibDevice().send(
                    new StringBuffer().append("ACQUIRE:NUMSAMPLES ").append(
                            numberOfAcq).toString());

        } else {
            registry.getDisplaySystemProxy().setDPOPersistence("INFPERSIST");
            gpibDevice
                    .send("DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");
            registry.getAcquisitionSystemProxy().setFastAcqState("ON");
        }

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        // The RUNSTOP and RUN stop conditions are each followed by a pause, which is 1 s or 2 s
        // longer on 6k scopes, before acquisition is stopped.
        registry.getAcquisitionSystemProxy().setStopCondition("RUNSTOP");
        try {
            if (DVIApp.getApplication().is6kScope()) {
                Thread.sleep(1000); // wait for 6K equipt to get ready
            }
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registry.getAcquisitionSystemProxy().setStopCondition("RUN");
        try {
            if (DVIApp.getApplication().is6kScope()) {
                Thread.sleep(2000); // wait for 6K equipt to get ready
            }
            Thread.sleep(750);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registry.getAcquisitionSystemProxy().setAcquisitionState("STOP");
    }

    /**
     * Prepares the clock channel and repeats trigger setup, acquisition and edge finding until
     * enough crossings with a clean level are found. It widens the time window once and throws a
     * DVIException when the widened window fails too. It then waits for the full acquisition
     * count, checks the level around the first three crossings, and places the histogram box and
     * reads Pk2Pk.
     */
    private void setupForEdgeFinding() throws DVIException {

        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();

        MeasurementSystemInterface msg = registry.getMeasurementSystemProxy();
        VerticalSystemInterface vsp = registry.getVerticalSystemProxy();
        HorizontalSystemInterface hsp = registry.getHorizontalSystemProxy();
        registry.getCursorSystemProxy();
        GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry()
                .getGpibDevice();
        // Earlier histograms and sources are turned off so that only the clock channel is on
        // screen for autoset and for the measurements.
        DVIApp.getApplication().getDVIScopeSetup().turnOffHistogram();
        DVIApp.getApplication().getDVIScopeSetup().turnOffSources();

        String chosenCh = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getClockChannel();

        registry.getVerticalSystemProxy().setSelectedStateForWaveform(chosenCh,
                "ON");
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        // With prompting enabled, Cancel or closing the dialog ends the run with a DVIException.
        if (DVIApp.getApplication().getPreferenceModel().isPromptEnabled()) {
            int answer = JOptionPane.showConfirmDialog(DVIMasterPanel
                    .getDVIMasterPanel(),
                    "Connect Clock Signals and Press OK.", "Message",
                    JOptionPane.OK_CANCEL_OPTION);
            if (answer == JOptionPane.CANCEL_OPTION
                    || answer == JOptionPane.CLOSED_OPTION)
                throw new DVIException();
        }

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        // Persistence and fast acquisition are turned off before autoset, and the one-second wait
        // lets the new settings take effect before measuring.
        registry.getGpibDevice().send("DISplay:PERSistence Off");
        registry.getAcquisitionSystemProxy().setFastAcqState("OFF");
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        // do an AutoSet
        registry.getScopeSystemProxy().autoset(new Vector());
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        try {
            Thread.sleep(1000);
        } // wait for states changes
        catch (Exception e) {
            e.printStackTrace();
        }

        msg.setImmediateType("PK2PK");
        msg.setImmediateSource1(chosenCh);

        // A swing under 0.05 (in the channel's units) is rejected at once, and the holdoff prompt
        // is marked to show on the next holdoff setup.
        if (msg.getImmediateValue() < 0.05) {
            forceTriggerHoldoffmsgbox = true;
            ErrorNotifier.getNotifier().reportError(114);
            throw new DVIException();
        }
        boolean error = false;
        int errorcount = 0;

        // The horizontal scale starts at 1.4 bit times per division; it is widened once to 2 bit
        // times after repeated failures.
        double timewindow = 1.4 * TbitFromClock.getTbitFromClock().getTbit();

        msg.setImmediateSource1(chosenCh);
        msg.setImmediateType("MINIMUM");
        double min = msg.getImmediateValue();
        msg.setImmediateType("MAXIMUM");
        double max = msg.getImmediateValue();

        double magnitude = max - min;

        // Sets the scale so the swing fills 8/1.3 divisions and shifts the swing's midpoint to
        // center screen. Example: min -0.2, max 0.6 give 0.13 per division and a shift of
        // -(0.2/0.13), about -1.54 divisions. Shifts of 5 divisions or more leave vertical
        // settings as autoset left them.
        double pick = magnitude * 1.3 / 8.0;
        double shift = -((min + magnitude / 2.0) / pick);

        if (Math.abs(shift) < 5) {
            vsp.setScaleForChannel(chosenCh, pick);
            vsp.setPositionForChannel(chosenCh, shift);
        }

        errorWhilelevelcheck = false;
        boolean autoHO = true;
        // Here error becomes true only on success, when enough crossings pass the level check.
        while (error == false) {

            hsp.setScale(timewindow);

            // Auto holdoff is used until a level error appears. After that, time holdoff is used
            // for every pass, and the prompt is forced only once autoHO is already false and the
            // level error persists.
            if (errorWhilelevelcheck == false && autoHO == true) {
                this.setupWithAutoHoldOff();
            } else {
                this.setupWithHoldOffTime((autoHO == false && errorWhilelevelcheck == true));
                autoHO = false;
            }

            // Each pass collects a fresh hit matrix and then lets acquisition run again.
            setScopeparmON();

            if (DVIApp.getApplication().is6kScope()) {
                DVIApp.getApplication().getDataRepository().getFastAcqData()
                        .acquireWfmDbData(chosenCh);
                hitMatrix = DVIApp.getApplication()
                        .getDataRepository().getFastAcqData().getData1();
            } else {
                DVIApp.getApplication().getDataRepository().getFastAcqData()
                        .acquireFastAcqData1(chosenCh);
                hitMatrix = DVIApp.getApplication()
                        .getDataRepository().getFastAcqData().getData1();
            }
            registry.getAcquisitionSystemProxy().setAcquisitionState("RUN");
            if (DVIApp.getApplication().getSequencer().isStopRequested()) {
                return;
            }

            try {
                executeEdgeFinding();
            } catch (Exception e) {
                throw new DVIException();
            }
            if (DVIApp.getApplication().getSequencer().isStopRequested()) {
                return;
            }

            // The first two crossings are checked for hits on both sides of the mid level. A level
            // error restarts the loop at once, without counting a failure or pausing.
            if (binIndexVect.size() >= 3) {
                boolean rightdata = checkLevel(Integer.parseInt(binIndexVect
                        .get(0).toString()), Integer.parseInt(binIndexVect
                        .get(1).toString()), midIndex);

                if (errorWhilelevelcheck == true) {
                    continue;
                }
                // With hits at or above midIndex, three crossings are enough to finish. Otherwise
                // a fourth crossing is required, because createHistogram then centers the box on
                // crossing 3.
                if (rightdata == true) {
                    if (binIndexVect.size() < 3)
                        errorcount++;
                    else
                        error = true;
                } else {
                    if (binIndexVect.size() < 4)
                        errorcount++;
                    else
                        error = true;
                }
            } else {
                // Fewer than three crossings always counts as a failure. Exactly two are also
                // level-checked, and no crossings sets the level-error flag so the next pass uses
                // time holdoff.
                error = false;
                errorcount++;
                if (binIndexVect.size() == 2) {
                    checkLevel(Integer
                            .parseInt(binIndexVect.get(0).toString()),
                            Integer.parseInt(binIndexVect.get(1).toString()),
                            midIndex);
                    if (errorWhilelevelcheck == true) {
                        continue;
                    }
                }
                if (binIndexVect.size() == 0)
                    errorWhilelevelcheck = true; // make sure to wait for vaild wfm

            }

            if (DVIApp.getApplication().getSequencer().isStopRequested()) {
                return;
            }

            // After a failure, persistence and fast acquisition are cleared and acquisition
            // restarts so the next pass collects new hits; random holdoff is requested only while
            // auto holdoff is in use.
            if ((error == false) && (errorcount < 5)) // error means no edgefinding success
            {
                if (!DVIApp.getApplication().is6kScope()) {
                    registry.getDisplaySystemProxy().setDPOPersistence("OFF");
                } else
                    gpibDevice.send("DISplay:PERSistence off");

                registry.getAcquisitionSystemProxy().setFastAcqState("OFF");
                registry.getAcquisitionSystemProxy()
                        .setAcquisitionState("RUN");

                if (autoHO == true)
                    ((EventDispatcherProxy) ScopeProxyRegistry.getRegistry()
                            .getEventDispatcherProxy())
                            .getDevice()
                            .send("TRIGGER:A:HOLDOFF:BY RANDOM");

            } else if (errorcount >= 5) {

                // After five failures the window widens to 2 bit times once and the count
                // restarts; five more failures at that width report the error and throw.
                if ((2.0 * TbitFromClock.getTbitFromClock().getTbit()) == timewindow) {
                    ErrorNotifier.getNotifier().reportError(115);
                    throw new DVIException(); // if timewindow is at max, alert error and return
                } else {
                    timewindow = 2.0 * TbitFromClock.getTbitFromClock().getTbit();
                    errorcount = 0;
                    if (autoHO == true)
                        ((EventDispatcherProxy) ScopeProxyRegistry
                                .getRegistry().getEventDispatcherProxy())
                                .getDevice()
                                .send("TRIGGER:A:HOLDOFF:BY RANDOM");
                    if (!DVIApp.getApplication().is6kScope()) {
                        registry.getDisplaySystemProxy().setDPOPersistence(
                                "OFF");
                    } else
                        gpibDevice.send("DISplay:PERSistence off");

                    registry.getAcquisitionSystemProxy().setFastAcqState(
                            "OFF");
                    registry.getAcquisitionSystemProxy().setAcquisitionState(
                            "RUN");
                }
            }

            if (DVIApp.getApplication().getSequencer().isStopRequested()) {
                return;
            }
            try {
                Thread.sleep(250);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        // Waits for the preferred acquisition count. The hit matrix read afterwards holds the
        // accumulated data.
        this.noofAcquistionsComplete();

        if (DVIApp.getApplication().is6kScope()) {
            firePropertyChange("Finished Acquiring", null, null);
        }
        if (DVIApp.getApplication().is6kScope()) {
            DVIApp.getApplication().getDataRepository().getFastAcqData()
                    .acquireWfmDbData(chosenCh);
            hitMatrix = DVIApp.getApplication().getDataRepository()
                    .getFastAcqData().getData1();
        } else {
            DVIApp.getApplication().getDataRepository().getFastAcqData()
                    .acquireFastAcqData1(chosenCh);
            hitMatrix = DVIApp.getApplication().getDataRepository()
                    .getFastAcqData().getData1();
        }
        executeEdgeFinding();
        boolean firstLevelError = false;
        // Both crossing pairs (0,1) and (1,2) must pass. The first result is saved because the
        // second checkLevel call resets errorWhilelevelcheck.
        if (binIndexVect.size() >= 3) {
            checkLevel(Integer
                    .parseInt(binIndexVect.get(0).toString()), Integer
                    .parseInt(binIndexVect.get(1).toString()), midIndex);
            firstLevelError = errorWhilelevelcheck;
            checkLevel(Integer.parseInt(binIndexVect.get(1)
                    .toString()), Integer.parseInt(binIndexVect.get(2)
                    .toString()), midIndex);
        } else
            errorWhilelevelcheck = true;
        // After the box is placed, the immediate measurement selected in noofAcquistionsComplete
        // gives the histogram peak-to-peak value for Pk2Pk.
        if (errorWhilelevelcheck == false && firstLevelError == false) {
            createHistogram();

            Pk2Pk = ScopeProxyRegistry.getRegistry()
                    .getMeasurementSystemProxy().getImmediateValue();

            if (DVIApp.getApplication().getSequencer().isStopRequested()) {
                return;
            }

        } else // bad level checks
        {
            // A level failure here also sets the holdoff prompt for the next setup, and then ends
            // the run.
            ErrorNotifier.getNotifier().reportError(114);

            forceTriggerHoldoffmsgbox = true;
            throw new DVIException();
        }

    }

    /**
     * Setup for the WAM edge search on an imported waveform: autoset, trigger on the configured
     * trigger channel at 50% with auto holdoff, record length 500 and 2 bit times per division. It
     * stops acquisition and stores the record length the scope reports into recLength. Each change
     * is followed by a pause of 0.5 s to 2 s.
     */
    private void setupForEdgeFindingold() throws DVIException {

        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        DVIApp.getApplication().getDVIScopeSetup().turnOffHistogram();
        DVIApp.getApplication().getDVIScopeSetup().turnOffSources();

        String chosenCh = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getClockChannel();

        registry.getVerticalSystemProxy().setSelectedStateForWaveform(chosenCh,
                "ON");
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        if (DVIApp.getApplication().getPreferenceModel().isPromptEnabled()) {
            int answer = JOptionPane.showConfirmDialog(DVIMasterPanel
                    .getDVIMasterPanel(),
                    "Connect Clock Signals and Press OK.", "Message",
                    JOptionPane.OK_CANCEL_OPTION);
            if (answer == JOptionPane.CANCEL_OPTION
                    || answer == JOptionPane.CLOSED_OPTION)
                throw new DVIException();
        }

        // do an AutoSet
        registry.getScopeSystemProxy().autoset(new Vector());
        try {
            Thread.sleep(2000);
        } // wait for states changes
        catch (Exception e) {
            e.printStackTrace();
        }

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        String trigCh = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getTriggerChannel();
        registry.getEdgeTriggerProxy().setSource("MAIN", trigCh);
        registry.getTriggerSystemProxy().setMainLevelTo50Percent();

        try {
            Thread.sleep(500);
        }
        // wait for states changes
        catch (Exception e) {
            e.printStackTrace();
        }

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        ((EventDispatcherProxy) ScopeProxyRegistry.getRegistry()
                .getEventDispatcherProxy()).getDevice().send(
                "TRIGGER:A:HOLDOFF:BY AUTO");

        MeasurementSystemInterface msg = registry.getMeasurementSystemProxy();
        HorizontalSystemInterface hsp = registry.getHorizontalSystemProxy();
        CursorSystemInterface csp = registry.getCursorSystemProxy();
        csp.setFunction("OFF");
        try {
            Thread.sleep(500);
        } // wait for scope controller
        catch (Exception e) {
            e.printStackTrace();
        }

        msg.setImmediateSource1(chosenCh);

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        try {
            Thread.sleep(500);
        } // wait for scope controller
        catch (Exception e) {
            e.printStackTrace();
        }

        // The record length is read back at the end rather than assumed to be 500, since recLength
        // takes whatever the scope reports.
        hsp.setRecordLength(500);
        try {
            Thread.sleep(500);
        } // wait for scope controller
        catch (Exception e) {
            e.printStackTrace();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        hsp.setScale(2 * TbitFromClock.getTbitFromClock().getTbit());

        try {
            Thread.sleep(500);
        } // wait for scope controller
        catch (Exception e) {
            e.printStackTrace();
        }
        registry.getAcquisitionSystemProxy().setAcquisitionState("STOP");
        try {
            Thread.sleep(1000);
        } // wait for scope controller
        catch (Exception e) {
            e.printStackTrace();
        }
        recLength = hsp.getRecordLength();
    }

    /**
     * Returns the scope to a neutral state before a run: masks are hidden and set to no standard,
     * user mask segments 1 to 3 are deleted, persistence (and fast acquisition on non-6k) is
     * turned off, REF1 is hidden. It then clears this object's results and notifies the
     * application measurement.
     */
    public void setupInit() {

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();

        VerticalSystemInterface vsp = registry.getVerticalSystemProxy();
        MaskSystemInterface mask = registry.getMaskSystemProxy();

        GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry()
                .getGpibDevice();

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        mask.setMaskDisplay(false);
        mask.setMaskStandard("NONE");

        // Mask display is turned off again after each segment delete.
        for (int i = 1; i <= 3; i++) {
            gpibDevice.send(new StringBuffer().append("MASK:USER:SEG")
                    .append(i).append(" DELETE").toString());
            mask.setMaskDisplay(false);
        }

        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!DVIApp.getApplication().is6kScope()) {
            registry.getAcquisitionSystemProxy().setFastAcqState("OFF");
            registry.getDisplaySystemProxy().setDPOPersistence("OFF");
        } else {
            gpibDevice.send("DISplay:PERSistence off");
        }
        vsp.setSelectedStateForWaveform("REF1", "OFF");
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        // Results are cleared only when no stop was requested; an earlier stop leaves Pk2Pk and
        // the level flag as they were.
        this.resetAll();
        DVIApp.getApplication().getMeasurement().notifyResetResults();
    }

    /**
     * Turns on infinite persistence, the temperature palette and fast acquisition with the trigger
     * at 5%, then pauses one second before selecting the RUNSTOP stop condition.
     */
    private void setupScope() {
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        registry.getHorizontalSystemProxy().setTriggerPos(5);

        if (!DVIApp.getApplication().is6kScope()) {
            registry.getDisplaySystemProxy().setDPOPersistence("INFPERSIST");
        } else {
            registry.getGpibDevice().send(
                    "DISplay:PERSistence INFPersist");
        }

        registry.getGpibDevice().send(
                "DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");
        registry.getAcquisitionSystemProxy().setFastAcqState("ON");
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registry.getAcquisitionSystemProxy().setStopCondition("RUNSTOP");
    }

    /**
     * 6k variant of hit collection: infinite persistence, the temperature palette,
     * waveform-database mode with NUMSAMPLES set to the preferred count, then RUNSTOP and
     * acquisition started.
     */
    private void setupScopefor6K() {
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        registry.getDisplaySystemProxy().setDPOPersistence("INFPERSIST");
        registry.getGpibDevice().send(
                "DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");
        long numberOfAcq = DVIApp.getApplication().getPreferenceModel()
                .getNumberOfAcq();
        registry.getAcquisitionSystemProxy().setAcquisitionMode("WFMDB");

        registry.getGpibDevice().send(
                new StringBuffer().append("ACQUIRE:NUMSAMPLES ").append(
                        numberOfAcq).toString());
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registry.getAcquisitionSystemProxy().setStopCondition("RUNSTOP");
        registry.getAcquisitionSystemProxy().setAcquisitionState("RUN");
    }

    /**
     * Triggers on the configured trigger channel at the 50% level with automatic holdoff and
     * places the trigger at 5%; the half-second pause lets the level setting finish before the
     * holdoff command.
     */
    private void setupWithAutoHoldOff() {
        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        registry.getGpibDevice();

        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        String trigCh = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getTriggerChannel();

        registry.getEdgeTriggerProxy().setSource("MAIN", trigCh);
        registry.getTriggerSystemProxy().setMainLevelTo50Percent();
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }

        ((EventDispatcherProxy) ScopeProxyRegistry.getRegistry()
                .getEventDispatcherProxy()).getDevice().send(
                "TRIGGER:A:HOLDOFF:BY AUTO");
        // HO Auto
        registry.getHorizontalSystemProxy().setTriggerPos(5);
    }

    /**
     * Switches the trigger to holdoff by time. Persistence is turned off, with fast acquisition
     * also off on non-6k scopes and sample mode on 6k. When the scope reports more than 10 µs, the
     * holdoff is set to 250 ns and the prompt is forced. Cancel or closing the prompt throws a
     * DVIException.
     */
    private void setupWithHoldOffTime(boolean forceTriggerHoldoff)
            throws DVIException {
        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        GpibDevice gpibDevice = registry.getGpibDevice();

        if (!DVIApp.getApplication().is6kScope()) {
            registry.getAcquisitionSystemProxy().setFastAcqState("OFF");
            registry.getDisplaySystemProxy().setDPOPersistence("OFF");
        } else {
            gpibDevice.send("DISplay:PERSistence off");
            registry.getAcquisitionSystemProxy().setAcquisitionMode("SAMPLE");
        }
        gpibDevice.send("TRIGger:A:HOLDoff:BY TIMe");
        String resultVal = gpibDevice
                .getReplyForQuery("TRIGger:A:HOLDoff:TIMe?");
        // The reply is parsed as a plain number; a reply that is not numeric throws
        // NumberFormatException from here.
        double holdoffTime = Double.parseDouble(resultVal);
        if (holdoffTime > 1e-5) {
            gpibDevice.send("TRIGger:A:HOLDoff:TIMe 250E-9");
            forceTriggerHoldoff = true;
        }
        // a pending bad-signal error also forces the holdoff prompt
        if (forceTriggerHoldoff || forceTriggerHoldoffmsgbox) {
            // The pending flag is cleared before the dialog opens, so one failure triggers only
            // one prompt.
            forceTriggerHoldoffmsgbox = false;
            int answer = JOptionPane
                    .showConfirmDialog(
                            DVIMasterPanel.getDVIMasterPanel(),
                            "The signal is unstable or improper, Adjust the Trig Holdoff \nin oscilloscope Trig > Holdoff > Trig Holdoff(time).  Press OK to continue.",
                            "Holdoff", JOptionPane.OK_CANCEL_OPTION);
            if (answer == JOptionPane.CANCEL_OPTION
                    || answer == JOptionPane.CLOSED_OPTION)
                throw new DVIException();
        }
    }

    /*
     * This is where custom data is set to the measurement/stat block
     *
     */
    public void updateStatDisplay() {
        // The base display is built first, then a Pk2Pk row is added from the stat block's result
        // value in seconds.
        super.updateStatDisplay();
        stat.add("Pk2Pk", stat.getMeasResultValue(), "s");
    }

}
