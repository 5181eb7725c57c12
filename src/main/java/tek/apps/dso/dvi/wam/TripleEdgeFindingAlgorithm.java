/*
 * Singleton that runs the shared edge search once per configured level against one waveform:
 * executeEdgeFinding() loads the record a single time, then calls findEdges() for levels one, two
 * and three in order, each with its own slope, reference, buffer and EdgeLevel for results. A
 * level whose buffer is null is skipped and keeps its results from an earlier run. No index
 * buffers are passed, so sample indices of edges are never reported here. The per-level getters
 * and setters read and overwrite those EdgeLevel fields.
 */
package tek.apps.dso.dvi.wam;

import tek.apps.dso.dvi.wam.util.ExpectedInputForTEFA;
import tek.apps.dso.dvi.wam.util.MandatoryInputForTEFA;
import tek.apps.dso.dvi.wam.util.WAMException;

/**
 * Triple edge finding algorithm (TEFA): finds the edges of the waveform at
 * three reference levels, each with its own slope, buffer and results.
 */
public final class TripleEdgeFindingAlgorithm extends
        AbstractEdgeFindingAlgorithm
{

    /**
     * Created on the first call to getTripleEdgeFindingAlgorithm() and reused afterwards.
     */
    private static TripleEdgeFindingAlgorithm tefa = null;

    /**
     * Three separate result holders; a run on one level never touches the other two.
     */
    private final EdgeLevel levelOne = new EdgeLevel();

    private final EdgeLevel levelTwo = new EdgeLevel();

    private final EdgeLevel levelThree = new EdgeLevel();

    private TripleEdgeFindingAlgorithm()
    {
    }

    public static TripleEdgeFindingAlgorithm getTripleEdgeFindingAlgorithm()
    {
        if (null == tefa)
        {
            tefa = new TripleEdgeFindingAlgorithm();
        }
        return tefa;
    }

    /**
     * Finds the edges of each level given in MandatoryInputForTEFA, with the
     * slopes given in ExpectedInputForTEFA. A level without an edge buffer is
     * skipped.
     *
     * @exception WAMException
     *                if the waveform is missing.
     */
    public void executeEdgeFinding() throws WAMException
    {
        final MandatoryInputForTEFA input = MandatoryInputForTEFA
                .getMandatoryInputForTEFA();
        final ExpectedInputForTEFA expected = ExpectedInputForTEFA
                .getExpectedInputForTEFA();
        // Read once, so all three levels search the same samples and share the minimum and maximum
        // used in percent mode.
        readWaveform();
        // Unlike the single-level algorithm, a missing buffer skips the level instead of throwing;
        // with all three missing the waveform is still read and nothing else changes.
        if (null != input.getEdgeBufferOne())
        {
            findEdges(levelOne, expected.getSlopeOne(), input.getRefLevelOne(),
                    input.getEdgeBufferOne(), null);
        }
        if (null != input.getEdgeBufferTwo())
        {
            findEdges(levelTwo, expected.getSlopeTwo(), input.getRefLevelTwo(),
                    input.getEdgeBufferTwo(), null);
        }
        if (null != input.getEdgeBufferThree())
        {
            findEdges(levelThree, expected.getSlopeThree(), input
                    .getRefLevelThree(), input.getEdgeBufferThree(), null);
        }
    }

    /**
     * Returns RISE_SLOPE, or the last value set, until a run of level one finds an edge.
     */
    public byte getFirstEdgeOneSlope()
    {
        return levelOne.firstEdgeSlope;
    }

    public byte getFirstEdgeTwoSlope()
    {
        return levelTwo.firstEdgeSlope;
    }

    public byte getFirstEdgeThreeSlope()
    {
        return levelThree.firstEdgeSlope;
    }

    /**
     * Count from the last run of level one; unchanged if its buffer was null on the last run.
     */
    public int getNumEdgesInBufferOne()
    {
        return levelOne.numEdgesInBuffer;
    }

    public int getNumEdgesInBufferTwo()
    {
        return levelTwo.numEdgesInBuffer;
    }

    public int getNumEdgesInBufferThree()
    {
        return levelThree.numEdgesInBuffer;
    }

    /**
     * findEdges() also writes these fields, so a value set here is replaced by the next run of
     * that level, except edgeState when the signal stays inside the band and firstEdgeSlope when
     * no edge is found.
     */
    public void setEdgeOneState(final byte state)
    {
        levelOne.edgeState = state;
    }

    public void setEdgeTwoState(final byte state)
    {
        levelTwo.edgeState = state;
    }

    public void setEdgeThreeState(final byte state)
    {
        levelThree.edgeState = state;
    }

    public void setFirstEdgeOneSlope(final byte slope)
    {
        levelOne.firstEdgeSlope = slope;
    }

    public void setFirstEdgeTwoSlope(final byte slope)
    {
        levelTwo.firstEdgeSlope = slope;
    }

    public void setFirstEdgeThreeSlope(final byte slope)
    {
        levelThree.firstEdgeSlope = slope;
    }

    /**
     * Band limits are in sample codes, the same units findEdges() stores after rounding.
     */
    public void setHysteresislevelOneMinus(final short level)
    {
        levelOne.hysteresisMinus = level;
    }

    public void setHysteresislevelOnePlus(final short level)
    {
        levelOne.hysteresisPlus = level;
    }

    public void setHysteresislevelTwoMinus(final short level)
    {
        levelTwo.hysteresisMinus = level;
    }

    public void setHysteresislevelTwoPlus(final short level)
    {
        levelTwo.hysteresisPlus = level;
    }

    public void setHysteresislevelThreeMinus(final short level)
    {
        levelThree.hysteresisMinus = level;
    }

    public void setHysteresislevelThreePlus(final short level)
    {
        levelThree.hysteresisPlus = level;
    }

    public void setNumEdgesInBufferOne(final int num)
    {
        levelOne.numEdgesInBuffer = num;
    }

    public void setNumEdgesInBufferTwo(final int num)
    {
        levelTwo.numEdgesInBuffer = num;
    }

    public void setNumEdgesInBufferThree(final int num)
    {
        levelThree.numEdgesInBuffer = num;
    }
}
