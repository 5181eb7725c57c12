/*
 * Shared engine of the edge finding algorithms: a subclass calls readWaveform() to load the
 * samples, the scaling and the record's extremes, then calls findEdges() once per reference level
 * with its own EdgeLevel to hold the results. findEdges() turns the level and hysteresis into
 * volts, tracks which side of the band the signal was last on, remembers the last sample crossing
 * of the exact level, and on each change of side writes an interpolated time into the caller's
 * buffer. The inputs come from the static AbstractMandatoryInputs and AbstractExpectedInputs
 * holders, which must be filled before executeEdgeFinding() runs.
 */
package tek.apps.dso.dvi.wam;

import tek.api.tds.waveform.Waveform;
import tek.apps.dso.dvi.wam.interfaces.WAMConstants;
import tek.apps.dso.dvi.wam.util.AbstractExpectedInputs;
import tek.apps.dso.dvi.wam.util.AbstractMandatoryInputs;
import tek.apps.dso.dvi.wam.util.WAMException;

/**
 * Common part of the edge finding algorithms. It reads the waveform given to
 * the controller and finds, in one pass over the record, the times at which
 * the signal crosses a reference level. An edge is counted only once the
 * signal has gone through the whole hysteresis band around the level; its
 * time is interpolated linearly between the two samples around the level and
 * is given in seconds relative to the trigger.
 */
public abstract class AbstractEdgeFindingAlgorithm implements WAMConstants
{

    /**
     * Results kept for one reference level.
     */
    static final class EdgeLevel
    {
        /** Slope of the last edge passed: RISE_SLOPE (signal high) or FALL_SLOPE (signal low). */
        byte edgeState = RISE_SLOPE;

        /**
         * Slope of the first edge written to the buffer; kept from an earlier call when a call
         * finds no edge.
         */
        byte firstEdgeSlope = RISE_SLOPE;

        /** Upper and lower limit of the hysteresis band in sample codes. */
        short hysteresisPlus = 0;

        short hysteresisMinus = 0;

        /**
         * Edges written by the last findEdges() call for this level, never more than the buffer
         * capacity.
         */
        int numEdgesInBuffer = 0;
    }

    /**
     * Length of the interpolation filter. Edges are interpolated linearly, so
     * it is only kept.
     */
    protected static byte filterLength = 0;

    /** Number of samples of the waveform already searched. */
    protected int waveformIndex = 0;

    /** Seconds per sample. */
    protected double horizScale = 0;

    /** Time of the first sample relative to the trigger. */
    protected double horizOffset = 0;

    /** Volts per sample code. */
    protected double vertScale = 0;

    /** Volts at sample code 0. */
    protected double vertOffset = 0;

    /** Samples of the waveform being searched. */
    private short[] data = null;

    /** Number of samples to search. */
    private int recordLength = 0;

    /** Lowest and highest sample of the record in volts. */
    private double minimum = 0;

    private double maximum = 0;

    /**
     * Runs the edge finding on the waveform and inputs set through the
     * controller.
     *
     * @exception WAMException
     *                if the waveform or a buffer is missing.
     */
    public abstract void executeEdgeFinding() throws WAMException;

    /**
     * Package-private and static, so one length is shared by every algorithm.
     */
    static void setFilterLength(final byte length)
    {
        filterLength = length;
    }

    /**
     * readWaveform() overwrites this and the four scaling fields below, so a value set here lasts
     * only until the next edge finding.
     */
    public void setWaveformIndex(final int index)
    {
        waveformIndex = index;
    }

    public void setHorizScale(final double scale)
    {
        horizScale = scale;
    }

    public void setHorizOffset(final double offset)
    {
        horizOffset = offset;
    }

    public void setVertScale(final double scale)
    {
        vertScale = scale;
    }

    public void setVertOffset(final double offset)
    {
        vertOffset = offset;
    }

    /**
     * Takes the samples and the scaling of the waveform set through the
     * controller, and the lowest and highest sample value.
     *
     * @exception WAMException
     *                if no waveform was set.
     */
    protected void readWaveform() throws WAMException
    {
        final Waveform wfm = AbstractMandatoryInputs.getWaveform();
        if (null == wfm)
        {
            throw new WAMException();
        }
        // The array is used as returned; recordLength must not exceed data.length, or volts()
        // throws.
        data = wfm.getData();
        recordLength = wfm.getRecordLength();
        horizScale = wfm.getHorizontalScale();
        horizOffset = wfm.getHorizontalOffset();
        vertScale = wfm.getVerticalScale();
        vertOffset = wfm.getVerticalOffset();

        // Starting from the widest range lets the first sample set both; with recordLength 0 they
        // keep these start values. Example: codes 10 to 200 with vertScale 0.01 and vertOffset -1
        // give minimum -0.9 V and maximum 1.0 V.
        minimum = Double.MAX_VALUE;
        maximum = -Double.MAX_VALUE;
        for (int i = 0; i < recordLength; i++)
        {
            final double v = volts(i);
            minimum = Math.min(minimum, v);
            maximum = Math.max(maximum, v);
        }
        // Marks the whole record as searched.
        waveformIndex = recordLength;
    }

    private double volts(final int index)
    {
        // Example: code 100 with vertScale 0.01 and vertOffset -0.5 gives 0.5 volts.
        return data[index] * vertScale + vertOffset;
    }

    /**
     * Finds the edges of one reference level and writes their times into the
     * buffer, never more than the buffer (and the index buffer, if given)
     * holds.
     *
     * @param level
     *            receives the count, first edge slope, state and band.
     * @param slope
     *            RISE_SLOPE, FALL_SLOPE or BOTH_SLOPE.
     * @param refLevel
     *            the level in volts, or in percent of the peak-to-peak
     *            value if the hysteresis is not in volts.
     * @param buffer
     *            receives the edge times in seconds.
     * @param indexBuffer
     *            receives the index of the sample before each edge, or null.
     */
    protected void findEdges(final EdgeLevel level, final byte slope,
            final double refLevel, final double[] buffer,
            final int[] indexBuffer)
    {
        // Percent mode: with minimum -0.9 V, maximum 1.0 V, refLevel 50 and hysteresis 10, ref is
        // -0.9 + 0.5 * 1.9 = 0.05 V and the band is 0.19 V each side, so -0.14 to 0.24 V.
        double ref = refLevel;
        double hysteresis = AbstractExpectedInputs.getHysteresis();
        if (!AbstractExpectedInputs.isHysteresisInVolt())
        {
            ref = minimum + refLevel / 100.0 * (maximum - minimum);
            hysteresis = hysteresis / 100.0 * (maximum - minimum);
        }
        final double upper = ref + hysteresis;
        final double lower = ref - hysteresis;
        // The band is also stored in sample codes, rounded and cast to short; the search itself
        // compares volts. Example: upper 0.24 V with vertOffset -1 and vertScale 0.01 gives code
        // 124.
        level.hysteresisPlus = (short) Math.round((upper - vertOffset) / vertScale);
        level.hysteresisMinus = (short) Math.round((lower - vertOffset) / vertScale);

        // Capacity is the shorter of the two buffers, so neither index runs past its end.
        int capacity = buffer.length;
        if (null != indexBuffer)
        {
            capacity = Math.min(capacity, indexBuffer.length);
        }
        // ZERO until the signal first leaves the band, then the slope of the
        // last edge passed.
        byte state = ZERO;
        // Index of the sample just before the latest crossing of ref in each direction; updated on
        // every crossing, even inside the band, so an edge uses the last crossing before the band
        // was left.
        int riseIndex = -1;
        int fallIndex = -1;
        int count = 0;
        for (int i = 0; (i < recordLength) && (count < capacity); i++)
        {
            final double v = volts(i);
            if (i > 0)
            {
                final double previous = volts(i - 1);
                // A sample exactly on ref counts as the start of a crossing: previous equal to ref
                // with v above it is a rise.
                if ((previous <= ref) && (v > ref))
                {
                    riseIndex = i - 1;
                }
                else if ((previous >= ref) && (v < ref))
                {
                    fallIndex = i - 1;
                }
            }
            byte edge = ZERO;
            int index = 0;
            // Going above the band after being below it is a rising edge; the first exit from the
            // band, while state is ZERO, only sets the state, so the side the record starts on is
            // never counted as an edge.
            if ((v > upper) && (RISE_SLOPE != state))
            {
                if (FALL_SLOPE == state)
                {
                    edge = RISE_SLOPE;
                    index = riseIndex;
                }
                state = RISE_SLOPE;
            }
            else if ((v < lower) && (FALL_SLOPE != state))
            {
                if (RISE_SLOPE == state)
                {
                    edge = FALL_SLOPE;
                    index = fallIndex;
                }
                state = FALL_SLOPE;
            }
            // Edges of the slope not asked for still change the state but are not stored.
            if ((ZERO != edge) && ((edge == slope) || (BOTH_SLOPE == slope)))
            {
                // Example: v0 = -0.1 V and v1 = 0.3 V around ref 0.05 V at index 40 give 40 + 0.15
                // / 0.4 = 40.375 samples, times horizScale, plus horizOffset.
                final double v0 = volts(index);
                final double v1 = volts(index + 1);
                buffer[count] = horizOffset
                        + (index + (ref - v0) / (v1 - v0)) * horizScale;
                if (null != indexBuffer)
                {
                    indexBuffer[count] = index;
                }
                if (0 == count)
                {
                    level.firstEdgeSlope = edge;
                }
                count++;
            }
        }
        // If the signal never left the band, the earlier edgeState is kept.
        if (ZERO != state)
        {
            level.edgeState = state;
        }
        // Written even when zero, so a count from an earlier call never remains.
        level.numEdgesInBuffer = count;
    }
}
