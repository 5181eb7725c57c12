/*
 * Measures the time skew between the two configured source channels of the oscilloscope and
 * publishes it as statistics. preExecute prepares the instrument through setupScope and then
 * imports one waveform per source. setupScope runs an autoset, a peak-to-peak amplitude check,
 * vertical scaling, a pulse-width trigger and a single sequence acquisition. execute runs edge
 * finding on each waveform into the preallocated edge buffers, pairs edges across the two buffers,
 * and derives the mean skew, minimum, maximum, standard deviation and population that
 * updateStatDisplay reports. The waveforms, buffers, counts and result fields are instance state
 * shared by these steps, so preExecute must run before execute; the sequencer's stop request is
 * polled between steps and ends the current method early without an error.
 */
package tek.apps.dso.dvi.meas.algo;

import java.util.StringTokenizer;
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
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.DisplaySystemInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MaskSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.PulseTriggerInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.TriggerSystemInterface;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.dso.meas.AbstractMeasurement;

/**
 * Subclasses supply the acceptance test for a candidate skew, the status text and the
 * post-execution step.
 */
public abstract class SkewMeasurement extends DVIAlgorithm
{

    /**
     * Mean of the paired edge differences computed by execute; it is also the mean passed to
     * sdFast, and resetAll sets it back to 0.0.
     */
    protected double skew = 0.0;
    /**
     * Filled by preExecute from the data repository, one per configured source, and handed to the
     * edge-finding engine by executeEdgeFinding.
     */
    protected StaticAllocatedShortWaveform waveform1 = null;
    protected StaticAllocatedShortWaveform waveform2 = null;
    /**
     * Output arrays handed to the edge-finding engine; they are allocated once with 1000 entries,
     * and only the first edgeBuffer1Length or edgeBuffer2Length entries belong to the latest run.
     */
    protected double[] edgeBuffer1 = null;
    protected double[] edgeBuffer2 = null;
    /**
     * Edge counts read from the result controller after each edge-finding run; execute requires
     * both to be nonzero and to differ by at most one.
     */
    protected int edgeBuffer1Length = 0;
    protected int edgeBuffer2Length = 0;

    /**
     * Band edges used by adjustScale: the SCALE values bound the probe-corrected level and the
     * OFFSET values bound the probe-corrected second level.
     */
    protected static final double V1_SCALE = 0.05;
    protected static final double V1_OFFSET = 0.5;
    protected static final double V2_SCALE = 0.0995;
    protected static final double V2_OFFSET = 0.25;
    protected static final double V3_SCALE = 0.5;
    protected static final double V3_OFFSET = 5.00;
    protected static final double V4_SCALE = 1.0;
    protected static final double V4_OFFSET = 2.5;

    /**
     * MEANVALUE is the immediate measurement type used by setupScopeold; ONEMHOM and FIFTYOHM are
     * matched case-insensitively against the channel impedance in adjustScale.
     */
    protected static final String MEANVALUE = "MEAN";
    protected static final String ONEMHOM = "MEG";
    protected static final String FIFTYOHM = "FIFTY";

    /**
     * Per-pair skew values, reallocated on each execute; only the first population entries feed
     * the min, max and deviation.
     */
    private double[] skewValue;
    /**
     * Number of skew pairs behind the current result; it is the sample count in sdFast and is
     * shown as Population.
     */
    protected int population = 0;
    protected double minSkewvalue = 0.0;
    protected double maxSkewvalue = 0.0;
    protected double sdSkewvalue = 0.0;
    /**
     * This class reads it only to show it as Upper Limit in updateStatDisplay.
     */
    protected double upperLimit = 0.0;

    public SkewMeasurement(AbstractMeasurement measurement)
    {
        super(measurement);
        // Allocates the edge buffers here so they exist before the first edge-finding run writes
        // into them.
        initBuffer();
    }

    // Chooses a vertical scale from the probe-corrected levels; falls back to the current scale.
    private double adjustScale(String channel, double iperator, double pkpkV1, double pkpkV2, double pkpkV3,
            double pkpkV4)
    {
        double returnValue = 0.0;

        boolean highloadskew = false;
        boolean legitValue = false;
        double scalevalue = 0.0;
        double skewLowerBoundValue = 0.0;
        double iperator1 = Math.abs(iperator);
        double probeAtten = 0.0;
        double pkpkV1Tmp = 0.0;
        double pkpkV2Tmp = 0.0;
        double pkpkV4Tmp = 0.0;
        double pkpkV1Skew = 0.0;
        VerticalSystemInterface verticalProxy = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();

        // The external attenuation is multiplied by getProbefactor's reciprocal of the PROBE?
        // reply; dividing levels by this product gives the probe-corrected values that the bands
        // below are tested against.
        probeAtten = verticalProxy.getProbefuncExtattenForChannel(channel) * getProbefactor(channel);

        // Fallback result when no case below matches: the current scale divided by the
        // attenuation, e.g. a scale of 0.2 with attenuation 2 gives 0.1.
        scalevalue = pkpkV4 / probeAtten;

        // The bound test further down uses iperator1, the absolute offset taken before this
        // division.
        iperator = iperator1 / probeAtten;
        pkpkV1Tmp = pkpkV1 / probeAtten;
        pkpkV2Tmp = Math.abs(pkpkV2 / probeAtten);

        String impedance = verticalProxy.getImpedanceForChannel(channel);
        // highloadskew becomes true for a FIFTY channel with a level up to 1.0 or a MEG channel
        // with a level up to 10.0; any other impedance string leaves it false.
        if (impedance.equalsIgnoreCase(FIFTYOHM) && pkpkV1Tmp <= 1.0)
        {
            highloadskew = true;
        }
        if (impedance.equalsIgnoreCase(ONEMHOM) && pkpkV1Tmp <= 10.0)
        {
            highloadskew = true;
        }

        // Picks pkpkV1Skew from the band that the absolute second level falls in; every test is
        // strict, so a value equal to a band edge matches no band and leaves 0.0.
        if (pkpkV2Tmp > 0.0 && pkpkV2Tmp < V1_OFFSET)
        {
            pkpkV1Skew = 0.002;
        }
        else if (pkpkV2Tmp > V1_OFFSET && pkpkV2Tmp < V2_OFFSET)
        {
            pkpkV1Skew = 0.0505;
        }
        else if (pkpkV2Tmp > V2_OFFSET && pkpkV2Tmp < V3_OFFSET)
        {
            pkpkV1Skew = 0.01;
        }
        else if (pkpkV2Tmp > V3_OFFSET && pkpkV2Tmp < V4_OFFSET)
        {
            pkpkV1Skew = 0.505;
        }

        // Band edges here are inclusive on the upper side: a level of 0.08 falls in (0.05, 0.0995]
        // and gives a lower bound of 0.25. A level at or below 0 or above 1.0 leaves the bound at
        // 0.0.
        if (pkpkV1Tmp > 0.0 && pkpkV1Tmp <= V1_SCALE)
        {
            skewLowerBoundValue = V1_OFFSET;
            pkpkV4Tmp = V1_SCALE;
        }
        else if (pkpkV1Tmp > V1_SCALE & pkpkV1Tmp <= V2_SCALE)
        {
            skewLowerBoundValue = V2_OFFSET;
            pkpkV4Tmp = V2_SCALE;
        }
        else if (pkpkV1Tmp > V2_SCALE & pkpkV1Tmp <= V3_SCALE)
        {
            skewLowerBoundValue = V3_SCALE;
            pkpkV4Tmp = V3_SCALE;
        }
        else if (pkpkV1Tmp > V3_SCALE & pkpkV1Tmp <= V4_SCALE)
        {
            skewLowerBoundValue = V4_SCALE;
            pkpkV4Tmp = V4_SCALE;
        }

        // With a bound of 0.0, only a zero offset counts as legitimate.
        if (iperator1 <= skewLowerBoundValue)
        {
            legitValue = true;
        }
        // The cases are tried in order and the first match wins. Example: FIFTY impedance,
        // attenuation 1, level 0.08 and offset 0.1 give highloadskew and legitValue both true, so
        // the result is 0.08.
        if (highloadskew && legitValue)
        {
            return pkpkV1 * probeAtten;
        }
        else if (Math.abs(pkpkV2Tmp - skewLowerBoundValue) <= pkpkV1Tmp * pkpkV3)
        {
            return pkpkV1Tmp * probeAtten;
        }
        else if (highloadskew & (!legitValue))
        {
            if (pkpkV1Skew < pkpkV1Tmp)
            {
                return pkpkV1Tmp * probeAtten;
            }
            else
            {
                return pkpkV1Skew * probeAtten;
            }
        }
        return scalevalue;
    }

    /**
     * Receives the smallest candidate difference chosen by execute; a false result makes execute
     * report error 114 and throw DVIException.
     */
    protected abstract boolean checkSkewValidation(double maxTolerancevalue);

    public void execute() throws DVIException
    {
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
        // Any exception from edge finding, including its own DVIException for zero edges, is
        // reported as error 115 and replaced by a new DVIException.
        try
        {
            executeEdgeFinding();
            if (DVIApp.getApplication().getSequencer().isStopRequested())
            {
                return;
            }
        }
        catch (Exception exp)
        {
            ErrorNotifier.getNotifier().reportError(115);
            throw new DVIException();
        }
        // Pairing needs edges on both channels and counts that differ by at most one: counts 5 and
        // 6 proceed, while 5 and 7 or any zero count end in error 114.
        if (Math.abs(edgeBuffer1Length - edgeBuffer2Length) <= 1 && edgeBuffer1Length != 0 && edgeBuffer2Length != 0)
        {

            boolean flag = false;
            int index = 0;
            int numberofPoints = 0;
            // The number of points is the smaller edge count.
            if (edgeBuffer1Length < edgeBuffer2Length)
            {
                numberofPoints = edgeBuffer1Length;
            }
            else
            {
                numberofPoints = edgeBuffer2Length;
            }
            // Sized to the shorter edge count; entries that no branch writes stay 0.0 and are
            // left out of the min/max scan and the deviation, which cover the first population entries.
            skewValue = new double[numberofPoints];
            if (DVIApp.getApplication().getSequencer().isStopRequested())
            {
                return;
            }
            double tempSkewArray[] = new double[numberofPoints];
            // A single edge on each channel gives one pair, whose difference is both the validated
            // value and the skew.
            if (edgeBuffer1Length == 1 && edgeBuffer2Length == 1)
            {

                tempSkewArray[0] = Math.abs(edgeBuffer1[0] - edgeBuffer2[0]);
                flag = checkSkewValidation(tempSkewArray[0]);
                skew = tempSkewArray[0];
                skewValue[0] = skew;

                population = 1;
            }
            else if (edgeBuffer1Length == 2 && edgeBuffer2Length == 1)
            {

                tempSkewArray[0] = Math.abs(edgeBuffer1[0] - edgeBuffer2[0]);
                tempSkewArray[1] = Math.abs(edgeBuffer1[1] - edgeBuffer2[0]);
                if (tempSkewArray[0] > tempSkewArray[1])
                {
                    flag = checkSkewValidation(tempSkewArray[1]);

                }
                else
                {
                    flag = checkSkewValidation(tempSkewArray[0]);

                }
                skew = (tempSkewArray[0] + tempSkewArray[1]) / 2;
                skewValue[0] = tempSkewArray[0];
                skewValue[1] = tempSkewArray[1];
                population = 2;

            }
            else if (edgeBuffer1Length == 1 && edgeBuffer2Length == 2)
            {

                tempSkewArray[0] = Math.abs(edgeBuffer1[0] - edgeBuffer2[0]);
                tempSkewArray[1] = Math.abs(edgeBuffer1[0] - edgeBuffer2[1]);
                if (tempSkewArray[0] > tempSkewArray[1])
                {
                    flag = checkSkewValidation(tempSkewArray[1]);

                }
                else
                {
                    flag = checkSkewValidation(tempSkewArray[0]);

                }
                skew = (tempSkewArray[0] + tempSkewArray[1]) / 2;
                skewValue[0] = tempSkewArray[0];
                skewValue[1] = tempSkewArray[1];
                population = 2;

            }

            /*** Two or more than two points ***/
            else if (edgeBuffer1Length >= 2 && edgeBuffer2Length == 2)
            {

                int pointer = 0;
                double tempSkewSum = 0.0;
                double secondPositionFirstBufferOne = edgeBuffer1[1];
                tempSkewArray[0] = Math.abs(secondPositionFirstBufferOne - edgeBuffer2[0]);
                tempSkewArray[1] = Math.abs(secondPositionFirstBufferOne - edgeBuffer2[1]);

                int startPosition = 0;
                if (tempSkewArray[0] < tempSkewArray[1])
                {
                    startPosition = -1;
                    flag = checkSkewValidation(tempSkewArray[0]);
                    skew = tempSkewArray[0];
                    skewValue[0] = tempSkewArray[0];
                    population = 1;

                }
                else
                {
                    startPosition = 0;
                    flag = checkSkewValidation(tempSkewArray[1]);
                    tempSkewSum = Math.abs(edgeBuffer1[0] - edgeBuffer2[0]);
                    tempSkewSum = tempSkewSum + tempSkewArray[1];

                    skew = tempSkewSum / 2;
                    skewValue[0] = Math.abs(edgeBuffer1[0] - edgeBuffer2[0]);
                    skewValue[1] = tempSkewArray[1];
                    population = 2;

                }

            }
            else if (edgeBuffer1Length >= 2 && edgeBuffer2Length > 2)
            {

                int pointer = 0;
                double tempSkewSum = 0.0;
                double secondPositionFirstBufferOne = edgeBuffer1[1];
                tempSkewArray[0] = Math.abs(secondPositionFirstBufferOne - edgeBuffer2[0]);
                tempSkewArray[1] = Math.abs(secondPositionFirstBufferOne - edgeBuffer2[1]);
                tempSkewArray[2] = Math.abs(secondPositionFirstBufferOne - edgeBuffer2[2]);

                int startPosition = 0;
                if (tempSkewArray[0] < tempSkewArray[1] && tempSkewArray[0] < tempSkewArray[2])
                {

                    startPosition = -1;
                    flag = checkSkewValidation(tempSkewArray[0]);
                }
                else if (tempSkewArray[1] < tempSkewArray[0] && tempSkewArray[1] < tempSkewArray[2])
                {
                    // For offset 0 or +1, the pair formed by buffer 1's first edge seeds the sum
                    // and the count; for offset -1 the sum starts empty, because buffer 1's first
                    // edge has no partner.
                    startPosition = 0;
                    flag = checkSkewValidation(tempSkewArray[1]);
                    tempSkewSum = Math.abs(edgeBuffer1[0] - edgeBuffer2[0]);
                    pointer++;

                }
                else if (tempSkewArray[2] < tempSkewArray[0] && tempSkewArray[2] < tempSkewArray[1])
                {
                    startPosition = 1;
                    flag = checkSkewValidation(tempSkewArray[2]);
                    tempSkewSum = Math.abs(edgeBuffer1[0] - edgeBuffer2[1]);
                    pointer++;

                }
                // Results are stored only after validation passes; otherwise skew and population
                // keep their earlier values and the check below throws.
                if (flag)
                {
                    skewValue[0] = tempSkewSum;

                    // Pairs buffer 1's edge inc with buffer 2's edge inc+offset while that index
                    // exists. Example: {10,20,30} and {12,22,32} give offset 0, three differences
                    // of 2, a skew of 2 and a population of 3.
                    for (int inc = 1; inc < edgeBuffer1Length; inc++)
                    {
                        if (inc + startPosition < edgeBuffer2Length)
                        {
                            skewValue[pointer] = Math.abs(edgeBuffer1[inc] - edgeBuffer2[inc + startPosition]);
                            tempSkewSum = tempSkewSum + Math.abs(edgeBuffer1[inc] - edgeBuffer2[inc + startPosition]);
                            pointer++;

                        }
                    }

                    skew = tempSkewSum / pointer;
                    population = pointer;

                }
            }

            if (DVIApp.getApplication().getSequencer().isStopRequested())
            {
                return;
            }
            // flag is false when validation rejected the candidate or when no pairing branch set
            // it; both are reported as error 114.
            if (!flag)
            {
                ErrorNotifier.getNotifier().reportError(114);
                throw new DVIException();
            }
            // Min and max are seeded with the first stored value and scanned over the population
            // entries.
            minSkewvalue = skewValue[0];
            maxSkewvalue = skewValue[0];
            for (int i = 0; i < population; i++)
            {
                if (skewValue[i] > maxSkewvalue)
                {
                    maxSkewvalue = skewValue[i];
                }
                if (skewValue[i] < minSkewvalue)
                {
                    minSkewvalue = skewValue[i];
                }
            }
            // Sample standard deviation around the computed skew.
            sdSkewvalue = sdFast(skewValue, population, skew);

        }
        else
        {
            ErrorNotifier.getNotifier().reportError(114);
            throw new DVIException();
        }
    }

    /**
     * Runs the same edge-finding setup twice, first source1 with waveform1 into edgeBuffer1, then
     * source2 with waveform2 into edgeBuffer2, reading the count after each run. A run that finds
     * no edges throws DVIException.
     */
    private void executeEdgeFinding() throws Exception
    {
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
        // The same hysteresis from the skew configuration is applied to both channels.
        double hysterisis = DVIApp.getApplication().getDataRepository().getSkewConfigData().getHysterisis();

        ConstructionWAMInterface cWAMEdge = WAMController.getConstructionWAMController((byte) 9);
        DVIScopeSetup scpSetup = DVIApp.getApplication().getDVIScopeSetup();
        ExecuteWAMInterface eWAM = WAMController.getExecuteWAMController();
        ResultWAMInterface rWAM = WAMController.getResultWAMController();

        // The shared controllers are reset before each configuration so that settings and counts
        // from an earlier run do not carry over.
        WAMController.resetAll();
        rWAM.resetForChunk();
        cWAMEdge.setChannel(scpSetup.getChannelByte(DVIApp.getApplication().getDVIMeasConfigInterface()
                .getSource1()));
        cWAMEdge.setEdgeBuffer(edgeBuffer1);
        cWAMEdge.setSlope((byte) 3);
        cWAMEdge.isHysteresisInVolt(false);
        cWAMEdge.isEdgeIndexrequired(false);
        cWAMEdge.setHysteresis(hysterisis);
        cWAMEdge.setRefLevel(50.0);
        cWAMEdge.isLastOrFirstChunk(true);
        cWAMEdge.setWaveform(waveform1);
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
        eWAM.executeEdgeFinding();
        // The count is stored before the zero check, so a failed first run leaves
        // edgeBuffer1Length at 0.
        edgeBuffer1Length = rWAM.getNumEdgesInBufferOne();
        if (0 == rWAM.getNumEdgesInBufferOne())
        {
            throw new DVIException();
        }

        // The construction controller is reused for the second channel, so every setting is
        // applied again before the second run.
        WAMController.resetAll();
        rWAM.resetForChunk();
        cWAMEdge.setChannel(scpSetup.getChannelByte(DVIApp.getApplication().getDVIMeasConfigInterface()
                .getSource2()));
        cWAMEdge.setEdgeBuffer(edgeBuffer2);
        cWAMEdge.setSlope((byte) 3);
        cWAMEdge.isHysteresisInVolt(false);
        cWAMEdge.isEdgeIndexrequired(false);
        cWAMEdge.setHysteresis(hysterisis);
        cWAMEdge.setRefLevel(50.0);
        cWAMEdge.isLastOrFirstChunk(true);
        cWAMEdge.setWaveform(waveform2);
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
        eWAM.executeEdgeFinding();
        // The count is read from the same buffer-one result slot as for the first channel, because
        // each run is reset and configured separately.
        if (0 == rWAM.getNumEdgesInBufferOne())
        {
            throw new DVIException();
        }
        edgeBuffer2Length = rWAM.getNumEdgesInBufferOne();
        if (0 == edgeBuffer2Length)
        {
            throw new DVIException();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
    }

    /**
     * Sends "<channel>:PROBE?" over GPIB and keeps the reply text before the first ';', since
     * StringTokenizer treats ";;" as the single delimiter ';'. It returns the reciprocal, e.g. a
     * reply of 10 gives 0.1. A reply that is not numeric throws NumberFormatException.
     */
    private double getProbefactor(String channel)
    {
        double scale = 0.0;
        double probeAtten = 1.0;
        String result = "";
        GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();

        result = gpibDevice.getReplyForQuery(channel + ":PROBE? ");
        result = (new StringTokenizer(result, ";;")).nextToken();

        scale = 1 / Double.parseDouble(result);
        probeAtten = scale;
        return probeAtten;
    }

    protected abstract String getStatus();

    /**
     * A fixed capacity of 1000 edges per channel.
     */
    private void initBuffer()
    {
        edgeBuffer1 = new double[1000];
        edgeBuffer2 = new double[1000];
    }

    protected abstract void postExecute();

    /**
     * Sets up the scope, then imports source1 and source2 in turn. Each getWaveform call follows
     * its own importWaveform, so each field receives the waveform just imported. A DVIException
     * from setupScope propagates unchanged, while one from an import is reported as error 113.
     */
    public void preExecute(Object object) throws DVIException
    {
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        setupScope();
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        DataRepository dataRepository = DVIApp.getApplication().getDataRepository();
        try
        {
            if (DVIApp.getApplication().getSequencer().isStopRequested())
            {
                return;
            }
            // The repository is read right after this import, before the second import.
            dataRepository.importWaveform(DVIApp.getApplication().getDVIMeasConfigInterface().getSource1());
            waveform1 = dataRepository.getWaveform();
            if (DVIApp.getApplication().getSequencer().isStopRequested())
            {
                return;
            }
            dataRepository.importWaveform(DVIApp.getApplication().getDVIMeasConfigInterface().getSource2());
            waveform2 = dataRepository.getWaveform();

        }
        catch (DVIException dviException)
        {
            ErrorNotifier.getNotifier().reportError(113);
            throw new DVIException();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

    }

    /**
     * Clears only the skew and the edge counts; population, min, max and deviation keep their last
     * values until the next execute.
     */
    public void resetAll()
    {
        skew = 0.0;
        edgeBuffer1Length = 0;
        edgeBuffer2Length = 0;

    }

    /**
     * Sums squared deviations from the supplied mean over the first populationValue entries and
     * divides by n - 1. Example: {1,3} with mean 2 gives ss = 2 and a result of sqrt(2), about
     * 1.414. With a population of 1 the sum is 0 and the divisor is 0, so the double result is
     * NaN.
     */
    private double sdFast(double[] x, int populationValue, double Mean)
    {
        double s = 0.0;
        int n = populationValue;
        double ss = 0.0;
        double ts = 0.0;
        for (int i = 0; i < n; i++)
        {
            ts = x[i] - Mean;
            ss = ss + (ts * ts);
        }
        s = Math.sqrt(ss / (n - 1));
        return (s);
    }

    /**
     * Prepares the instrument before a run by clearing cursors, masks, REF1, persistence and
     * histogram, then resetting the measurement results and this object's counters.
     */
    public void setupInit()
    {
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        VerticalSystemInterface verticalProxy = registry.getVerticalSystemProxy();
        MaskSystemInterface maskProxy = registry.getMaskSystemProxy();
        GpibDevice gpibDevice = registry.getGpibDevice();
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
        registry.getCursorSystemProxy().setFunction("OFF");

        maskProxy.setMaskDisplay(false);
        maskProxy.setMaskStandard("NONE");
        verticalProxy.setSelectedStateForWaveform("REF1", "OFF");

        // Deletes user mask segments 1 to 3 by raw GPIB command, turning the mask display off
        // after each deletion.
        for (int inc = 1; inc <= 3; inc++)
        {
            gpibDevice.send("MASK:USER:SEG" + inc + " DELETE");
            maskProxy.setMaskDisplay(false);
        }

        // Non-6k scopes turn off fast acquisition and persistence through the proxies and wait 500
        // ms; 6k scopes get a single raw persistence command instead.
        if (!DVIApp.getApplication().is6kScope())
        {
            registry.getAcquisitionSystemProxy().setFastAcqState("OFF");
            registry.getDisplaySystemProxy().setDPOPersistence("OFF");
            try
            {
                Thread.sleep(500);
            }
            catch (Exception exp)
            {
                exp.printStackTrace();
            }
        }
        else
        {
            gpibDevice.send("DISplay:PERSistence off");
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
        DVIApp.getApplication().getDVIScopeSetup().turnOffHistogram();
        DVIApp.getApplication().getMeasurement().notifyResetResults();
        resetAll();
    }

    /**
     * Configures the instrument for skew capture in a fixed order: sources off, trigger position
     * 50, fast and repetitive acquisition off, and the palettes set. It then enables both
     * channels, shows an optional connect prompt, runs an autoset, checks the amplitude, scales
     * each channel, arms the pulse trigger and starts a single sequence acquisition.
     */
    private void setupScope() throws DVIException
    {
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        String channel1, channel2;
        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        VerticalSystemInterface verticalProxy = registry.getVerticalSystemProxy();
        HorizontalSystemInterface horizontalProxy = registry.getHorizontalSystemProxy();
        AcquisitionSystemInterface acqProxy = registry.getAcquisitionSystemProxy();
        TriggerSystemInterface trigProxy = registry.getTriggerSystemProxy();
        PulseTriggerInterface pulseProxy = registry.getPulseTriggerProxy();
        DisplaySystemInterface displayProxy = registry.getDisplaySystemProxy();
        DVIApp.getApplication().getDVIScopeSetup().turnOffSources();
        horizontalProxy.setTriggerPos(50.0);
        acqProxy.setFastAcqState("OFF");
        acqProxy.setRepetState("OFF");
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:IMAGEView NORMal");
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:RECORDView NORMal");

        channel1 = DVIApp.getApplication().getDVIMeasConfigInterface().getSource1();
        channel2 = DVIApp.getApplication().getDVIMeasConfigInterface().getSource2();

        verticalProxy.setSelectedStateForWaveform(channel1, "ON");
        verticalProxy.setSelectedStateForWaveform(channel2, "ON");

        // Cancelling or closing the prompt throws DVIException without reporting an error code.
        if (DVIApp.getApplication().getPreferenceModel().isPromptEnabled())
        {
            int returnVal = JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                    "Connect Data Signals and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);

            if (returnVal == JOptionPane.CANCEL_OPTION || returnVal == JOptionPane.CLOSED_OPTION)
            {
                throw new DVIException();
            }
        }

        // Autoset is followed by a 2 s pause before any measurement is read from the scope.
        registry.getScopeSystemProxy().autoset(new Vector<Object>());
        try
        {
            Thread.sleep(2000);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;

        }

        // A channel whose PK2PK stays below 50mV is treated as a bad signal.
        String type = "PK2PK";
        MeasurementSystemInterface measProxy1 = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
        measProxy1.setImmediateType(type);
        measProxy1.setImmediateSource1(channel1);
        if (measProxy1.getImmediateValue() < 0.1 / 2)
        {

            ErrorNotifier.getNotifier().reportError(114);
            throw new DVIException();
        }

        // The measurement type stays PK2PK; only the source changes for the second channel.
        measProxy1.setImmediateSource1(channel2);
        if (measProxy1.getImmediateValue() < 0.1 / 2)
        {
            ErrorNotifier.getNotifier().reportError(114);
            throw new DVIException();
        }
        // Scaling happens after both amplitude checks pass, so a rejected channel leaves both
        // channels at their autoset scales.
        setVerticalSettings(channel1);
        setVerticalSettings(channel2);

        // The clock period is taken as 10 bit times. Example: a 1 ns bit time gives a 3 ns
        // horizontal scale and width limits of 9 ns and 11 ns on positive pulses of channel1.
        double bit_time = TbitFromClock.getTbitFromClock().getTbit();
        double clock_time = 10 * bit_time;
        horizontalProxy.setMainScale(3 * bit_time);
        pulseProxy.setPulseSource("MAIN", channel1);
        pulseProxy.setWidthWhen("MAIN", "OUTside");
        trigProxy.setMainTriggerMode("NORMAL");
        trigProxy.setMainTriggerType("PULSE");
        trigProxy.setMainLevelTo50Percent();
        pulseProxy.setPulseClass("A", "WIDth");
        pulseProxy.setWidthPolarity("A", "POSITIVe");
        pulseProxy.setWidthLimit("A", "HIGHLIMIT", 1.1 * clock_time);
        pulseProxy.setWidthLimit("A", "LOWLIMIT", 0.9 * clock_time);
        int recLength = horizontalProxy.getRecordLength();
        // samplesExpected uses integer division, e.g. a record length of 5000 gives 500, and the
        // resolution divided by it becomes the new trigger position.
        int samplesExpected = recLength / 10;

        double triggerPositionValue = (horizontalProxy.getResolution() / samplesExpected);
        horizontalProxy.setTriggerPos(triggerPositionValue);

        // Acquisition is stopped and set to a single sequence, then run again after a 1 s pause so
        // that the next capture uses the settings above.
        acqProxy.setFastAcqState("OFF");
        acqProxy.setAcquisitionState("STOP");
        acqProxy.setStopCondition("SEQUENCE");

        try
        {
            Thread.sleep(1000);
        }
        catch (Exception exception)
        {
            System.out.println("Exception in : " + getClass().getName() + "\n");
            exception.printStackTrace();
        }

        acqProxy.setAcquisitionState("RUN");

        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
    }

    /**
     * The base statistics are added first. Skew and Mean both show the result value held by stat,
     * while the other rows come from the fields filled by execute.
     */
    public void updateStatDisplay()
    {
        super.updateStatDisplay();
        stat.add("Skew", stat.getMeasResultValue(), "s");
        stat.add("Upper Limit", upperLimit, "s");
        stat.add("Population", population, "");
        stat.add("Min", minSkewvalue, "s");
        stat.add("Max", maxSkewvalue, "s");
        stat.add("Mean", stat.getMeasResultValue(), "s");
        stat.add("Std Dev", sdSkewvalue, "s");
    }

    /**
     * Follows the same order as setupScope. Instead of the amplitude check and
     * setVerticalSettings, each channel gets a trigger level at its mean and a scale from
     * adjustScale, and its position is reset to 0.
     */
    private void setupScopeold() throws DVIException
    {
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
        VerticalSystemInterface verticalProxy = registry.getVerticalSystemProxy();
        HorizontalSystemInterface horizontalProxy = registry.getHorizontalSystemProxy();
        AcquisitionSystemInterface acqProxy = registry.getAcquisitionSystemProxy();
        TriggerSystemInterface trigProxy = registry.getTriggerSystemProxy();
        PulseTriggerInterface pulseProxy = registry.getPulseTriggerProxy();
        DisplaySystemInterface displayProxy = registry.getDisplaySystemProxy();
        DVIApp.getApplication().getDVIScopeSetup().turnOffSources();
        horizontalProxy.setTriggerPos(50.0);
        acqProxy.setFastAcqState("OFF");
        acqProxy.setRepetState("OFF");
        // Unlike setupScope, this variant also turns off DPO persistence through the display
        // proxy.
        displayProxy.setDPOPersistence("OFF");
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:IMAGEView NORMal");
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:RECORDView NORMal");

        String channel1;
        String channel2;

        channel1 = DVIApp.getApplication().getDVIMeasConfigInterface().getSource1();
        channel2 = DVIApp.getApplication().getDVIMeasConfigInterface().getSource2();

        verticalProxy.setSelectedStateForWaveform(channel1, "ON");
        verticalProxy.setSelectedStateForWaveform(channel2, "ON");

        if (DVIApp.getApplication().getPreferenceModel().isPromptEnabled())
        {
            int returnVal = JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                    "Connect Data Signals and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);

            if (returnVal == JOptionPane.CANCEL_OPTION || returnVal == JOptionPane.CLOSED_OPTION)
            {
                throw new DVIException();
            }
        }

        registry.getScopeSystemProxy().autoset(new Vector<Object>());
        try
        {
            Thread.sleep(2000);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;

        }
        double immeValue = 0.0;
        double vScale = 0.0;
        double vPosition = 0.0;
        double vOffset = 0.0;
        double temp = 0.0;

        MeasurementSystemInterface measProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();

        measProxy.setImmediateSource1(channel1);
        vScale = verticalProxy.getScaleForChannel(channel1);
        vPosition = verticalProxy.getPositionForChannel(channel1);
        vOffset = verticalProxy.getOffsetForChannel(channel1);
        measProxy.setImmediateType(MEANVALUE);

        // The mean is kept in temp because immeValue is reused when the trigger level is set.
        immeValue = measProxy.getImmediateValue();
        temp = immeValue;
        measProxy.setImmediateType("PK2PK");

        double pkpkV2 = measProxy.getImmediateValue();
        trigProxy.setMainLevel(immeValue);

        double iperator = verticalProxy.getOffsetForChannel(channel1);
        // Example: mean 1.0, offset 0.2 and peak-to-peak 0.5 give pkpkV1 = 0.8 + 0.5 = 1.3. With a
        // position of 1, pkpkV3 is 4, and adjustScale receives 1.3 / 4 = 0.325 as its level and
        // the mean as its second level.
        double pkpkV1 = Math.abs(temp - iperator) + pkpkV2;

        double pkpkV3 = 3 + Math.abs(vPosition);

        double pkpkV4 = vScale;
        vScale = adjustScale(channel1, iperator, pkpkV1 / pkpkV3, temp, pkpkV3, pkpkV4);
        verticalProxy.setScaleForChannel(channel1, vScale);
        vPosition = 0;
        verticalProxy.setPositionForChannel(channel1, vPosition);

        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        // The second channel repeats the same steps, using immeValue directly as its mean.
        measProxy.setImmediateSource1(channel2);

        vScale = verticalProxy.getScaleForChannel(channel2);
        vPosition = verticalProxy.getPositionForChannel(channel2);
        vOffset = verticalProxy.getOffsetForChannel(channel2);

        measProxy.setImmediateType(MEANVALUE);
        immeValue = measProxy.getImmediateValue();

        measProxy.setImmediateType("PK2PK");
        pkpkV2 = measProxy.getImmediateValue();

        trigProxy.setMainLevel(immeValue);

        iperator = verticalProxy.getOffsetForChannel(channel2);

        pkpkV1 = Math.abs(immeValue - iperator) + pkpkV2;

        pkpkV3 = 3 + Math.abs(vPosition);

        pkpkV4 = vScale;
        vScale = adjustScale(channel2, iperator, pkpkV1 / pkpkV3, immeValue, pkpkV3, pkpkV4);

        verticalProxy.setScaleForChannel(channel2, vScale);
        vPosition = 0;
        verticalProxy.setPositionForChannel(channel2, vPosition);

        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        // Same horizontal, pulse-trigger and acquisition setup as in setupScope.
        double bit_time = TbitFromClock.getTbitFromClock().getTbit();
        double clock_time = 10 * bit_time;
        horizontalProxy.setMainScale(3 * bit_time);
        pulseProxy.setPulseSource("MAIN", channel1);
        pulseProxy.setWidthWhen("MAIN", "OUTside");
        trigProxy.setMainTriggerMode("NORMAL");
        trigProxy.setMainTriggerType("PULSE");
        trigProxy.setMainLevelTo50Percent();
        pulseProxy.setPulseClass("A", "WIDth");
        pulseProxy.setWidthPolarity("A", "POSITIVe");
        pulseProxy.setWidthLimit("A", "HIGHLIMIT", 1.1 * clock_time);
        pulseProxy.setWidthLimit("A", "LOWLIMIT", 0.9 * clock_time);
        int recLength = horizontalProxy.getRecordLength();
        int samplesExpected = recLength / 10;

        double triggerPositionValue = (horizontalProxy.getResolution() / samplesExpected);
        horizontalProxy.setTriggerPos(triggerPositionValue);

        acqProxy.setFastAcqState("OFF");
        acqProxy.setAcquisitionState("STOP");
        acqProxy.setStopCondition("SEQUENCE");

        try
        {
            Thread.sleep(1000);
        }
        catch (Exception exception)
        {
            System.out.println("Exception in : " + getClass().getName() + "\n");
            exception.printStackTrace();
        }

        acqProxy.setAcquisitionState("RUN");

        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
    }

    /*
     * Scales the channel so the signal spans five divisions and centers it,
     * provided the resulting position stays within range.
     */
    private void setVerticalSettings(String channel)
    {
        MeasurementSystemInterface measProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
        VerticalSystemInterface verticalProxy = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();

        measProxy.setImmediateSource1(channel);
        measProxy.setImmediateType("MINIMUM");
        double minV = measProxy.getImmediateValue();
        measProxy.setImmediateType("MAXIMUM");
        double maxV = measProxy.getImmediateValue();
        measProxy.setImmediateType("PK2PK");
        double pkToPkAmpl = measProxy.getImmediateValue();
        // Example: a peak-to-peak of 0.5 V gives 0.1 V/div. With a minimum of -0.1 V and offset 0,
        // the centre is at 0.15 V and the position is -1.5 divisions. A position of 5 or more
        // divisions in magnitude leaves the channel's scale and position unchanged.
        double vScale = (pkToPkAmpl * 1.6) / 8.0;
        double vPosition = -(((minV + (pkToPkAmpl / 2.0)) - verticalProxy.getOffsetForChannel(channel)) / vScale);
        if (Math.abs(vPosition) < 5)
        {
            verticalProxy.setScaleForChannel(channel, vScale);
            verticalProxy.setPositionForChannel(channel, vPosition);
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
    }

    /**
     * Edge finding for source1 is tried with slope 1 and retried with slope 2 if no edge is found.
     * The slope for source2 then follows the first edge type reported for source1: type 2 selects
     * slope 1, and any other type selects slope 2.
     */
    private void executeEdgeFindingold() throws Exception
    {
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        double hysterisis = DVIApp.getApplication().getDataRepository().getSkewConfigData().getHysterisis();

        byte firstEdgeOneType = 0;

        ConstructionWAMInterface cWAMEdge = WAMController.getConstructionWAMController((byte) 9);
        DVIScopeSetup scpSetup = DVIApp.getApplication().getDVIScopeSetup();
        ExecuteWAMInterface eWAM = WAMController.getExecuteWAMController();
        ResultWAMInterface rWAM = WAMController.getResultWAMController();

        WAMController.resetAll();
        rWAM.resetForChunk();
        cWAMEdge.setChannel(scpSetup.getChannelByte(DVIApp.getApplication().getDVIMeasConfigInterface()
                .getSource1()));
        cWAMEdge.setEdgeBuffer(edgeBuffer1);
        cWAMEdge.setSlope((byte) 1);
        cWAMEdge.isHysteresisInVolt(false);
        cWAMEdge.isEdgeIndexrequired(false);
        cWAMEdge.setHysteresis(hysterisis);
        cWAMEdge.setRefLevel(50.0);
        cWAMEdge.isLastOrFirstChunk(true);
        cWAMEdge.setWaveform(waveform1);
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
        eWAM.executeEdgeFinding();
        if (0 == rWAM.getNumEdgesInBufferOne())
        {
            WAMController.resetAll();
            rWAM.resetForChunk();
            cWAMEdge.setChannel(scpSetup.getChannelByte(DVIApp.getApplication().getDVIMeasConfigInterface()
                    .getSource1()));
            cWAMEdge.setEdgeBuffer(edgeBuffer1);
            cWAMEdge.setSlope((byte) 2);
            cWAMEdge.isHysteresisInVolt(false);
            cWAMEdge.isEdgeIndexrequired(false);
            cWAMEdge.setHysteresis(hysterisis);
            cWAMEdge.setRefLevel(50.0);
            cWAMEdge.isLastOrFirstChunk(true);
            cWAMEdge.setWaveform(waveform1);
            if (DVIApp.getApplication().getSequencer().isStopRequested())
            {
                return;
            }
            eWAM.executeEdgeFinding();
            if (0 == rWAM.getNumEdgesInBufferOne())
            {
                throw new DVIException();
            }
        }
        // The count and first edge type are read from whichever source1 run found edges.
        edgeBuffer1Length = rWAM.getNumEdgesInBufferOne();
        firstEdgeOneType = rWAM.getFirstEdgeOneType();

        WAMController.resetAll();
        rWAM.resetForChunk();
        cWAMEdge.setChannel(scpSetup.getChannelByte(DVIApp.getApplication().getDVIMeasConfigInterface()
                .getSource2()));
        cWAMEdge.setEdgeBuffer(edgeBuffer2);
        if (2 == firstEdgeOneType)
        {
            cWAMEdge.setSlope((byte) 1);
        }
        else
        {
            cWAMEdge.setSlope((byte) 2);
        }
        cWAMEdge.isHysteresisInVolt(false);
        cWAMEdge.isEdgeIndexrequired(false);
        cWAMEdge.setHysteresis(hysterisis);
        cWAMEdge.setRefLevel(50.0);
        cWAMEdge.setWaveform(waveform2);
        cWAMEdge.isLastOrFirstChunk(true);
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }

        eWAM.executeEdgeFinding();
        // Unlike executeEdgeFinding, source2 is checked for zero edges only after its count is
        // stored.
        edgeBuffer2Length = rWAM.getNumEdgesInBufferOne();
        if (0 == edgeBuffer2Length)
        {
            throw new DVIException();
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested())
        {
            return;
        }
    }

}
