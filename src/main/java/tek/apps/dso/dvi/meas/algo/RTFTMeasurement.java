package tek.apps.dso.dvi.meas.algo;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import tek.api.gpib.GpibDevice;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.meas.DVIAlgorithm;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.wam.WAMController;
import tek.apps.dso.dvi.wam.interfaces.ConstructionWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ExecuteWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ResultWAMInterface;
import tek.apps.dso.dvi.wam.util.WAMException;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.DisplaySystemInterface;
import tek.apps.dso.proxies.EdgeTriggerInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MaskSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.PulseTriggerInterface;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.TriggerSystemInterface;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.dso.meas.AbstractMeasurement;

/**
 * This class is the executor of the rise & Fall time algorithm
 */
public class RTFTMeasurement extends DVIAlgorithm {
    /**
     * Singleton swing algorithm; executeVSwing hands it the fast-acquisition image, runs it, and
     * reads back its low and high levels.
     */
    private VSwingMeasurement vSwing = null;
    private TBitMeasurement tBit = null;
    /**
     * These three wave-analysis interfaces are static, so every instance shares them and each
     * constructor call reassigns them; each edge-finding pass reconfigures them from scratch.
     */
    private static ConstructionWAMInterface cwi;
    private static ExecuteWAMInterface ewi;
    private static ResultWAMInterface rwi;
    /**
     * Crossing times written by the edge finder, one buffer per reference level; the rise and fall
     * calculations reuse the same arrays, so the fall pass overwrites what the rise pass found.
     */
    private double[] edgeBufferHigh;
    private double[] edgeBufferLow;
    private double[] edgeBuffer50;
    private double riseTime = 0.0;
    private int isRTFTFirstTime = 0;
    /**
     * Swing amplitude plus its low and high levels, set by executeVSwing or from the user value;
     * the rise and fall calculations derive their 20 % and 80 % reference levels from these three
     * fields.
     */
    private double vSwingValue = 0.0;
    private double vSwingLow = 0.0;
    private double vSwingHigh = 0.0;
    private double tBitLow = 0.0;
    private double tBitHigh = 0.0;
    private double tBitValue = 0.0;
    /**
     * Toggles between 0 and 1: preExecute increments it on the swing step and resets it on the
     * rise/fall step, and execute reads it right after to choose which computation to run.
     */
    private int sequenceCounter = 0;
    private ScopeProxyRegistry registry;
    private AcquisitionSystemInterface acqInterface;
    private CursorSystemInterface cursorInterface;
    private VerticalSystemInterface verInterface;
    private HorizontalSystemInterface horInterface;
    private TriggerSystemInterface trigInterface;
    private PulseTriggerInterface pulseTrigger;
    private DisplaySystemInterface disInterface;
    private EdgeTriggerInterface edgeTrigger;
    private TbitFromClock tBitClk;
    /**
     * Set by execute before rise and fall are computed; resultsReady publishes only when this flag
     * or show6kResult is true.
     */
    private boolean isResultReady = false;
    private double fallTime = 0.0;
    /**
     * Cleared at the start of noofAcqLoop and tested by its callers afterwards, which report error
     * 111 when it is set.
     */
    private boolean errorFlag = false;
    private boolean isSetupDone = false;
    /**
     * Per-run statistics, filled in by calculateRiseTime and calculateFallTime and read by
     * updateStatDisplay; they keep their previous values when a calculation throws or returns
     * early on stop.
     */
    private int riseTimepopulation = 0;
    private int fallTimepopulation = 0;
    private double maxRiseTime = 0.0;
    private double minRiseTime = 0.0;
    private double sdRiseTime = 0.0;
    private double maxFallTime = 0.0;
    private double minFallTime = 0.0;
    private double sdFallTime = 0.0;
    protected static final double V1_SCALE = 0.05; // V1 waveform scale is 50mv/div.
    protected static final double V1_OFFSET = 0.5;
    protected static final double V2_SCALE = 0.0995; // V2 waveform scale is 99.5mv/div.
    protected static final double V2_OFFSET = 0.25;
    protected static final double V3_SCALE = 0.5; // V3 waveform scale is 500mv/div.
    protected static final double V3_OFFSET = 5.0;
    protected static final double V4_SCALE = 1.0; // V4 waveform scale is 1volt/div.
    protected static final double V4_OFFSET = 2.5; // V4 waveform offset is 2.5 volts.
    protected static final String ONEMHOM = "MEG";
    protected static final String FIFTYOHM = "FIFTY";

    /**
     * RTFTMeasurement constructor comment.
     * 
     * @param measurement tek.dso.meas.AbstractMeasurement
     */
    public RTFTMeasurement(AbstractMeasurement measurement) {
        // The base constructor must run first because stat, which is named here, comes from it;
        // the scope proxies and the singletons are then cached so later methods do not have to
        // look them up again.
        super(measurement);
        stat.setName(getName());
        registry = ScopeProxyRegistry.getRegistry();
        acqInterface = registry.getAcquisitionSystemProxy();
        cursorInterface = registry.getCursorSystemProxy();
        vSwing = VSwingMeasurement.getVSwingMeasurement();
        verInterface = registry.getVerticalSystemProxy();
        horInterface = registry.getHorizontalSystemProxy();
        trigInterface = registry.getTriggerSystemProxy();
        pulseTrigger = registry.getPulseTriggerProxy();
        disInterface = registry.getDisplaySystemProxy();
        edgeTrigger = registry.getEdgeTriggerProxy();
        tBitClk = TbitFromClock.getTbitFromClock();
        // A WAMException is only printed and construction carries on, which leaves the static
        // interfaces as they were before.
        try {
            cwi = WAMController.getConstructionWAMController((byte) 9);
            ewi = WAMController.getExecuteWAMController();
            rwi = WAMController.getResultWAMController();
        } catch (WAMException e) {
            e.printStackTrace();
        }
        // Each buffer holds 100 crossing times and is handed to the edge finder through
        // setEdgeBuffer before every pass.
        edgeBufferHigh = new double[100];
        edgeBufferLow = new double[100];
        edgeBuffer50 = new double[100];
    }

    /**
     * This method calculates the fall time
     * 
     * @exception DVIException
     */
    public void calculateFallTime() throws DVIException {
        // Three falling-edge passes fill edgeBufferHigh, edgeBufferLow and edgeBuffer50; the
        // crossings are then paired around each 50 % crossing so that each fall time runs from a
        // high-level crossing before it to a low-level crossing after it.
        int lowEdgeIndex = 0;
        int highEdgeIndex = 0;
        int edge50Index = 0;
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                       // when the stop
                                                                       // is pressed.
            return;
        }
        // With vSwingLow -0.4, vSwingHigh 0.4 and vSwingValue 0.8 this gives lowRef -0.24 and
        // highRef 0.24, the 20 % and 80 % points, because vSwingHigh - 0.2*V equals vSwingLow +
        // 0.8*V when V is high minus low.
        double lowRef = vSwingLow + (0.2) * (vSwingValue);
        double highRef = vSwingHigh - ((1 - 0.8)) * (vSwingValue);
        // The shared controller is reset and the result chunk cleared before every pass, so edges
        // from the previous pass do not carry into this count.
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setEdgeBuffer(edgeBufferHigh);
        cwi.setSlope((byte) 2); // Fall slope is used here.
        cwi.isLastOrFirstChunk(true);
        cwi.setWaveform(getDataWaveform());
        cwi.isHysteresisInVolt(true);
        // Hysteresis is a percentage of the swing expressed in volts: a configured value of 5 with
        // a 0.8 V swing gives 0.04 V.
        cwi.setHysteresis(vSwingValue
            * (DVIApp.getApplication().getDataRepository().getRTFTConfigData().getHysterisis() / 100.0));
        cwi.setRefLevel(highRef);
        cwi.setChannel(DVIApp.getApplication().getDVIScopeSetup().getChannelByte(
            DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel()));
        int numEdgesHigh = 0;
        try {
            ewi.executeEdgeFinding();
            // The count has to be read right after the pass, because the next resetAll and
            // resetForChunk discard it; any failure here is reported as error 115 and turned into
            // a DVIException.
            numEdgesHigh = rwi.getNumEdgesInBufferOne();
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        // A stop request between passes returns quietly, leaving fallTime and its statistics at
        // their previous values.
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setEdgeBuffer(edgeBufferLow);
        cwi.setSlope((byte) 2); // Fall slope is used here.
        cwi.isLastOrFirstChunk(true);
        cwi.setWaveform(getDataWaveform());
        cwi.isHysteresisInVolt(true);
        cwi.setHysteresis(vSwingValue
            * (DVIApp.getApplication().getDataRepository().getRTFTConfigData().getHysterisis() / 100.0));
        cwi.setRefLevel(lowRef);
        cwi.setChannel(DVIApp.getApplication().getDVIScopeSetup().getChannelByte(
            DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel()));
        int numEdgesLow = 0;
        try {
            ewi.executeEdgeFinding();
            numEdgesLow = rwi.getNumEdgesInBufferOne();
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setEdgeBuffer(edgeBuffer50);
        cwi.setSlope((byte) 2); // Fall slope is used here.
        cwi.isLastOrFirstChunk(true);
        cwi.setWaveform(getDataWaveform());
        // With hysteresis not in volts, the 50.0 reference and the 10.0 hysteresis are taken in
        // the edge finder's relative units rather than in volts.
        cwi.isHysteresisInVolt(false);
        cwi.setHysteresis(10.0);
        cwi.setRefLevel(50.0);
        cwi.setChannel(DVIApp.getApplication().getDVIScopeSetup().getChannelByte(
            DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel()));
        int numEdges50 = 0;
        try {
            ewi.executeEdgeFinding();
            numEdges50 = rwi.getNumEdgesInBufferOne();
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        try {
            // If any pass found no edge, error 115 is reported; the inner throw is caught by its
            // own catch and replaced, so the error is reported once.
            if (numEdgesLow < 1 || numEdges50 < 1 || numEdgesHigh < 1) {
                ErrorNotifier.getNotifier().reportError(115);
                throw new DVIException();
            }
        } catch (Exception e) {
            throw new DVIException();
        }
        try {
            // For each 50 % crossing k, this stores the first low-level crossing after it and
            // before crossing k+1, or any later one for the last k; at most one is stored per k,
            // so numEdges50 slots always suffice.
            double[] lowEdgesIn50 = new double[numEdges50];
            int lowIn50Counter = 0;
            for (edge50Index = 0; edge50Index < numEdges50; edge50Index++) {
                for (lowEdgeIndex = 0; lowEdgeIndex < numEdgesLow; lowEdgeIndex++) {
                    if ((edge50Index + 1) < numEdges50) {
                        if (edgeBufferLow[lowEdgeIndex] > edgeBuffer50[edge50Index]
                            && edgeBufferLow[lowEdgeIndex] < edgeBuffer50[edge50Index + 1]) {
                            lowEdgesIn50[lowIn50Counter] = edgeBufferLow[lowEdgeIndex];
                            lowIn50Counter++;
                            break;
                        }
                    } else {
                        if (edgeBufferLow[lowEdgeIndex] > edgeBuffer50[edge50Index]) {
                            lowEdgesIn50[lowIn50Counter] = edgeBufferLow[lowEdgeIndex];
                            lowIn50Counter++;
                            break;
                        }
                    }
                }
            }
            double[] highEdgesIn50 = new double[numEdges50];
            double[] fallTimes = new double[numEdges50];
            int highIn50Counter = 0;
            int fallTimeCounter = 0;
            int i = 0;
            // Only the first high-level crossing is tested against the region before the first 50
            // % crossing; after that, each window between crossings k-1 and k contributes at most
            // one high crossing.
            if (edgeBufferHigh[0] < edgeBuffer50[0]) {
                highEdgesIn50[0] = edgeBufferHigh[0];
                highIn50Counter++;
            }
            for (edge50Index = 1; edge50Index < numEdges50; edge50Index++) {
                for (highEdgeIndex = 0; highEdgeIndex < numEdgesHigh; highEdgeIndex++) {
                    if (edgeBufferHigh[highEdgeIndex] < edgeBuffer50[edge50Index]
                        && edgeBufferHigh[highEdgeIndex] > edgeBuffer50[edge50Index - 1]) {
                        highEdgesIn50[highIn50Counter] = edgeBufferHigh[highEdgeIndex];
                        highIn50Counter++;
                        break;
                    }
                }
            }
            boolean isHighInLimit = false;
            int breakSequenceFlag = 0;
            int i2 = 0;
            // Pairing: for each 50 % crossing k, find a high crossing in the window ending at k,
            // then the first low crossing after it that lies after crossing k (and before k+1
            // unless k is last). With e50 [10,30], high [8,28] and low [12,32], k=0 pairs 8 with
            // 12 and k=1 pairs 28 with 32, giving fall times 4 and 4.
            for (edge50Index = 0; edge50Index < numEdges50; edge50Index++) {
                for (i2 = 0; i2 < highIn50Counter; i2++) {
                    if ((edge50Index - 1) >= 0) {
                        if (highEdgesIn50[i2] < edgeBuffer50[edge50Index]
                            && highEdgesIn50[i2] > edgeBuffer50[edge50Index - 1])
                            isHighInLimit = true;
                        else
                            isHighInLimit = false;
                    } else {
                        if (highEdgesIn50[i2] < edgeBuffer50[0]) {
                            isHighInLimit = true;
                        } else
                            isHighInLimit = false;
                    }
                    if (isHighInLimit) {
                        for (int i3 = 0; i3 < lowIn50Counter; i3++) {
                            if (lowEdgesIn50[i3] > highEdgesIn50[i2]) {
                                if (edge50Index + 1 < numEdges50) {
                                    if (lowEdgesIn50[i3] < edgeBuffer50[edge50Index + 1]
                                        && lowEdgesIn50[i3] > edgeBuffer50[edge50Index]) {
                                        fallTimes[fallTimeCounter] = lowEdgesIn50[i3]
                                            - highEdgesIn50[i2];
                                        fallTimeCounter++;
                                        breakSequenceFlag = 1;
                                        break;
                                    }
                                } else {
                                    if (lowEdgesIn50[i3] > edgeBuffer50[edge50Index]) {
                                        fallTimes[fallTimeCounter] = lowEdgesIn50[i3]
                                            - highEdgesIn50[i2];
                                        fallTimeCounter++;
                                        breakSequenceFlag = 1;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Once a fall time is recorded for this k, the search over high crossings
                    // stops, so each 50 % crossing yields at most one fall time; the flag is
                    // cleared before the next k.
                    if (breakSequenceFlag == 1) {
                        break;
                    }
                }
                breakSequenceFlag = 0;
            }
            // The mean, min and max come from the recorded pairs only; from the two fall times of
            // 4 above, the mean, min and max are all 4 and the population is 2.
            if (fallTimeCounter > 0) {
                double totalfallTime = 0.0;
                maxFallTime = fallTimes[0];
                minFallTime = fallTimes[0];
                for (int j = 0; j < fallTimeCounter; j++) {
                    if (fallTimes[j] > maxFallTime) {
                        maxFallTime = fallTimes[j];
                    }
                    if (fallTimes[j] < minFallTime) {
                        minFallTime = fallTimes[j];
                    }
                    totalfallTime = totalfallTime + fallTimes[j];
                }
                fallTime = (double) (totalfallTime / fallTimeCounter);
                fallTimepopulation = fallTimeCounter;
                this.stat.setFallTime(fallTime);
                // Standard deviation uses the mean just computed and only the first
                // fallTimeCounter entries of the array.
                sdFallTime = sdFast(fallTimes, fallTimeCounter, fallTime);
            } else {
                // No valid pair counts as a failure; this throw, together with any runtime error
                // inside the block, such as an index out of range, ends in the catch below, which
                // reports error 115.
                throw new DVIException();
            }
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
    }

    /**
     * This method calculates the fall time
     * 
     * @exception DVIException
     */
    public void calculateFallTimeold() throws DVIException {
        // Runs only the high and low falling passes and pairs the crossings by position instead of
        // by 50 % windows.
        double lowRef = vSwingLow + (0.2) * (vSwingValue);
        double highRef = vSwingHigh - ((1 - 0.8)) * (vSwingValue);
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setEdgeBuffer(edgeBufferHigh);
        cwi.setSlope((byte) 2); // Fall slope is used here.
        cwi.setWaveform(getDataWaveform());
        cwi.isHysteresisInVolt(true);
        cwi.isLastOrFirstChunk(true);
        cwi.setHysteresis(vSwingValue
            * (DVIApp.getApplication().getDataRepository().getRTFTConfigData().getHysterisis() / 100.0));
        cwi.setRefLevel(highRef);
        cwi.setChannel(DVIApp.getApplication().getDVIScopeSetup().getChannelByte(
            DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel()));
        try {
            ewi.executeEdgeFinding();
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setEdgeBuffer(edgeBufferLow);
        cwi.setSlope((byte) 2); // Fall slope is used here.
        cwi.setWaveform(getDataWaveform());
        cwi.isHysteresisInVolt(true);
        cwi.isLastOrFirstChunk(true);
        cwi.setHysteresis(vSwingValue
            * (DVIApp.getApplication().getDataRepository().getRTFTConfigData().getHysterisis() / 100.0));
        cwi.setRefLevel(lowRef);
        cwi.setChannel(DVIApp.getApplication().getDVIScopeSetup().getChannelByte(
            DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel()));
        try {
            ewi.executeEdgeFinding();
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        try {
            // At this point the count refers to the low-level pass, since the high-level count was
            // discarded by the reset.
            if (rwi.getNumEdgesInBufferOne() < 1) {
                ErrorNotifier.getNotifier().reportError(115);
                throw new DVIException();
            }
        } catch (Exception e) {
            throw new DVIException();
        }
        try {
            // index is the first low crossing that comes after the first high crossing, so that
            // low crossing c+index is paired with high crossing c.
            int index = 0;
            for (int i = 0; i < rwi.getNumEdgesInBufferOne(); i++) {
                if (edgeBufferHigh[0] < edgeBufferLow[i]) {
                    index = i;
                    break;
                }
            }
            double totalfallTime = 0.0;
            int totalfallTimeCounter = 0;
            double[] fallTimes = new double[rwi.getNumEdgesInBufferOne()];
            minFallTime = edgeBufferLow[0 + index] - edgeBufferHigh[0];
            // fallTime is used as scratch here; only positive differences go into the total, the
            // counter and the min/max.
            for (int fallTimeCounter = 0; fallTimeCounter < rwi.getNumEdgesInBufferOne(); fallTimeCounter++) {
                fallTime = edgeBufferLow[fallTimeCounter + index]
                    - edgeBufferHigh[fallTimeCounter];
                if (fallTime > 0) {
                    fallTimes[fallTimeCounter] = fallTime;
                    totalfallTime = totalfallTime + fallTime;
                    totalfallTimeCounter++;
                    if (fallTime > maxFallTime) {
                        maxFallTime = fallTime;
                    }
                    if (fallTime < minFallTime) {
                        minFallTime = fallTime;
                    }
                }
            }
            // The mean divides by the number of positive differences; the result is stored both in
            // the field and in stat.
            fallTime = (double) (totalfallTime / totalfallTimeCounter);
            this.stat.setFallTime(fallTime);
            fallTimepopulation = totalfallTimeCounter;
            sdFallTime = sdFast(fallTimes, rwi.getNumEdgesInBufferOne(), fallTime);
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
    }

    /**
     * This method calculates the rise time
     * 
     * @exception DVIException
     */
    public void calculateRiseTime() throws DVIException {
        // Mirror of calculateFallTime on rising edges: the low-level crossing comes before the 50
        // % crossing and the high-level crossing after it, and the result becomes stat's main
        // measured value.
        int edge50Index = 0;
        int lowEdgeIndex = 0;
        int highEdgeIndex = 0;
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                       // when the stop
                                                                       // is pressed.
            return;
        }
        // The same 20 %/80 % references as for fall time; the rising-edge passes look for the
        // signal going up through them.
        double lowRef = vSwingLow + (0.2) * (vSwingValue);
        double highRef = vSwingHigh - ((1 - 0.8)) * (vSwingValue);
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setEdgeBuffer(edgeBufferHigh);
        cwi.setSlope((byte) 1); // Rise slope is used here.
        cwi.isLastOrFirstChunk(true);
        cwi.setWaveform(getDataWaveform());
        cwi.isHysteresisInVolt(true);
        cwi.setHysteresis(vSwingValue
            * (DVIApp.getApplication().getDataRepository().getRTFTConfigData().getHysterisis() / 100.0));
        cwi.setRefLevel(highRef);
        cwi.setChannel(DVIApp.getApplication().getDVIScopeSetup().getChannelByte(
            DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel()));
        int numEdgesHigh = 0;
        try {
            // The edge count is read before the next pass resets the shared controller; a failure
            // reports error 115.
            ewi.executeEdgeFinding();
            numEdgesHigh = rwi.getNumEdgesInBufferOne();
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        // A stop between passes returns without updating riseTime or its statistics.
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setEdgeBuffer(edgeBufferLow);
        cwi.setSlope((byte) 1); // Rise slope is used here.
        cwi.isLastOrFirstChunk(true);
        cwi.setWaveform(getDataWaveform());
        cwi.isHysteresisInVolt(true);
        cwi.setHysteresis(vSwingValue
            * (DVIApp.getApplication().getDataRepository().getRTFTConfigData().getHysterisis() / 100.0));
        cwi.setRefLevel(lowRef);
        cwi.setChannel(DVIApp.getApplication().getDVIScopeSetup().getChannelByte(
            DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel()));
        int numEdgesLow = 0;
        try {
            ewi.executeEdgeFinding();
            numEdgesLow = rwi.getNumEdgesInBufferOne();
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        WAMController.resetAll();
        rwi.resetForChunk();
        cwi.setEdgeBuffer(edgeBuffer50);
        cwi.setSlope((byte) 1); // Rise slope is used here.
        cwi.isLastOrFirstChunk(true);
        cwi.setWaveform(getDataWaveform());
        // The 50 % pass marks the midpoint of each rising transition and bounds the pairing
        // windows below.
        cwi.isHysteresisInVolt(false);
        cwi.setHysteresis(10.0);
        cwi.setRefLevel(50.0);
        cwi.setChannel(DVIApp.getApplication().getDVIScopeSetup().getChannelByte(
            DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel()));
        int numEdges50 = 0;
        try {
            ewi.executeEdgeFinding();
            numEdges50 = rwi.getNumEdgesInBufferOne();
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        try {
            // All three passes must have found at least one edge, otherwise error 115 is reported
            // once.
            if (numEdgesLow < 1 || numEdges50 < 1 || numEdgesHigh < 1) {
                ErrorNotifier.getNotifier().reportError(115);
                throw new DVIException();
            }
        } catch (Exception e) {
            throw new DVIException();
        }
        try {
            // For each 50 % crossing k, this stores the first high-level crossing after it and
            // before crossing k+1, or any later one for the last k, so each rising edge
            // contributes at most one upper crossing.
            double[] highEdgesIn50 = new double[numEdges50];
            int highIn50Counter = 0;
            for (edge50Index = 0; edge50Index < numEdges50; edge50Index++) {
                for (highEdgeIndex = 0; highEdgeIndex < numEdgesHigh; highEdgeIndex++) {
                    if ((edge50Index + 1) < numEdges50) {
                        if (edgeBufferHigh[highEdgeIndex] > edgeBuffer50[edge50Index]
                            && edgeBufferHigh[highEdgeIndex] < edgeBuffer50[edge50Index + 1]) {
                            highEdgesIn50[highIn50Counter] = edgeBufferHigh[highEdgeIndex];
                            highIn50Counter++;
                            break;
                        }
                    } else {
                        if (edgeBufferHigh[highEdgeIndex] > edgeBuffer50[edge50Index]) {
                            highEdgesIn50[highIn50Counter] = edgeBufferHigh[highEdgeIndex];
                            highIn50Counter++;
                            break;
                        }
                    }
                }
            }
            // The low and rise-time arrays are sized by the number of 50 % crossings because every
            // loop below adds at most one entry per crossing.
            double[] lowEdgesIn50 = new double[numEdges50];
            double[] riseTimes = new double[numEdges50]; // Should not have the overhead
                                                         // of usng dynamic array
            int lowIn50Counter = 0;
            int riseTimeCounter = 0;
            int i = 0;
            // The first low crossing counts for crossing 0 only if it comes before it; each later
            // window between crossings k-1 and k adds at most one low crossing.
            if (edgeBufferLow[0] < edgeBuffer50[0]) {
                lowEdgesIn50[0] = edgeBufferLow[0];
                lowIn50Counter++;
            }
            for (edge50Index = 1; edge50Index < numEdges50; edge50Index++) {
                for (lowEdgeIndex = 0; lowEdgeIndex < numEdgesLow; lowEdgeIndex++) {
                    if (edgeBufferLow[lowEdgeIndex] < edgeBuffer50[edge50Index]
                        && edgeBufferLow[lowEdgeIndex] > edgeBuffer50[edge50Index - 1]) {
                        lowEdgesIn50[lowIn50Counter] = edgeBufferLow[lowEdgeIndex];
                        lowIn50Counter++;
                        break;
                    }
                }
            }
            boolean isLowInLimit = false;
            int breakSequenceFlag = 0;
            int i2 = 0;
            // Pairing: with e50 [10,30], low [8,28] and high [12,32], k=0 takes low 8 (before 10)
            // and high 12 (between 10 and 30), and k=1 takes low 28 and high 32 (after 30), giving
            // rise times 4 and 4.
            for (edge50Index = 0; edge50Index < numEdges50; edge50Index++) {
                for (i2 = 0; i2 < lowIn50Counter; i2++) {
                    if ((edge50Index - 1) >= 0) {
                        if (lowEdgesIn50[i2] < edgeBuffer50[edge50Index]
                            && lowEdgesIn50[i2] > edgeBuffer50[edge50Index - 1]) {
                            isLowInLimit = true;
                        } else {
                            isLowInLimit = false;
                        }
                    } else {
                        if (lowEdgesIn50[i2] < edgeBuffer50[0]) {
                            isLowInLimit = true;
                        } else {
                            isLowInLimit = false;
                        }
                    }
                    if (isLowInLimit) {
                        for (int i3 = 0; i3 < highIn50Counter; i3++) {
                            if (highEdgesIn50[i3] > lowEdgesIn50[i2]) {
                                if (edge50Index + 1 < numEdges50) {
                                    if (highEdgesIn50[i3] < edgeBuffer50[edge50Index + 1]
                                        && highEdgesIn50[i3] > edgeBuffer50[edge50Index]) {
                                        riseTimes[riseTimeCounter] = highEdgesIn50[i3]
                                            - lowEdgesIn50[i2];
                                        riseTimeCounter++;
                                        breakSequenceFlag = 1;
                                        break;
                                    }
                                } else {
                                    if (highEdgesIn50[i3] > edgeBuffer50[edge50Index]) {
                                        riseTimes[riseTimeCounter] = highEdgesIn50[i3]
                                            - lowEdgesIn50[i2];
                                        riseTimeCounter++;
                                        breakSequenceFlag = 1;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // After a rise time is recorded for this k, the search moves on to the next 50
                    // % crossing.
                    if (breakSequenceFlag == 1) {
                        break;
                    }
                }
                breakSequenceFlag = 0;
            }
            // Zero pairs throws and the catch reports error 115; otherwise the min, max and mean
            // are taken over the recorded entries.
            if (riseTimeCounter > 0) {
                double totalRiseTime = 0.0;
                maxRiseTime = riseTimes[0];
                minRiseTime = riseTimes[0];
                for (int j = 0; j < riseTimeCounter; j++) {
                    if (riseTimes[j] > maxRiseTime) {
                        maxRiseTime = riseTimes[j];
                    }
                    if (riseTimes[j] < minRiseTime) {
                        minRiseTime = riseTimes[j];
                    }
                    totalRiseTime = totalRiseTime + riseTimes[j];
                }
                riseTime = (double) (totalRiseTime / riseTimeCounter);
                riseTimepopulation = riseTimeCounter;
                // The rise-time mean is stored as the measurement's main result; updateStatDisplay
                // reads it back through getMeasResultValue.
                this.stat.setMeasResultValue(riseTime);
                sdRiseTime = sdFast(riseTimes, riseTimeCounter, riseTime);
            } else {
                throw new DVIException();
            }
        } catch (Exception e) {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
    }

    /**
     * This method calculates Pass/Fail status of the measurement
     */
    public void calculateStatus() {
        // Both means must lie in the half-open range from 75 ps up to, but not including, 0.4 bit
        // times. With a bit time of 1e-9 s the upper limit is 4e-10 s: a rise of 2e-10 passes and
        // a fall of 5e-11 fails.
        double lowerLimit = 7.5e-11;
        double upperLimit = 0.4 * TbitFromClock.getTbitFromClock().getTbit();
        if (lowerLimit <= riseTime && riseTime < upperLimit && lowerLimit <= fallTime
            && fallTime < upperLimit) {
            this.stat.setStatus("Pass");
        } else {
            this.stat.setStatus("Fail");
        }
    }

    /**
     * This method sets the vertical and horizontal scale for HC pattern
     * 
     * @exception DVIException
     */
    public void cursorForHalfClock() throws DVIException {
        // Prepares the half-clock swing acquisition: it optionally asks the user to connect the
        // pattern, applies the swing scope settings, restarts fast acquisition and waits for half
        // the preferred acquisition count.
        acqInterface = registry.getAcquisitionSystemProxy();
        CursorSystemInterface cursorSystemProxy = registry.getCursorSystemProxy();
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getDataChannel();
        VerticalSystemInterface verticalSystemProxy = registry.getVerticalSystemProxy();
        cursorSystemProxy.setFunction("OFF");
        // The data channel is displayed and acquisition started before the dialog so the user can
        // see the signal; Cancel or closing the dialog aborts with a DVIException.
        if (DVIApp.getApplication().getPreferenceModel().isPromptEnabled()) {
            verticalSystemProxy.setSelectedStateForWaveform(dataChannel, "ON");
            acqInterface.setAcquisitionState("ON");
            if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
                String promptMessage = "Connect Half Clock Pattern and Press OK";
                int result = JOptionPane.showConfirmDialog(
                    DVIMasterPanel.getDVIMasterPanel(), promptMessage, "Message",
                    JOptionPane.OK_CANCEL_OPTION);
                if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
                    throw new DVIException();
            }
        }
        // Acquisition is toggled around setScopeSettingsForVswing, and fast acquisition is turned
        // off and on again with one-second pauses between scope commands.
        acqInterface.setAcquisitionState("OFF");
        acqInterface.setAcquisitionState("ON");
        DVIApp.getApplication().getDVIScopeSetup().setScopeSettingsForVswing();
        acqInterface.setFastAcqState("OFF");
        acqInterface.setAcquisitionState("OFF");
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        acqInterface.setFastAcqState("ON");
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        acqInterface.setAcquisitionState("ON");
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isAcqComplete = false;
        // noofAcquistionsComplete is given half the preference count; with a preference of 10000
        // it waits for 5000 acquisitions.
        isAcqComplete = noofAcquistionsComplete(DVIApp.getApplication()
            .getPreferenceModel().getNumberOfAcq() / 2);
        // An acquisition error is reported as 111; an incomplete count throws without reporting
        // anything.
        if (isError()) {
            ErrorNotifier.getNotifier().reportError(111);
            throw new DVIException();
        }
        if (!isAcqComplete) {
            throw new DVIException();
        }
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method sets the vertical and horizontal scale for PRP pattern
     * 
     * @exception DVIException
     */
    public void cursorForPRP() throws DVIException {
        // Same flow as cursorForHalfClock for the pseudo-random pattern, but it uses the bit-time
        // scope settings, a quarter of the preferred count with a floor, and on scopes other than
        // the 6K it saves the result to reference 1.
        acqInterface = registry.getAcquisitionSystemProxy();
        CursorSystemInterface cursorSystemProxy = registry.getCursorSystemProxy();
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getDataChannel();
        VerticalSystemInterface verticalSystemProxy = registry.getVerticalSystemProxy();
        SaveRecallSystemInterface saveRecallSystemProxy = registry
            .getSaveRecallSystemProxy();
        cursorSystemProxy.setFunction("OFF");
        if (DVIApp.getApplication().getPreferenceModel().isPromptEnabled()) {
            verticalSystemProxy.setSelectedStateForWaveform(dataChannel, "ON");
            acqInterface.setAcquisitionState("ON");
            if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
                String promptMessage = "Connect Pseudo Random Pattern signal and Press OK";
                int result = JOptionPane.showConfirmDialog(
                    DVIMasterPanel.getDVIMasterPanel(), promptMessage, "Message",
                    JOptionPane.OK_CANCEL_OPTION);
                if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
                    throw new DVIException();
            }
        }
        acqInterface.setAcquisitionState("OFF");
        acqInterface.setAcquisitionState("ON");
        DVIApp.getApplication().getDVIScopeSetup().setScopeSettingsForTBit();
        acqInterface.setFastAcqState("OFF");
        acqInterface.setAcquisitionState("OFF");
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        acqInterface.setFastAcqState("ON");
        acqInterface.setAcquisitionState("ON");
        // A quarter of the preferred count, raised to at least 500000: a preference of 1000000
        // gives 500000, and 4000000 gives 1000000.
        long noofAcquistion = DVIApp.getApplication().getPreferenceModel()
            .getNumberOfAcq() / 4;
        long minimumAcq = 500000;
        if (noofAcquistion < minimumAcq)
            noofAcquistion = minimumAcq;
        boolean isAcqComplete = false;
        isAcqComplete = noofAcquistionsComplete(noofAcquistion);
        if (isError()) {
            ErrorNotifier.getNotifier().reportError(111);
            throw new DVIException();
        }
        if (!isAcqComplete) {
            throw new DVIException();
        }
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scopes other than the 6K copy the data channel into reference memory 1; a failure is
        // reported as error 152.
        if (!DVIApp.getApplication().is6kScope()) {
            String import_channel = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getDataChannel();
            try {
                saveRecallSystemProxy.saveWaveformToRef(import_channel, 1);
            } catch (Exception e) {
                ErrorNotifier.getNotifier().reportError(152);
                throw new DVIException();
            }
        }
    }

    /**
     * This method sets the vertical Swing settings for P Patter (TEK 6K scope)
     * 
     * @exception tek.apps.dso.dvi.utils.DVIException
     */
    private void cursorForPRPfor6kVswing() throws DVIException {
        // The 6K version of swing acquisition for the pseudo-random pattern, which uses
        // waveform-database mode and the polling loop in noofAcqLoop instead of a fast-acquisition
        // count.
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return;
        }
        acqInterface = registry.getAcquisitionSystemProxy();
        CursorSystemInterface cursorSystemProxy = registry.getCursorSystemProxy();
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getDataChannel();
        VerticalSystemInterface verticalSystemProxy = registry.getVerticalSystemProxy();
        long numberOfAcq = DVIApp.getApplication().getPreferenceModel()
            .getNumberOfAcq();
        cursorSystemProxy.setFunction("OFF");
        // The connect prompt appears only while isFirstTime6K is set, which setupInit does, and
        // only if prompts are enabled.
        if (isFirstTime6K && DVIApp.getApplication().getPreferenceModel().isPromptEnabled()) {
            verticalSystemProxy.setSelectedStateForWaveform(dataChannel, "ON");
            acqInterface.setAcquisitionState("ON");
            if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
                String promptMessage = "Connect Pseudo Random Pattern signal and Press OK";
                int result = JOptionPane.showConfirmDialog(
                    DVIMasterPanel.getDVIMasterPanel(), promptMessage, "Message",
                    JOptionPane.OK_CANCEL_OPTION);
                if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
                    throw new DVIException();
            }
        }
        acqInterface.setAcquisitionState("OFF");
        acqInterface.setAcquisitionState("ON");
        DVIApp.getApplication().getDVIScopeSetup().setScopeSettingsForTBit6k();
        acqInterface.setAcquisitionState("OFF");
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Waveform-database mode with NUMSAMPLES set to the full preferred count, sent as a raw
        // GPIB command, followed by a trigger level at 50 % and a 2-second settle.
        acqInterface.setAcquisitionMode("WFMDB");
        registry.getGpibDevice().send(
            "ACQUIRE:NUMSAMPLES ".concat(Long.toString(numberOfAcq)));
        trigInterface.setMainLevelTo50Percent();
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        acqInterface.setAcquisitionState("ON");
        // Listeners get a start and a finish event around the loop, and noofAcqLoop sends progress
        // events between them.
        this.firePropertyChange("Start Acquiring", null, null);
        boolean isAcqComplete = noofAcqLoop();
        this.firePropertyChange("Finished Acquiring", null, null);
        if (errorFlag) {
            ErrorNotifier.getNotifier().reportError(111);
            throw new DVIException();
        }
        // A loop that ended on a stop request returns quietly rather than throwing.
        if (!isAcqComplete)
            return;
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method runs the vswing or the rise and fall time calculation, depending on
     * the sequence step.
     */
    public void execute() throws DVIException {
        // The non-6K computation step. The mode and pattern strings are compared exactly,
        // including their leading spaces (" VSwing Hcp" but "VSwing Prp"), so a configuration
        // value that differs in spacing matches no branch and nothing is computed.
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                       // when the stop
                                                                       // is pressed.
            return;
        }
        if (DVIApp.getApplication().is6kScope()) {
            executefor6K();
        } else {
            if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode Pattern")) {
                if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                    .getVSwingPattern().equals(" VSwing Hcp")) {
                    // A counter of 1 means the preceding preExecute ran the swing step, so the
                    // swing is measured now; a counter of 0 means it ran the rise/fall setup and
                    // imported the waveform.
                    if (sequenceCounter == 1) {
                        executeVSwing();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                    } else {
                        // The flag is set before the calculations, so it remains true even if one
                        // of them throws.
                        isResultReady = true;
                        calculateRiseTime();
                        calculateFallTime();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        // The status is computed only after both calculations complete without a
                        // stop request.
                        calculateStatus();
                    }
                } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                    .getVSwingPattern().equals("VSwing Prp")) {
                    if (sequenceCounter == 1) {
                        executeVSwing();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                    } else {
                        isResultReady = true;
                        calculateRiseTime();
                        calculateFallTime();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        calculateStatus();
                    }
                }
            } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode User")) {
                // In user mode the swing step reads the entered value and centres it on zero
                // instead of measuring.
                if (sequenceCounter == 1) {
                    if (DVIApp.getApplication().getSequencer().isStopRequested())
                        return;
                    vSwingValue = DVIApp.getApplication().getDataRepository()
                        .getDVIEyeConfigData().getUserValue();
                    // An entry of 0.8 gives a high level of 0.4 and a low level of -0.4.
                    vSwingHigh = (1.0) * ((Math.abs(vSwingValue)) / 2);
                    vSwingLow = (-1.0) * ((Math.abs(vSwingValue)) / 2);
                    this.stat.setVSwingResult(vSwingValue);
                } else {
                    isResultReady = true;
                    calculateRiseTime();
                    calculateFallTime();
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                    calculateStatus();
                }
            }
        }
    }

    /**
     * This method runs the vswing or the rise and fall time calculation for the 6K
     * scope.
     */
    public void executefor6K() throws DVIException {
        // The 6K computation step. Half-clock and user modes compute rise and fall on every call,
        // using the swing that setupInit already set; only the pseudo-random pattern alternates
        // swing and rise/fall steps through sequenceCounter.
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                       // when the stop
                                                                       // is pressed.
            return;
        }
        if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
            .getVSwingMode().equals(" VSwing Mode Pattern")) {
            if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingPattern().equals(" VSwing Hcp")) {
                calculateRiseTime();
                calculateFallTime();
                if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the
                                                                               // case
                                                                               // when the
                                                                               // stop is
                                                                               // pressed.
                    return;
                }
                calculateStatus();
                // show6kResult lets resultsReady publish on the 6K path, where isResultReady is
                // not set.
                show6kResult = true; // Used to show the Rise and fall result.
            } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingPattern().equals("VSwing Prp")) {
                if (sequenceCounter == 1) {
                    executeVSwing();
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                } else {
                    calculateRiseTime();
                    calculateFallTime();
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                    calculateStatus();
                    show6kResult = true; // Used to show the Rise and fall result.
                }
            }
        } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
            .getVSwingMode().equals(" VSwing Mode User")) {
            calculateRiseTime();
            calculateFallTime();
            if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                           // when the stop
                                                                           // is pressed.
                return;
            }
            calculateStatus();
            show6kResult = true; // Used to show the Rise and fall result.
        }
    }

    /**
     * This method runs the vswing algorithm.
     */
    private void executeVSwing() throws DVIException {
        // The swing is the difference between the levels the swing algorithm finds in
        // fast-acquisition image data1; a high level of 0.45 V and a low level of -0.35 V give 0.8
        // V.
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                       // when the stop
                                                                       // is pressed.
            return;
        }
        vSwing.setImageFile(DVIApp.getApplication().getDataRepository()
            .getFastAcqData().getData1());
        vSwing.execute();
        vSwingLow = vSwing.getLowVoltLevel();
        vSwingHigh = vSwing.getHighVoltLevel();
        vSwingValue = vSwingHigh - vSwingLow;
        this.stat.setVSwingResult(vSwingValue);
    }

    /**
     * This method returns the waveform handle.
     * 
     * @return tek.api.tds.waveform.StaticAllocatedShortWaveform
     */
    private StaticAllocatedShortWaveform getDataWaveform() {
        // This is the shared repository waveform that importWaveform loads in preExecute; every
        // edge-finding pass reads it.
        return DVIApp.getApplication().getDataRepository().getWaveform();
    }

    /**
     * Get The Algorithm Name
     * 
     * @returns java.lang.String
     */
    public String getName() {
        return "Transmitter Rise and Fall Time";
    }

    /**
     * This method returns the probe factor
     * 
     * @param source_channel java.lang.String
     * @return double
     */
    private double getProbefactor(String source_channel) {
        // Queries the channel's probe setting over GPIB, takes the reply up to the first semicolon
        // and returns its reciprocal, so a reply of 10 gives 0.1; a reply that is not numeric
        // throws NumberFormatException.
        String commandString = source_channel.concat(":PROBE? ");
        String retString = 
            ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery(commandString);
        StringTokenizer retToken = new StringTokenizer(retString, ";;");
        double factor = Double.parseDouble((String) retToken.nextToken());
        return 1 / factor;
    }

    /**
     * This method returns the tBit value
     * 
     * @return double
     */
    public double getTbitValue() {
        return tBitValue;
    }

    /**
     * This method runs acquisitions until the preferred number of acquisitions is
     * reached. Returns true if it is reached or skipped, false if stop was requested.
     */

    public boolean noofAcqLoop() {
        // The target is the full preferred count. The stop condition is set to run/stop so that
        // the scope can be driven in 2-second RUN/STOP bursts until its own acquisition count
        // reaches the target.
        long numberOfAcq = 0;
        long newAcquisition = 0;
        numberOfAcq = DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
        errorFlag = false;
        acqInterface.setStopCondition("RUNSTOP");
        // If the scope already holds at least the target count, the loop body never runs and the
        // method returns true; the getNumAcq call in this condition is outside the try, so an
        // exception there propagates.
        while (acqInterface.getNumAcq() < numberOfAcq) {
            try {
                acqInterface.setAcquisitionState("RUN");
                Thread.sleep(2000);
                acqInterface.setAcquisitionState("STOP");
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return false;
                // A skip request is consumed by clearing the setup's skip flag and counts as
                // complete.
                if (DVIApp.getApplication().getDVIScopeSetup().isSkipDone()) {
                    DVIApp.getApplication().getDVIScopeSetup().setSkipDone(false);
                    return true;
                }
                // Progress goes out as a string property value holding the scope's current
                // acquisition count.
                firePropertyChange("Current Acquisition", null, new Long(
                    acqInterface.getNumAcq()).toString());
            } catch (Exception e) {
                // Exceptions inside a burst are printed and the loop keeps polling.
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * This method sets the vertical and horizontal scale for HCP and PRP pattern
     * when calculate once button is pressed.
     * 
     * @exception tek.apps.dso.dvi.utils.DVIException
     */
    private void onceVswingCalculate() throws DVIException {
        // Used only from setupInit on the 6K scope to settle the swing once before the sequence
        // starts. With neither cursors nor prompts enabled, half-clock mode sets up and acquires
        // automatically, and user mode takes the entered value; in pattern mode with the
        // pseudo-random pattern, nothing is done here.
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getDataChannel();
        if (!DVIApp.getApplication().getPreferenceModel().isCursorEnabled() && !DVIApp.getApplication().getPreferenceModel().isPromptEnabled()) {
            // Half-clock pattern: setup6kHCP builds the waveform database, acquireWfmDbData reads
            // it from the data channel, and executeVSwing turns it into the swing levels.
            if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode Pattern")
                && DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingPattern().equals(" VSwing Hcp")) {
                setup6kHCP();
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return;
                DVIApp.getApplication().getDataRepository().getFastAcqData()
                    .acquireWfmDbData(dataChannel);
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return;
                executeVSwing(); // calculating only vswing
            } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode User")) {
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return;
                double userVal = DVIApp.getApplication().getDataRepository()
                    .getDVIEyeConfigData().getUserValue();
                // The user value becomes the swing, and its levels are centred on zero (0.8 gives
                // ±0.4).
                vSwingValue = userVal;
                vSwingHigh = (1.0) * ((Math.abs(userVal)) / 2);
                vSwingLow = (-1.0) * ((Math.abs(userVal)) / 2);
                this.stat.setVSwingResult(userVal); // Setting the result t stat.
            }
        } else {
            // With cursors or prompts enabled, the half-clock path either lets the user place
            // horizontal-bar cursors and confirm, or acquires the waveform database, before
            // computing the swing.
            if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode Pattern")) {
                if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                    .getVSwingPattern().equals(" VSwing Hcp")) {
                    setup6kHCP();
                    // Cursors are turned to horizontal bars on the data channel, and Cancel or
                    // closing the dialog aborts with a DVIException.
                    if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) {
                        cursorInterface.setFunction("Hbars");
                        cursorInterface.setCursorSource(dataChannel);
                        if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
                            String promptMessage = "Set Cursors for V-Swing and Press OK";
                            int result = JOptionPane.showConfirmDialog(
                                DVIMasterPanel.getDVIMasterPanel(), promptMessage,
                                "Message", JOptionPane.OK_CANCEL_OPTION);
                            if (result == JOptionPane.CANCEL_OPTION
                                || result == JOptionPane.CLOSED_OPTION)
                                throw new DVIException();
                        }
                    } else {
                        DVIApp.getApplication().getDataRepository().getFastAcqData()
                            .acquireWfmDbData(dataChannel);
                        if (DVIApp.getApplication().getSequencer().isStopRequested())
                            return;
                    }
                    executeVSwing(); // calculating only vswing
                }
            } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode User")) {
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return;
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return;
                double userVal = DVIApp.getApplication().getDataRepository()
                    .getDVIEyeConfigData().getUserValue();
                vSwingValue = userVal;
                vSwingHigh = (1.0) * ((Math.abs(userVal)) / 2);
                vSwingLow = (-1.0) * ((Math.abs(userVal)) / 2);
                this.stat.setVSwingResult(userVal); // Setting the result t stat.
            }
        }
    }

    /**
     * This method is used to acquire the waveforms needed for the measurement.
     */
    public void preExecute(Object reference) throws DVIException {
        // The non-6K setup step. For each mode it alternates on sequenceCounter: at 0 it
        // increments the counter and acquires swing data, and at 1 it resets the counter, applies
        // the rise/fall settings and imports the waveform, so it must be paired with execute,
        // which reads the counter right after.
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                       // when the stop
                                                                       // is pressed.
            return;
        }
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getDataChannel();
        DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();
        if (DVIApp.getApplication().is6kScope()) {
            preExecutefor6K();
        } else if (!DVIApp.getApplication().getPreferenceModel().isCursorEnabled() && !DVIApp.getApplication().getPreferenceModel().isPromptEnabled()) {
            // This branch runs when neither cursors nor prompts are enabled; the swing data is
            // acquired automatically.
            if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode Pattern")) {
                if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                    .getVSwingPattern().equals(" VSwing Hcp")) {
                    // The counter is incremented before the stop check, so a stop here still
                    // advances it to the rise/fall step.
                    if (sequenceCounter == 0) {// Vswing pattern hcp patter before
                                               // executing piecce of code for measurement
                        sequenceCounter++;
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        // cursorForHalfClock prepares the scope and waits for the acquisitions;
                        // fast-acquisition data1 is then read for executeVSwing.
                        cursorForHalfClock();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        DVIApp.getApplication().getDataRepository().getFastAcqData()
                            .acquireFastAcqData1(dataChannel);
                    } else {
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        // The second step resets the counter to 0 so that the next pair starts
                        // with the swing again.
                        sequenceCounter = 0;
                        setScopeSettingsForRTFT();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        // importWaveform loads the single-sequence capture that
                        // setScopeSettingsForRTFT leaves behind; getDataWaveform reads it.
                        DVIApp.getApplication().getDataRepository().importWaveform(
                            dataChannel);
                    }
                } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                    .getVSwingPattern().equals("VSwing Prp")) {
                    // In this pseudo-random branch the stop check comes before the increment, so a
                    // stop leaves the counter at 0.
                    if (sequenceCounter == 0) {// Vswing pattern prp before
                                               // executing piece of code for measurement
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        sequenceCounter++;
                        cursorForPRP();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                            .getVSwingPattern().equals("VSwing Prp")) {
                            if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                           // the
                                                                                           // case
                                                                                           // when
                                                                                           // the
                                                                                           // stop
                                                                                           // is
                                                                                           // pressed.
                                return;
                            }
                            DVIApp.getApplication().getDataRepository().getFastAcqData()
                                .acquireFastAcqData1(dataChannel);
                        }
                    } else {
                        sequenceCounter = 0;
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        setScopeSettingsForRTFT();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        DVIApp.getApplication().getDataRepository().importWaveform(
                            dataChannel);
                    }
                }
            } else { // for user mode
                // User mode has nothing to acquire on the swing step and only advances the
                // counter; execute then takes the entered value.
                if (sequenceCounter == 0) {// Once perssed vswing will get measured
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                    sequenceCounter++;
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                } else {
                    sequenceCounter = 0;
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                    setScopeSettingsForRTFT();
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                    DVIApp.getApplication().getDataRepository().importWaveform(
                        dataChannel);
                }
            }
        } else { // Cursor or prompt is enabled.
            // With cursors or prompts enabled, the swing step either asks for cursor placement or
            // acquires fast-acquisition data, depending on the cursor preference.
            if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode Pattern")) {
                if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                    .getVSwingPattern().equals(" VSwing Hcp")) {
                    if (sequenceCounter == 0) {// Vswing pattern hcp patter before
                                               // executing piecce of code for measurement
                        sequenceCounter++;
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        cursorForHalfClock();
                        // When cursors are enabled, the horizontal-bar cursors are placed on the
                        // data channel and the user confirms; acquireFastAcqData1 is called only
                        // when cursors are disabled.
                        if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) {
                            cursorInterface.setFunction("Hbars");
                            cursorInterface.setCursorSource(dataChannel);
                            if (!DVIApp.getApplication().getSequencer()
                                .isStopRequested()) {
                                String promptMessage = "Set Cursors for V-Swing and Press OK";
                                int result = JOptionPane.showConfirmDialog(
                                    DVIMasterPanel.getDVIMasterPanel(), promptMessage,
                                    "Message", JOptionPane.OK_CANCEL_OPTION);
                                if (result == JOptionPane.CANCEL_OPTION
                                    || result == JOptionPane.CLOSED_OPTION)
                                    throw new DVIException();
                            }
                        } else {
                            DVIApp.getApplication().getDataRepository()
                                .getFastAcqData().acquireFastAcqData1(dataChannel);
                        }
                    } else {
                        // The rise/fall step is the same in every branch: reset the counter, apply
                        // the settings and import the waveform.
                        sequenceCounter = 0;
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        setScopeSettingsForRTFT();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        DVIApp.getApplication().getDataRepository().importWaveform(
                            dataChannel);
                    }
                } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                    .getVSwingPattern().equals("VSwing Prp")) {
                    // Pseudo-random swing step with cursors or prompts: cursorForPRP acquires,
                    // then either the cursor prompt or the fast-acquisition read follows.
                    if (sequenceCounter == 0) {// Vswing pattern prp before
                                               // executing piecce of code for measurement
                        sequenceCounter++;
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        cursorForPRP();
                        if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) {
                            cursorInterface.setFunction("Hbars");
                            cursorInterface.setCursorSource(dataChannel);
                            if (!DVIApp.getApplication().getSequencer()
                                .isStopRequested()) {
                                String promptMessage = "Set Cursors for V-Swing and Press OK";
                                int result = JOptionPane.showConfirmDialog(
                                    DVIMasterPanel.getDVIMasterPanel(), promptMessage,
                                    "Message", JOptionPane.OK_CANCEL_OPTION);
                                if (result == JOptionPane.CANCEL_OPTION
                                    || result == JOptionPane.CLOSED_OPTION)
                                    throw new DVIException();
                            }
                        } else {
                            DVIApp.getApplication().getDataRepository()
                                .getFastAcqData().acquireFastAcqData1(dataChannel);
                        }
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                    } else {
                        sequenceCounter = 0;
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        setScopeSettingsForRTFT();
                        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                       // the
                                                                                       // case
                                                                                       // when
                                                                                       // the
                                                                                       // stop
                                                                                       // is
                                                                                       // pressed.
                            return;
                        }
                        DVIApp.getApplication().getDataRepository().importWaveform(
                            dataChannel);
                    }
                }
            } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode User")) {
                // In user mode with cursors or prompts, the swing step only advances the counter,
                // as in the automatic branch.
                if (sequenceCounter == 0) {
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                    sequenceCounter++;
                } else {
                    sequenceCounter = 0;
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                    setScopeSettingsForRTFT();
                    if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For
                                                                                   // the
                                                                                   // case
                                                                                   // when
                                                                                   // the
                                                                                   // stop
                                                                                   // is
                                                                                   // pressed.
                        return;
                    }
                    DVIApp.getApplication().getDataRepository().importWaveform(
                        dataChannel);
                }
            }
        }
    }

    /**
     * This method sets the vertical and horizontal scale for HCP and PRP pattern on the
     * 6K scope and acquires the data needed for the measurement.
     * 
     * @exception tek.apps.dso.dvi.utils.DVIException
     */
    public void preExecutefor6K() throws DVIException {
        // The 6K setup step. Half-clock and user modes always do the rise/fall setup and import,
        // since their swing comes from setupInit; only the pseudo-random pattern alternates on
        // sequenceCounter.
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                       // when the stop
                                                                       // is pressed.
            return;
        }
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getDataChannel();
        DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();
        if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
            .getVSwingMode().equals(" VSwing Mode Pattern")) {
            if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingPattern().equals(" VSwing Hcp")) {
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return;// For the case when the stop is pressed.
                setScopeSettingsForRTFT();
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return; // For the case when the stop is pressed.
                // The waveform imported here is what calculateRiseTime and calculateFallTime
                // analyse in the following executefor6K.
                DVIApp.getApplication().getDataRepository().importWaveform(dataChannel);
            } else if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingPattern().equals("VSwing Prp")) {
                if (sequenceCounter == 0) {// Vswing pattern prp before
                                           // executing piecce of code for measurement
                    if (DVIApp.getApplication().getSequencer().isStopRequested())
                        return; // For the case when the stop is pressed.
                    // cursorForPRPfor6kVswing builds the waveform database; isSetupDone and the
                    // counter are updated only if it returns without throwing.
                    cursorForPRPfor6kVswing();
                    isSetupDone = true;
                    sequenceCounter++;
                    // With cursors enabled the user confirms the horizontal-bar cursor placement;
                    // otherwise the waveform-database data is read for executeVSwing.
                    if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) {
                        cursorInterface.setFunction("Hbars");
                        cursorInterface.setCursorSource(dataChannel);
                        if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
                            String promptMessage = "Set Cursors for V-Swing and Press OK";
                            int result = JOptionPane.showConfirmDialog(
                                DVIMasterPanel.getDVIMasterPanel(), promptMessage,
                                "Message", JOptionPane.OK_CANCEL_OPTION);
                            if (result == JOptionPane.CANCEL_OPTION
                                || result == JOptionPane.CLOSED_OPTION)
                                throw new DVIException();
                        }
                    } else {
                        DVIApp.getApplication().getDataRepository().getFastAcqData()
                            .acquireWfmDbData(dataChannel);
                    }
                    if (DVIApp.getApplication().getSequencer().isStopRequested())
                        return;
                } else {
                    // The rise/fall step resets the counter to 0, then sets up the scope and
                    // imports the waveform.
                    sequenceCounter = 0;
                    if (DVIApp.getApplication().getSequencer().isStopRequested())
                        return; // For the case when the stop is pressed.
                    setScopeSettingsForRTFT();
                    if (DVIApp.getApplication().getSequencer().isStopRequested())
                        return; // For the case when the stop is pressed.
                    DVIApp.getApplication().getDataRepository().importWaveform(
                        dataChannel);
                }
            }
        } else {
            // If the mode is neither pattern nor user, preExecutefor6K does nothing.
            if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingMode().equals(" VSwing Mode User")) {
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return; // For the case when the stop is
                            // pressed.
                setScopeSettingsForRTFT();
                if (DVIApp.getApplication().getSequencer().isStopRequested())
                    return; // For the case when the stop is pressed.
                DVIApp.getApplication().getDataRepository().importWaveform(
                    dataChannel);
            }
        }
    }

    /**
     * Returns the sequence to its swing step and clears the publish flags and the acquisition
     * error, so the next preExecute starts a fresh pair; setupInit calls it first.
     */
    public void resetAll() {
        isRTFTFirstTime = 0;
        sequenceCounter = 0;
        isResultReady = false;
        isSetupDone = false;
        show6kResult = false;
        errorFlag = false;
    }

    /**
     * This method displays the rise and fall results.
     */
    public void resultsReady() throws Exception {
        // The two branches are identical; a result is published once either the non-6K flag or the
        // 6K flag is set, with cursors turned off first so they are not left on the display.
        if (isResultReady) {
            cursorInterface.setFunction("OFF");
            this.updateStatDisplay();
            DVIApp.getApplication().getMeasurement().notifyResults();
        }

        else if (show6kResult) {
            cursorInterface.setFunction("OFF");
            this.updateStatDisplay();
            DVIApp.getApplication().getMeasurement().notifyResults();
        }
    }

    /**
     * Returns the sample standard deviation of the first n values around the mean.
     */
    private double sdFast(double[] x, int n, double mean)
    {
    //  Sum of squares
    double standardDeviation = 0;
    // Sample standard deviation around the given mean, dividing by n-1: for values 4 and 6 with
    // mean 5, the sum of squares is 2 and the result is √2 ≈ 1.414; with n of 1 the divisor is
    // zero, and a zero sum gives NaN.
    double sumOfSquares = 0;
    double value =0;

        for (int yl = 0; yl < n; yl++)
        {
            value = (x[yl] - mean);
            sumOfSquares += value*value;
        }
             
     // real standard deviation
        standardDeviation = Math.sqrt(sumOfSquares/(n-1));
        return standardDeviation;
    }  


    /**
     * Configures the single-shot capture used for rise and fall: trigger at 50 % of the record,
     * persistence and fast acquisition off, sample mode, vertical scale fitted to the signal, four
     * bit times per division, a rising edge trigger on the data channel, and one final sequence
     * acquisition.
     */
    private void setScopeSettingsForRTFT() {
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getDataChannel();
        DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();
        horInterface.setTriggerPos(50);

        // On scopes other than the 6K, persistence is turned off through the display proxy along
        // with fast acquisition; the 6K gets a raw GPIB command instead.
        if (!DVIApp.getApplication().is6kScope()) {
            registry.getAcquisitionSystemProxy().setFastAcqState("OFF");

            registry.getDisplaySystemProxy().setDPOPersistence("OFF");
        } else {
            registry.getGpibDevice().send("DISplay:PERSistence off");
        }
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:IMAGEView NORMal");
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:RECORDView NORMal");

        // Repetitive acquisition is turned off so the capture is a real-time single record.
        acqInterface.setRepetState("OFF");
        verInterface.setSelectedStateForWaveform(dataChannel, "ON");
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {// For the case
                                                                       // when the stop
                                                                       // is pressed.
            return;
        }
        // A single sequence is run before setVerticalSettings, so its min/max/peak-to-peak
        // measurements have a fresh record to read.
        acqInterface.setAcquisitionMode("SAMPLE");
        acqInterface.setAcquisitionState("STOP");
        acqInterface.setStopCondition("SEQUENCE");
        acqInterface.setAcquisitionState("RUN");
        setVerticalSettings(dataChannel);
        // With a bit time of 1e-9 s the horizontal scale is 4e-9 s/div, and the pulse-width limits
        // are 7.5e-9 and 1.25e-8 s around a 1e-8 s pulse.
        double hscale = tBitClk.getTbit();
        double pulseTimeWidth = 10 * hscale;
        double sampleWaveTimeWidth = 4 * hscale;
        horInterface.setMainScale(sampleWaveTimeWidth);
        edgeTrigger.setSource("A", dataChannel);
        pulseTrigger.setWidthWhen("MAIN", "OUTside");
        edgeTrigger.setSlope("A", "RISE");
        edgeTrigger.setCoupling("A", "DC");
        trigInterface.setMainTriggerMode("NORMAL");
        // The pulse-width settings are applied while the main trigger type is PULSE; the type is
        // then set back to EDGE, so the capture triggers on a rising DC-coupled edge of the data
        // channel at the 50 % level.
        trigInterface.setMainTriggerType("PULSE");
        pulseTrigger.setPulseClass("A", "WIDth");
        pulseTrigger.setWidthPolarity("A", "POSITIVe");
        pulseTrigger.setWidthLimit("A", "HIGHLIMIT", 1.25 * pulseTimeWidth);
        pulseTrigger.setWidthLimit("A", "LOWLIMIT", 0.75 * pulseTimeWidth);
        trigInterface.setMainTriggerType("EDGE");
        trigInterface.setMainLevelTo50Percent();
        // A stop, a pause and a fresh sequence run leave a single acquisition taken with the final
        // settings, which importWaveform then reads.
        acqInterface.setAcquisitionState("STOP");
        acqInterface.setStopCondition("SEQUENCE");
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            System.out.println("Exception in : " + this.getClass().getName() + "\n");
            e.printStackTrace();
        }
        acqInterface.setAcquisitionState("RUN");
    }

    /**
     * This method sets the vertical Swing settings for HCP Patter (TEK 6K scope)
     * 
     * @exception tek.apps.dso.dvi.utils.DVIException
     */
    private void setup6kHCP() throws DVIException {
        // Builds the half-clock swing measurement on the 6K: it shows the data channel, optionally
        // prompts, autosets, rejects a signal below 50 mV peak-to-peak, scales the display by bit
        // time and eye count, and collects a waveform database until noofAcqLoop finishes.
        String triggerChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getTriggerChannel();
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
            .getDataChannel();
        String clkChannel = TbitFromClock.getTbitFromClock().getDiffClockChannel();
        long numberOfAcq = DVIApp.getApplication().getPreferenceModel()
            .getNumberOfAcq();
        int eye2Eye = 0;
        horInterface.setTriggerPos(50);
        // The clock, data and trigger channels are all turned off first, and then only the data
        // channel is turned back on.
        verInterface.setSelectedStateForWaveform(clkChannel, "OFF");
        verInterface.setSelectedStateForWaveform(dataChannel, "OFF");
        verInterface.setSelectedStateForWaveform(triggerChannel, "OFF");
        verInterface.setSelectedStateForWaveform(dataChannel, "ON");
        // When the active algorithm is this one (its getName returns this string), four eyes are
        // spanned; otherwise the eye count comes from the eye configuration.
        if (DVIApp.getApplication().getMeasurement().getAlgorithmName().equals(
            "Transmitter Rise and Fall Time")) {
            eye2Eye = 4;
        } else {
            eye2Eye = DVIApp.getApplication().getDataRepository()
                .getDVIEyeConfigData().getNumberOfEye();
        }
        registry.getGpibDevice().send("DISplay:PERSistence OFF");
        // The connect prompt appears only on the first 6K pass, which setupInit marks, and only if
        // prompts are enabled; Cancel or closing the dialog aborts.
        if (isFirstTime6K && DVIApp.getApplication().getPreferenceModel().isPromptEnabled()) {
            if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
                String promptMessage = "Connect Half Clock Pattern and Press OK";
                int result = JOptionPane.showConfirmDialog(
                    DVIMasterPanel.getDVIMasterPanel(), promptMessage, "Message",
                    JOptionPane.OK_CANCEL_OPTION);
                if (result == JOptionPane.CANCEL_OPTION
                    || result == JOptionPane.CLOSED_OPTION)
                    throw new DVIException();
            }
        }
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Autoset runs with an empty argument list, and the pauses give the scope time to settle
        // before the peak-to-peak reading.
        registry.getScopeSystemProxy().autoset(new Vector<>());
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        MeasurementSystemInterface measSys = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
        measSys.setImmediateType("PK2PK");
        measSys.setImmediateSource1(dataChannel);
        double vSwing = measSys.getImmediateValue();
        // A peak-to-peak reading below 0.050 V is treated as no signal: error 114 is reported and
        // the setup aborts.
        if (vSwing < 0.050) {
            ErrorNotifier.getNotifier().reportError(114);
            throw new DVIException();
        }
        acqInterface.setRepetState("ON");
        double tbit = tBitClk.getTbit();
        // With 4 eyes and a bit time of 1e-9 s the scale is 4 × 1e-10 = 4e-10 s/div.
        double fullEyeTime = eye2Eye * (tbit / 10);
        horInterface.setMainScale(fullEyeTime);
        // Both the data and the trigger channel are auto-scaled; the trigger is a rising,
        // DC-coupled edge on the trigger channel at 50 %.
        setVerticalSettings(dataChannel);
        setVerticalSettings(triggerChannel);
        edgeTrigger.setSource("A", triggerChannel);
        edgeTrigger.setSlope("A", "RISE");
        edgeTrigger.setCoupling("A", "DC");
        trigInterface.setMainTriggerType("EDGE");
        trigInterface.setMainLevelTo50Percent();
        // Infinite persistence and the temperature palette are set with raw commands before
        // waveform-database mode and the sample count.
        registry.getGpibDevice().send("DISplay:PERSistence INFPersist");
        registry.getGpibDevice().send("DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");
        acqInterface.setAcquisitionMode("WFMDB");
        registry.getGpibDevice().send(
            "ACQUIRE:NUMSAMPLES ".concat(Long.toString(numberOfAcq)));
        acqInterface.setAcquisitionState("ON");
        // The trigger settings are sent again after the acquisition mode changes, followed by a
        // 2-second settle before acquisition starts.
        edgeTrigger.setSource("A", triggerChannel);
        edgeTrigger.setSlope("A", "RISE");
        edgeTrigger.setCoupling("A", "DC");
        trigInterface.setMainTriggerType("EDGE");
        trigInterface.setMainLevelTo50Percent();
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        acqInterface.setAcquisitionState("ON");
        this.firePropertyChange("Start Acquiring", null, null);
        boolean isAcqComplete = noofAcqLoop();
        this.firePropertyChange("Finished Acquiring", null, null);
        // errorFlag is the one noofAcqLoop clears; if set, error 111 is reported and the setup
        // aborts.
        if (errorFlag) {
            ErrorNotifier.getNotifier().reportError(111);
            throw new DVIException();
        }
        // A stop request inside the loop returns here without an error.
        if (!isAcqComplete)
            return;
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }// end of method setup6kHCP()

    /**
     * Prepares a new run: it resets the sequence state, clears the displayed results, turns off
     * cursors, masks, REF1, sources and the histogram, and on the 6K scope measures the swing once
     * through onceVswingCalculate.
     */
    public void setupInit() throws Exception {
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        resetAll();
        DVIApp.getApplication().getMeasurement().notifyResetResults();
        // disabling all the cursor
        cursorInterface.setFunction("OFF");
        // This local registry shadows the field of the same name; both come from the same
        // getRegistry call.
        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        VerticalSystemInterface verSys = registry.getVerticalSystemProxy();
        MaskSystemInterface maskSys = registry.getMaskSystemProxy();
        GpibDevice gpibDevice = registry.getGpibDevice();
        // deleting all the masks
        maskSys.setMaskDisplay(false);
        // The mask standard is cleared, and user mask segments 1 to 3 are deleted with raw
        // commands such as "MASK:USER:SEG1 DELETE", with the mask display turned off after each.
        maskSys.setMaskStandard("NONE");
        for (int i = 1; i <= 3; i++) {
            gpibDevice.send("MASK:USER:SEG".concat(String.valueOf(i)
                .concat(" DELETE")));
            maskSys.setMaskDisplay(false);
        }
        verSys.setSelectedStateForWaveform("REF1", "OFF");
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return;
        DVIApp.getApplication().getDVIScopeSetup().turnOffSources();
        DVIApp.getApplication().getDVIScopeSetup().turnOffHistogram();
        // Only the 6K path marks the first-time prompt and measures the swing here; the other
        // scopes measure it in their sequence steps.
        if (DVIApp.getApplication().is6kScope()) {
            isFirstTime6K = true;
            registry.getTriggerSystemProxy().setMainLevelTo50Percent();
            onceVswingCalculate();
        }
    }

    /**
     * This method sets the vertical and horizontal scale for HCP and PRP pattern
     * 
     * @param channel java.lang.String
     */
    private void setVerticalSettings(String channel) {
        // Fits the channel vertically from immediate measurements: the scale puts the peak-to-peak
        // span on about 8/1.3 ≈ 6.2 divisions, and the position centres the signal midpoint.
        MeasurementSystemInterface measure = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
        measure.setImmediateSource1(channel);
        measure.setImmediateType("MINIMUM");
        double minVal = measure.getImmediateValue();
        measure.setImmediateType("MAXIMUM");
        double maxVal = measure.getImmediateValue();
        measure.setImmediateType("PK2PK");
        double pk2pk = measure.getImmediateValue();
        // With a minimum of 0 V and 0.8 V peak-to-peak, the scale is 0.13 V/div and the midpoint
        // 0.4 V lies 3.08 divisions up, so the position is -3.08.
        double scale = (1.3) * (pk2pk / 8);
        double midVal = (minVal + (pk2pk / 2)) / scale;
        double offVal = -(midVal);
        // Scale and position are applied only when the centring offset is under 5 divisions; a
        // zero peak-to-peak gives a zero scale and an infinite or NaN offset, which fails this
        // test, so nothing is changed.
        if (Math.abs(offVal) < 5) {
            verInterface.setScaleForChannel(channel, scale);
            verInterface.setPositionForChannel(channel, offVal);
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
            return; // For the case when the stop is
                    // pressed.
    }

    /**
     * This method updates the measurement statics display
     */
    public void updateStatDisplay() {
        // Appends rows after the base statistics: swing, rise and fall means with their limits,
        // then population, min, max, mean and standard deviation for each transition.
        super.updateStatDisplay();
        this.stat.add("Vswing", stat
            .getVSwingResult(), "V");
        this.stat.add("Rise Time", stat
            .getMeasResultValue(), "s");
        // The displayed limits, 75E-12 s and 0.4 bit times, must stay equal to the ones
        // calculateStatus tests against (7.5e-11 and 0.4 × getTbit()).
        this.stat.add("Lower Limit", 75E-12,
            "s");
        this.stat.add("Upper Limit", (0.4)
            * (TbitFromClock.getTbitFromClock().getTbit()), "s");
        this.stat.add("Fall Time", stat.getFallTime(), "s");
        this.stat.add("Lower Limit", 75E-12, "s");
        this.stat.add("Upper Limit", (0.4)
            * (TbitFromClock.getTbitFromClock().getTbit()), "s");
        // The populations count the paired transitions, not the raw edges found by the edge
        // finder.
        this.stat.add("Rise Time Population", riseTimepopulation,
            "");
        this.stat.add("Rise Time Min", minRiseTime, "s");
        this.stat.add("Rise Time Max", maxRiseTime, "s");
        // The mean rows read back the values stored in stat by the calculations rather than the
        // riseTime and fallTime fields.
        this.stat.add("Rise Time Mean", stat.getMeasResultValue(), "s");
        this.stat.add("Rise Time Std Dev", sdRiseTime, "s");
        this.stat.add("Fall Time Population", fallTimepopulation, "");
        this.stat.add("Fall Time Min", minFallTime, "s");
        this.stat.add("Fall Time Max", maxFallTime, "s");
        this.stat.add("Fall Time Mean", stat.getFallTime(), "s");
        this.stat.add("Fall Time Std Dev", sdFallTime, "s");
    }
}
