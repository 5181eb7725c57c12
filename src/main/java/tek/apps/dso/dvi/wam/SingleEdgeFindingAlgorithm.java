/*
 * Singleton that runs the shared edge search for one level: executeEdgeFinding() checks the edge
 * buffer, loads the waveform, takes the index buffer if one is required, and passes the slope,
 * level and buffers to findEdges(), whose results land in levelOne. The getters read those results
 * afterwards and the setters overwrite them directly.
 */
package tek.apps.dso.dvi.wam;

import tek.apps.dso.dvi.wam.util.AbstractMandatoryInputs;
import tek.apps.dso.dvi.wam.util.ExpectedInputForSEFA;
import tek.apps.dso.dvi.wam.util.MandatoryInputForSEFA;
import tek.apps.dso.dvi.wam.util.WAMException;

/**
 * Single edge finding algorithm (SEFA): finds the edges of the waveform at
 * one reference level.
 */
public final class SingleEdgeFindingAlgorithm extends
        AbstractEdgeFindingAlgorithm
{

    /**
     * Created on the first call to getSingleEdgeFindingAlgorithm() and kept for the life of the
     * class.
     */
    private static SingleEdgeFindingAlgorithm sefa = null;

    /**
     * Overwritten by each run, except firstEdgeSlope when no edge is found and edgeState when the
     * signal stays inside the band.
     */
    private final EdgeLevel levelOne = new EdgeLevel();

    private SingleEdgeFindingAlgorithm()
    {
    }

    public static SingleEdgeFindingAlgorithm getSingleEdgeFindingAlgorithm()
    {
        if (null == sefa)
        {
            sefa = new SingleEdgeFindingAlgorithm();
        }
        return sefa;
    }

    /**
     * Finds the edges of the slope given in ExpectedInputForSEFA at the level
     * given in MandatoryInputForSEFA and writes their times into its edge
     * buffer (and their sample index into the index buffer if required).
     *
     * @exception WAMException
     *                if the waveform or the edge buffer is missing.
     */
    public void executeEdgeFinding() throws WAMException
    {
        final MandatoryInputForSEFA input = MandatoryInputForSEFA
                .getMandatoryInputForSEFA();
        final double[] buffer = input.getEdgeBufferOne();
        // Checked before readWaveform(), so a missing buffer fails without changing the waveform
        // fields.
        if (null == buffer)
        {
            throw new WAMException();
        }
        readWaveform();
        int[] indexBuffer = null;
        // Without this flag any index buffer is ignored, and the capacity is the edge buffer's
        // length alone.
        if (AbstractMandatoryInputs.isEdgeIndexrequired())
        {
            indexBuffer = input.getEdgeIndexBufferOne();
        }
        findEdges(levelOne, ExpectedInputForSEFA.getExpectedInputForSEFA()
                .getSlopeOne(), input.getRefLevelOne(), buffer, indexBuffer);
    }

    /**
     * Keeps its earlier value, RISE_SLOPE at first, when the last run found no edge.
     */
    public byte getFirstEdgeOneSlope()
    {
        return levelOne.firstEdgeSlope;
    }

    public int getNumEdgesInBufferOne()
    {
        return levelOne.numEdgesInBuffer;
    }

    public void setEdgeOneState(final byte state)
    {
        levelOne.edgeState = state;
    }

    public void setFirstEdgeOneSlope(final byte slope)
    {
        levelOne.firstEdgeSlope = slope;
    }

    public void setHysteresislevelOneMinus(final short level)
    {
        levelOne.hysteresisMinus = level;
    }

    public void setHysteresislevelOnePlus(final short level)
    {
        levelOne.hysteresisPlus = level;
    }

    public void setNumEdgesInBufferOne(final int num)
    {
        levelOne.numEdgesInBuffer = num;
    }
}
