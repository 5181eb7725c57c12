package tek.apps.dso.dvi.wam;

import tek.api.tds.waveform.Waveform;
import tek.apps.dso.dvi.wam.interfaces.ConstructionWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ExecuteWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ResultWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.WAMConstants;
import tek.apps.dso.dvi.wam.util.AbstractExpectedInputs;
import tek.apps.dso.dvi.wam.util.AbstractMandatoryInputs;
import tek.apps.dso.dvi.wam.util.ExpectedInputForSEFA;
import tek.apps.dso.dvi.wam.util.ExpectedInputForTEFA;
import tek.apps.dso.dvi.wam.util.MandatoryInputForSEFA;
import tek.apps.dso.dvi.wam.util.MandatoryInputForTEFA;
import tek.apps.dso.dvi.wam.util.WAMException;
import tek.apps.dso.dvi.wam.util.WfmChunkInfo;

/**
 * Controller that passes the edge finding inputs to the selected algorithm,
 * executes it and gives access to its results. The algorithm is either the
 * single edge finding algorithm (SEFA) or the triple edge finding algorithm
 * (TEFA).
 */
public final class WAMController implements ConstructionWAMInterface,
        ExecuteWAMInterface, ResultWAMInterface
{

    /**
     * variable Efa is the internal indicator of the algorithm to be exectued,
     * it may be any one of SEFA(single edge finding algorithm) or
     * TEFA(Triple edge finding algorithm).
     */
    private byte mvEfa = 0;


    /**
     * The one shared controller. It is created by the first getConstructionWAMController call with
     * SEFA, TEFA or NEFA and is never cleared here, not even by resetAll, so the algorithm chosen
     * first stays in force for later callers.
     */
    private static WAMController fieldWAM = null;

    /**
     * Default constructor to protect construction.
     */
    private WAMController()
    {
    }

    /**
     * This is the actual constructor for constructing the class
     * 
     * @param Efa
     *            (Edge finding algorithm) tells the algorithm to be executed.
     */
    public WAMController(final byte Efa)
    {
        // Only records the algorithm byte, with no value check, unlike
        // getConstructionWAMController. An instance built here is not the shared one handed out by
        // the static getters.
        this.setEfa(Efa);
    }

    /**
     * This method is used to execute the edge finding algorithm.
     * 
     * @exception Exception s
     *                The exception depicts the error type.
     */
    public void executeEdgeFinding() throws Exception
    {
        // Under NEFA (14) or any other byte neither algorithm runs and no exception is raised.
        if (this.getEfa() == WAMConstants.SEFA)
        {
            SingleEdgeFindingAlgorithm.getSingleEdgeFindingAlgorithm()
                    .executeEdgeFinding();
        }
        else if (this.getEfa() == WAMConstants.TEFA)
        {
            TripleEdgeFindingAlgorithm.getTripleEdgeFindingAlgorithm()
                    .executeEdgeFinding();
        }
    }

    /**
     * This method is a public static method to get the channel name from the
     * byte passed to it.
     * 
     * @param ch
     *            The channel in the byte format.
     * @return String The value of the channel in the string format.
     */
    public static String getChannel(final byte ch)
    {
        String channelName = null;

        // CH1 works out to 15 (Error is 13, MAX_CARRYOVER is 13 - 8 = 5, plus 10), so the channel
        // bytes are 15 to 18 and 22 to 29. Bytes 19 to 21 (NOT_WANT, POLYN, SINEX) and any other
        // value fall to default.
        switch (ch)
        {
        case WAMConstants.CH1:
            channelName = "CH1";
            break;
        case WAMConstants.CH2:
            channelName = "CH2";
            break;
        case WAMConstants.CH3:
            channelName = "CH3";
            break;
        case WAMConstants.CH4:
            channelName = "CH4";
            break;
        case WAMConstants.REF1:
            channelName = "REF1";
            break;
        case WAMConstants.REF2:
            channelName = "REF2";
            break;
        case WAMConstants.REF3:
            channelName = "REF3";
            break;
        case WAMConstants.REF4:
            channelName = "REF4";
            break;
        case WAMConstants.MATH1:
            channelName = "MATH1";
            break;
        case WAMConstants.MATH2:
            channelName = "MATH2";
            break;
        case WAMConstants.MATH3:
            channelName = "MATH3";
            break;
        case WAMConstants.MATH4:
            channelName = "MATH4";
            break;
        default:
            break;
        }
        // Null for any byte that matched no case, so callers must check the result.
        return channelName;
    }

    /**
     * This method is a getter method for accessing the ConstructionWAMController
     * 
     * @param Efa
     *            The algorithm to be excuted.
     * @return ConstructionWAMInterface The interface refering to the
     *         WAMController object.
     */
    public static ConstructionWAMInterface getConstructionWAMController(
            final byte Efa) throws WAMException
    {
        // Once the instance exists the Efa argument is ignored and the existing controller is
        // returned, even if it was built for another algorithm. Before that, any byte other than
        // SEFA (9), TEFA (10) or NEFA (14) returns null. WAMException is declared but not thrown
        // here.
        if ((null == fieldWAM)
                && ((Efa == WAMConstants.SEFA) || (Efa == WAMConstants.TEFA)
                        || (Efa == WAMConstants.NEFA)))
        {
            fieldWAM = new WAMController(Efa);
        }
        return fieldWAM;
    }

    /**
     * Method to get the val of the efa.
     *
     * @return byte The efa.
     */
    private byte getEfa()
    {
        return mvEfa;
    }

    /**
     * This method is a getter method for accessing the ExecuteWAMController.
     * 
     * @return ExecuteWAMInterface The interface refering to the
     *         ExecuteWAMController object.
     */
    public static ExecuteWAMInterface getExecuteWAMController()
            throws WAMException
    {
        // Null until getConstructionWAMController has created the shared instance.
        return fieldWAM;
    }

    /**
     * This method is used to access the first edge type from the Edge List.
     *
     * @return byte
     *         returns the value of the first edge slope from the edge slope
     *         list.
     */
    public byte getFirstEdgeOneType()
    {
        byte value = 0;
        // Under NEFA or an unknown byte this stays 0, which is neither RISE_SLOPE (1) nor
        // FALL_SLOPE (2), so 0 means no algorithm result.
        if (WAMConstants.SEFA == this.getEfa())
        {
            value = SingleEdgeFindingAlgorithm.getSingleEdgeFindingAlgorithm()
                    .getFirstEdgeOneSlope();
        }
        else if (WAMConstants.TEFA == this.getEfa())
        {
            value = TripleEdgeFindingAlgorithm.getTripleEdgeFindingAlgorithm()
                    .getFirstEdgeOneSlope();

        }
        return value;

    }

    /**
     * This method is used to access the first edge type from the Edge List.
     * 
     * @return byte returns the value of the first edge slope from the edge
     *         slope list.
     */
    public byte getFirstEdgeThreeType()
    {
        byte value = 0;
        // The literal 10 equals WAMConstants.TEFA (SEFA 9 + 1), so under SEFA this always returns
        // 0.
        if (10 == this.getEfa())
        {
            value = TripleEdgeFindingAlgorithm.getTripleEdgeFindingAlgorithm()
                    .getFirstEdgeThreeSlope();
        }

        return value;

    }

    /**
     * This method is used to access the first edge type from the Edge List.
     * 
     * @return byte returns the value of the first edge slope from the edge
     *         slope list.
     */
    public byte getFirstEdgeTwoType()
    {
        byte value = 0;
        // As above, 10 is TEFA, so under SEFA this always returns 0.
        if (10 == this.getEfa())
        {
            value = TripleEdgeFindingAlgorithm.getTripleEdgeFindingAlgorithm()
                    .getFirstEdgeTwoSlope();
        }

        return value;

    }

    /**
     * This method is used to access the edge list
     * 
     * @exception WAMException
     *                s The exception depicts the error type.
     * @return int returns the total number of edges found in the Edge Slope
     *         List
     */
    public int getNumEdgesInBufferOne() throws WAMException
    {
        int value = 0;
        // The literal 9 is WAMConstants.SEFA. The else branch reads the triple algorithm for TEFA
        // and also for NEFA or any other byte.
        if (9 == this.getEfa())
        {
            value = SingleEdgeFindingAlgorithm.getSingleEdgeFindingAlgorithm()
                    .getNumEdgesInBufferOne();

        }
        else
        {
            value = TripleEdgeFindingAlgorithm.getTripleEdgeFindingAlgorithm()
                    .getNumEdgesInBufferOne();
        }
        return value;
    }

    /**
     * This method is used to access the edge list
     * 
     * @exception WAMException
     *                s The exception depicts the error type.
     * @return int returns the total number of edges found in the Edge Slope
     *         List
     */
    public int getNumEdgesInBufferThree() throws WAMException
    {
        // Reads the triple algorithm whatever algorithm this controller was built for.
        return TripleEdgeFindingAlgorithm.getTripleEdgeFindingAlgorithm()
                .getNumEdgesInBufferThree();
    }

    /**
     * This method is used to access the edge list
     * 
     * @exception WAMException
     *                s The exception depicts the error type.
     * @return int returns the total number of edges found in the Edge Slope
     *         List
     */
    public int getNumEdgesInBufferTwo() throws WAMException
    {
        // Reads the triple algorithm whatever algorithm this controller was built for.
        return TripleEdgeFindingAlgorithm.getTripleEdgeFindingAlgorithm()
                .getNumEdgesInBufferTwo();
    }

    /**
     * This method is a getter method for accessing the ResultWAMController.
     * 
     * @return ResultWAMInterface The interface refering to the
     *         ResultWAMController object.
     */
    public static ResultWAMInterface getResultWAMController()
            throws WAMException
    {
        // Null until getConstructionWAMController has created the shared instance.
        return fieldWAM;
    }

    /**
     * This Method is used to get the boolean EdgeIndexRequired from the GUI.
     * 
     * @param EdgeIndexrequired
     *            is the boolean that we get from the user. If we want the edge
     *            index then it will be true,else not.
     */
    public void isEdgeIndexrequired(final boolean EdgeIndexrequired)
    {
        // A static setter, so the flag is not held by this controller instance and resetAll leaves
        // it as it is.
        AbstractMandatoryInputs.setEdgeIndexrequired(EdgeIndexrequired);
    }

    /**
     * This Method is used to get the boolean "isHysteresisInVolt" from the GUI.
     * 
     * @param isHysteresisInVolt
     *            base on this boolean the algorithm will decide the hysteresis
     *            to be voltage or percentage.
     */
    public void isHysteresisInVolt(final boolean isHysteresisInVolt)
    {
        // Shared by both algorithms; resetAll returns it to false, meaning percentage.
        AbstractExpectedInputs.setHysteresisInVolt(isHysteresisInVolt);

    }

    /**
     * This method will get called to indicate that we are at the last chunk of
     * data. This resets the chunk info of the current channel.
     * 
     * @param isLastOrFirst
     *            is the value given by user. If true then this is the last
     *            chunk else it is middle or first chunk.
     */
    public void isLastOrFirstChunk(final boolean isLastOrFirst)
    {
        // Only true has an effect; false leaves everything as it is. The chunk info is looked up
        // by the channel last given to setChannel or setWaveformFromRef, so that must be set
        // first.
        if (isLastOrFirst == true)
        // i.e it is the last chunk
        {
            WfmChunkInfo.getWfmChunkInfo(AbstractExpectedInputs.getChannel())
                    .resetChunkInfo();
        }

    }

    /**
     * this method resets all the inherant data stored for different WAMs
     */
    public static void resetAll()
    {
        // Static and independent of the selected algorithm: both algorithms are reset. The shared
        // controller, channel, waveform, filter length and mandatory inputs are left unchanged.
        // Hysteresis returns to 0 in percentage mode.
        AbstractExpectedInputs.setHysteresis(0.0);
        AbstractExpectedInputs.setHysteresisInVolt(false);

        final SingleEdgeFindingAlgorithm sefa = SingleEdgeFindingAlgorithm
                .getSingleEdgeFindingAlgorithm();
        final TripleEdgeFindingAlgorithm tefa = TripleEdgeFindingAlgorithm
                .getTripleEdgeFindingAlgorithm();
        // Besides the edge counts and waveform index that resetForChunk also clears, this clears
        // scales, offsets and hysteresis levels.
        sefa.setWaveformIndex(0);
        // Edge states and first-edge slopes go back to RISE_SLOPE (1), not to 0.
        sefa.setEdgeOneState(WAMConstants.RISE_SLOPE);
        sefa.setFirstEdgeOneSlope(WAMConstants.RISE_SLOPE);
        sefa.setHorizOffset(0);
        sefa.setHorizScale(0);
        sefa.setHysteresislevelOneMinus((short) 0);
        sefa.setHysteresislevelOnePlus((short) 0);
        sefa.setNumEdgesInBufferOne(0);
        sefa.setVertOffset(0);
        sefa.setVertScale(0);

        tefa.setEdgeOneState(WAMConstants.RISE_SLOPE);
        tefa.setEdgeThreeState(WAMConstants.RISE_SLOPE);
        tefa.setEdgeTwoState(WAMConstants.RISE_SLOPE);
        tefa.setFirstEdgeOneSlope(WAMConstants.RISE_SLOPE);
        tefa.setFirstEdgeThreeSlope(WAMConstants.RISE_SLOPE);
        tefa.setFirstEdgeTwoSlope(WAMConstants.RISE_SLOPE);
        tefa.setHorizOffset(0);
        tefa.setHorizScale(0);
        tefa.setHysteresislevelOneMinus((short) 0);
        tefa.setHysteresislevelOnePlus((short) 0);
        tefa.setHysteresislevelThreeMinus((short) 0);
        tefa.setHysteresislevelThreePlus((short) 0);
        tefa.setHysteresislevelTwoMinus((short) 0);
        tefa.setHysteresislevelTwoPlus((short) 0);
        tefa.setNumEdgesInBufferOne(0);
        tefa.setNumEdgesInBufferTwo(0);
        tefa.setNumEdgesInBufferThree(0);
        tefa.setVertOffset(0);
        tefa.setVertScale(0);
        tefa.setWaveformIndex(0);
    }

    /**
     * This method will get called to indicate that we are at the next chunk of
     * data. This resets the edge counts and the waveform index of the
     * algorithm.
     */
    public void resetForChunk()
    {
        // The else branch also handles NEFA and unknown bytes, which clear the triple algorithm's
        // counts. Edge states and first-edge slopes are left unchanged, unlike resetAll.
        if (getEfa()== WAMConstants.SEFA)
        {
            final SingleEdgeFindingAlgorithm sefa = SingleEdgeFindingAlgorithm
                    .getSingleEdgeFindingAlgorithm();
            sefa.setNumEdgesInBufferOne(0);
            sefa.setWaveformIndex(0);
        }
        else
        // TEFA or any other algorithm
        {
            final TripleEdgeFindingAlgorithm tefa =
                TripleEdgeFindingAlgorithm.
                getTripleEdgeFindingAlgorithm();
            tefa.setNumEdgesInBufferOne(0);
            tefa.setNumEdgesInBufferTwo(0);
            tefa.setNumEdgesInBufferThree(0);
            tefa.setWaveformIndex(0);
        }

    }

    /**
     * This method will get called to indicate which channel we want to work on.
     * 
     * @param channel
     *            is the byte value of the CH channel defined in interface
     *            (WAMConstants).
     */
    public void setChannel(final byte channel)
    {
        // Stored through a static setter, not in this controller; isLastOrFirstChunk uses it to
        // pick the chunk info to reset.
        AbstractExpectedInputs.setChannel(channel);

    }

    /**
     * This Method is used to get the edgeBuffer from the GUI.
     * 
     * @param edgeBufferOne
     *            is the edge array. The array will have the slope value of each
     *            edge number starting from the start point.
     */
    public void setEdgeBuffer(final double edgeBufferOne[])
    {

        // Ignored unless built for SEFA; the three-array overload is the TEFA counterpart. A call
        // to the overload that does not match the algorithm is silently dropped.
        if (WAMConstants.SEFA == this.getEfa())
        {
            MandatoryInputForSEFA.getMandatoryInputForSEFA().setEdgeBufferOne(
                    edgeBufferOne);
        }
    }

    /**
     * This Method is used to get the edgeBuffer from the GUI.
     * 
     * @param edgeBufferOne
     *            is the edge array. The array will have the slope value of each
     *            edge number starting from the start point.
     * @param edgeBufferTwo
     *            is the edge array. The array will have the slope value of each
     *            edge number starting from the start point.
     * @param edgeBufferThree
     *            is the edge array. The array will have the slope value of each
     *            edge number starting from the start point.
     */
    public void setEdgeBuffer(final double edgeBufferOne[],
            final double edgeBufferTwo[], final double edgeBufferThree[])
    {
        // Only under TEFA; all three buffers are set together, so a null for one is passed on as
        // given.
        if (WAMConstants.TEFA == this.getEfa())
        {
            MandatoryInputForTEFA.getMandatoryInputForTEFA().setEdgeBufferOne(
                    edgeBufferOne);

            MandatoryInputForTEFA.getMandatoryInputForTEFA().setEdgeBufferTwo(
                    edgeBufferTwo);

            MandatoryInputForTEFA.getMandatoryInputForTEFA()
                    .setEdgeBufferThree(edgeBufferThree);
        }

    }

    /**
     * This Method is used to get the edgeIndexBuffer from the GUI.
     * 
     * @param edgeIndexBuffer
     *            is the edge index array. Each array element will have the
     *            count of each edge number starting from 0.
     */
    public void setEdgeIndexBuffer(final int edgeIndexBuffer[])
    {

        // Only SEFA takes an edge index buffer here; under TEFA this call has no effect.
        if (WAMConstants.SEFA == this.getEfa())
        {
            MandatoryInputForSEFA.getMandatoryInputForSEFA()
                    .setEdgeIndexBufferOne(edgeIndexBuffer);
        }

    }

    /**
     * Method to set the val of the efa.
     *
     * @param efa
     *            The efa.
     */
    private void setEfa(final byte efa)
    {
        mvEfa = efa;
    }

    /**
     * This method is used to allow the user to set the amount he wants the
     * hysteresis to be set to.
     * 
     * @param Hysteresis
     *            is a number that user fills in. If isHysteresisVolt is false
     *            then it is Hysteresis percentage else it is a voltage value of
     *            hysteresis.
     */
    public void setHysteresis(final double Hysteresis)
    {
        // Read as volts or as a percentage depending on isHysteresisInVolt; resetAll sets it back
        // to 0.
        AbstractExpectedInputs.setHysteresis(Hysteresis);

    }

    /**
     * This method is used to tell the size of the interpolation filter.
     *
     * @param interpolationFilterLength
     *            is the length of the filter value that the user
     *            wants tofill in.
     */
    public void setInterpolationFilterLength(
            final byte interpolationFilterLength)
    {
        // Set through a static call on the base class, not per algorithm, so it applies to SEFA
        // and TEFA alike.
        AbstractEdgeFindingAlgorithm
                .setFilterLength(interpolationFilterLength);

    }

    /**
     * The interpolation filter type is not used; this method has no effect.
     * 
     * @param interpolationFilterType
     *            is the type of filter that the user wants to fill in.
     */
    public void setInterpolationFilterType(
            final byte interpolationFilterType)
    {

    }

    /**
     * This Method is used to get the refLevel from the GUI.
     * 
     * @param refLevel
     *            is the value that refers to the voltage or percentage level
     *            based on the user defined level.
     */

    public void setRefLevel(final double refLevel)
    {
        // Ignored unless SEFA; under TEFA use the three-level overload.
        if (WAMConstants.SEFA == this.getEfa())
        {
            MandatoryInputForSEFA.getMandatoryInputForSEFA().setRefLevelOne(
                    refLevel);
        }

    }

    /**
     * This Method is used to get the refLevel from the GUI.
     * 
     * @param refLevelOne
     *            is the value that refers to the one edge's voltage or
     *            percentage level based on the user defined level.
     * @param refLevelTwo
     *            is the value that refers to the one edge's voltage or
     *            percentage level based on the user defined level.
     * @param refLevelThree
     *            is the value that refers to the one edge's voltage or
     *            percentage level based on the user defined level.
     */
    public void setRefLevel(final double refLevelOne,
            final double refLevelTwo, final double refLevelThree)
    {
        // Only under TEFA; otherwise the three levels are dropped.
        if (WAMConstants.TEFA == this.getEfa())
        {
            MandatoryInputForTEFA.getMandatoryInputForTEFA().setRefLevelOne(
                    refLevelOne);

            MandatoryInputForTEFA.getMandatoryInputForTEFA().setRefLevelTwo(
                    refLevelTwo);

            MandatoryInputForTEFA.getMandatoryInputForTEFA().setRefLevelThree(
                    refLevelThree);
        }

    }

    /**
     * This Method is used to get the refLevelName from the user.
     * 
     * @param refLevelOneID
     *            is the id byte referring to the type of ref level asked by the
     *            user.
     */
    public void setRefLevelID(final byte refLevelOneID)
    {
        // Ignored unless SEFA; under TEFA use the three-ID overload.
        if (WAMConstants.SEFA == this.getEfa())
        {
            MandatoryInputForSEFA.getMandatoryInputForSEFA().setRefLevelOneID(
                    refLevelOneID);
        }

    }

    /**
     * This Method is used to get the refLevelName from the user.
     * 
     * @param refLevelOneID
     *            is the id byte referring to the type of ref level asked by the
     *            user.
     * @param refLevelTwoID
     *            is the id byte referring to the type of ref level asked by the
     *            user.
     * @param refLevelThreeID
     *            is the id byte referring to the type of ref level asked by the
     *            user.
     */
    public void setRefLevelID(final byte refLevelOneID,
            final byte refLevelTwoID, final byte refLevelThreeID)
    {

        // Only under TEFA; otherwise the three IDs are dropped.
        if (WAMConstants.TEFA == this.getEfa())
        {
            MandatoryInputForTEFA.getMandatoryInputForTEFA().setRefLevelOneID(
                    refLevelOneID);

            MandatoryInputForTEFA.getMandatoryInputForTEFA().setRefLevelTwoID(
                    refLevelTwoID);

            MandatoryInputForTEFA.getMandatoryInputForTEFA()
                    .setRefLevelThreeID(refLevelThreeID);
        }

    }

    /**
     * This Method is used to get the slope from the user.
     * 
     * @param slopeOne
     *            is the edge slope type wanted by the user.
     */
    public void setSlope(final byte slopeOne)
    {
        // Ignored unless SEFA; under TEFA use the three-slope overload.
        if (WAMConstants.SEFA == this.getEfa())
        {
            ExpectedInputForSEFA.getExpectedInputForSEFA().setSlopeOne(slopeOne);
        }

    }

    /**
     * This Method is used to get the slope from the user.
     * 
     * @param slopeOne
     *            is the edge slope type wanted by the user.
     * @param slopeTwo
     *            is the edge slope type wanted by the user.
     * @param slopeThree
     *            is the edge slope type wanted by the user.
     */
    public void setSlope(final byte slopeOne, final byte slopeTwo,
            final byte slopeThree)
    {
        // Only under TEFA; otherwise the three slopes are dropped.
        if (WAMConstants.TEFA == this.getEfa())
        {
            ExpectedInputForTEFA.getExpectedInputForTEFA().setSlopeOne(slopeOne);

            ExpectedInputForTEFA.getExpectedInputForTEFA().setSlopeTwo(slopeTwo);

            ExpectedInputForTEFA.getExpectedInputForTEFA()
                    .setSlopeThree(slopeThree);
        }

    }

    /**
     * This Method is used to get the Waveform from the user. This wfm is the
     * waveform on which the Edge Device is required.
     * 
     * @param wfm
     *            is the waveform in which the edges are searched.
     */
    public void setWaveform(final Waveform wfm)
    {
        // Not gated by the algorithm; the waveform is stored the same way for SEFA, TEFA and NEFA.
        AbstractMandatoryInputs.setWaveform(wfm);
    }

    /**
     * This method is used to let the user determine the source of the waveform
     * from which Edge Device is required.
     * 
     * @param channel
     *            is the enum value defined in WAMConstants interface.
     */
    public void setWaveformFromRef(final byte channel)
    {
        // Same effect as setChannel: both store the byte as the channel used for chunk info.
        AbstractExpectedInputs.setChannel(channel);

    }

}
