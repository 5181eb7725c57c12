package tek.apps.dso.dvi.wam.interfaces;

import tek.api.tds.waveform.Waveform;

/**
 * Defines a interface to guide the construction of a WAMController.
 *
 */
public interface ConstructionWAMInterface
{

    /**
     * This Method is used to get the boolean EdgeIndexRequired from the GUI.
     * 
     * @param EdgeIndexrequired
     *            is the boolean that we get from the user. If we want the edge
     *            index then it will be true,else not.
     */
    void isEdgeIndexrequired(boolean EdgeIndexrequired);

    /**
     * This Method is used to get the boolean "isHysteresisInVolt" from the GUI.
     * 
     * @param isHysteresisInVolt
     *            base on this boolean the algorithm will decide the hysteresis
     *            to be voltage or percentage.
     */
    void isHysteresisInVolt(boolean isHysteresisInVolt);

    /**
     * This method will get called to indicate that we are at the last chunk of
     * data. This resets the chunk info of the current channel.
     * 
     * @param isLastOrFirst
     *            is the value given by user. If true then this is the last
     *            chunk else it is middle or first chunk.
     */
    void isLastOrFirstChunk(boolean isLastOrFirst);

    /**
     * This method will get called to indicate which channel we want to work on.
     * 
     * @param channel
     *            is the byte value of the CH channel defined in interface
     *            (WAMConstants).
     */
    void setChannel(byte channel);

    /**
     * This Method is used to get the edgeBuffer from the GUI.
     * 
     * @param edgeBufferOne
     *            is the edge array. The array will have the slope value of each
     *            edge number starting from the start point.
     */
    void setEdgeBuffer(double edgeBufferOne[]);

    /**
     * This Method is used to get the edgeBuffer from the GUI. This will be used
     * when 2 or 3 references or ranges are there.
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
    void setEdgeBuffer(double edgeBufferOne[], double edgeBufferTwo[],
            double edgeBufferThree[]);

    /**
     * This Method is used to get the edgeIndexBuffer from the GUI.
     * 
     * @param edgeIndexBuffer
     *            is the edge index array. Each array element will have the
     *            count of each edge number starting from 0.
     */
    void setEdgeIndexBuffer(int edgeIndexBuffer[]);

    /**
     * This method is used to allow the user to set the amount he wants the
     * hysteresis to be set to.
     * 
     * @param Hysteresis
     *            is a number that user fills in. If isHysteresisVolt is false
     *            then it is Hysteresis percentage else it is a voltage value of
     *            hysteresis.
     */
    void setHysteresis(double Hysteresis);

    /**
     * This method is used to tell the size of the interpolation filter.
     * 
     * @param interpolationFilterLength
     *            is the length of the filter value that the user
     *            wants tofill in.
     */
    void setInterpolationFilterLength(byte interpolationFilterLength);

    /**
     * This method is used to tell the type of the interpolation filter.
     * 
     * @param interpolationFilterType
     *            is the type of filter that the user wants to fill in.
     */
    void setInterpolationFilterType(byte interpolationFilterType);

    /**
     * This Method is used to get the refLevel from the GUI.
     * 
     * @param refLevel
     *            is the value that refers to the voltage or percentage level
     *            based on the user defined level.
     */
    void setRefLevel(double refLevel);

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
    void setRefLevel(double refLevelOne, double refLevelTwo,
            double refLevelThree);

    /**
     * This Method is used to get the refLevelName from the user.
     * 
     * @param refLevelOneID
     *            is the id byte referring to the type of ref level asked by the
     *            user.
     */
    void setRefLevelID(byte refLevelOneID);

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
    void setRefLevelID(byte refLevelOneID, byte refLevelTwoID,
            byte refLevelThreeID);

    /**
     * This Method is used to get the slope from the user.
     * 
     * @param slopeOne
     *            is the edge slope type wanted by the user.
     */
    void setSlope(byte slopeOne);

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
    void setSlope(byte slopeOne, byte slopeTwo, byte slopeThree);

    /**
     * This Method is used to get the Waveform from the user. This wfm is the
     * waveform on which the Edge Device is required.
     * 
     * @param Waveform
     *            is the waveform in which the edges are searched.
     */
    void setWaveform(Waveform Waveform);

    /**
     * This method is used to let the user determine the source of the waveform
     * from which Edge Device is required.
     * 
     * @param channel
     *            is the enum value defined in WAMConstants interface.
     */
    void setWaveformFromRef(byte channel);

}
