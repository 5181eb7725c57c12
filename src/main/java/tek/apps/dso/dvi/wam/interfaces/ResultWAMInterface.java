package tek.apps.dso.dvi.wam.interfaces;

/**
 * Defines a interface to assist in the results attainment of a WAMController.
 *
 */
public interface ResultWAMInterface
{

    /**
     * This method is used to access the first edge type from the Edge List.
     * 
     * @return byte returns the value of the first edge slope from the edge
     *         slope list.
     */
    byte getFirstEdgeOneType();

    /**
     * This method is used to access the first edge type from the Edge List.
     * 
     * @return byte returns the value of the first edge slope from the edge
     *         slope list.
     */
    byte getFirstEdgeThreeType();

    /**
     * This method is used to access the first edge type from the Edge List.
     * 
     * @return byte returns the value of the first edge slope from the edge
     *         slope list.
     */
    byte getFirstEdgeTwoType();

    /**
     * This method is used to access the edge list
     * 
     * @exception Exception s The exception depicts the error type.
     * @return int returns the total number of edges found in the Edge Slope
     *         List
     */
    int getNumEdgesInBufferOne() throws Exception;

    /**
     * This method is used to access the edge list
     * 
     * @exception Exception s The exception depicts the error type.
     * @return int returns the total number of edges found in the Edge Slope
     *         List
     */
    int getNumEdgesInBufferThree() throws Exception;

    /**
     * This method is used to access the edge list
     * 
     * @exception Exception s The exception depicts the error type.
     * @return int returns the total number of edges found in the Edge Slope
     *         List
     */
    int getNumEdgesInBufferTwo() throws Exception;

    /**
     * This method will get called to indicate that we are at the next chunk of
     * data. This resets the edge counts and the waveform index.
     */
    void resetForChunk();

}
