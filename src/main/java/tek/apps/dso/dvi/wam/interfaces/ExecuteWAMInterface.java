package tek.apps.dso.dvi.wam.interfaces;

/**
 * Defines a interface to assist in the execution of a WAMController.
 *
 */
public interface ExecuteWAMInterface
{

    /**
     * This method is used to execute the edge finding algorithm.
     * 
     * @exception Exception s
     *                The exception depicts the error type.
     */
    void executeEdgeFinding() throws Exception;

}
