/*
 * Runs each sequence item through the measurement sequencer interface in three steps, preExecute,
 * execute and resultsReady, and turns any exception from those steps into a pending-error flag
 * instead of letting it propagate. processSequenceItems checks for a stop request or that flag
 * between steps, so a stop or a failure skips the remaining steps for the current item. A run
 * ended that way pushes a ready TP2 or TP3 result to listeners before it stops. stopSequencing
 * clears the error flag and the wait request, so the next run starts without a pending error.
 */
package tek.apps.dso.dvi;

import java.util.Enumeration;

import tek.apps.dso.dvi.interfaces.ResultProviderInterface;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.Sequencer;
import tek.util.SequencingState;

public class DVISequencingState extends SequencingState
{
    private boolean isError = false;
    /**
     * When an exception is thrown, we must indicate to sequencer stop processing the next item in a sequence.
     */
    private boolean isExceptionThrown = false;

    public DVISequencingState(Sequencer sequencer)
    {
        super(sequencer);
    }

    protected void initializeForSequencing() throws DVIException
    {
        try
        {
            // Any Exception from setupInit is discarded without setting the error flag, so the run
            // goes ahead even when setup fails.
            DVIApp.getApplication().getMeasurementSequencerInterface().setupInit();
        }
        catch (Exception ex)
        {
            //Ignore setupInit()exception;
        }
    }

    protected boolean isUserStopRequested()
    {

        // Exposes the inherited stop flag to DVISequencer.isStopRequested.
        return isStopRequested();
    }

    protected void postProcessItem(Object item)
    {
        try
        {
            DVIApp.getApplication().getMeasurementSequencerInterface().resultsReady();
        }
        catch (Exception exception)
        {
            isExceptionThrown = true;
        }
    }

    public void preProcessItem(Object item)
    {
        try
        {
            DVIApp.getApplication().getMeasurementSequencerInterface().preExecute(item);
        }
        catch (Exception exception)
        {

            isExceptionThrown = true;
        }
    }

    public void processItem(Object item)
    {
        try
        {
            DVIApp.getApplication().getMeasurementSequencerInterface().execute();
        }
        catch (Exception exception)
        {

            isExceptionThrown = true;
        }
    }

    protected void processSequenceItems(Enumeration enumeration)
    {

        // Process the sequence only if no exception is pending
        if (false == isExceptionThrown)
        {

            while (enumeration.hasMoreElements())
            {

                // Get item to process.
                Object item = enumeration.nextElement();

                preProcessItem(item);

                // A stop or error after preExecute skips execute and resultsReady for this item
                // and leaves the loop.
                if (isStopRequested() || isExceptionThrown)
                {

                    break;
                }

                processItem(item);

                // Lowered after every execute, even a failed one, releasing the wait raised in
                // DVISequencer.startSequencing.
                ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().getAWaitMonitor().
                setWaitRequest(false);

                if (isStopRequested() || isExceptionThrown)
                {
                    break;
                }

                postProcessItem(item);


                if (isPauseRequested())
                {

                    // Indicate taking transition to "paused" state.
                    transitionToPausedState();

                    // Clear pause request to avoid immediate re-entry into "paused" state.
                    clearPauseRequested();

                }

                // Because stopSequencing clears isExceptionThrown, an error handled here no longer
                // counts in the check after the loop; only a lingering stop request triggers the
                // result notification there.
                if (isStopRequested() || isExceptionThrown)
                {

                    stopSequencing();
                }

            } // while

            // On stop or error, notify listeners with the final TP2/TP3 result
            ResultProviderInterface resultProvider = DVIApp.getApplication().getResultProvider();

            // For TP2 the done flag is set only while notifyResults runs and is then reset; for
            // TP3, notification also needs the reached flag, which is cleared afterwards while the
            // done flag stays true.
            if (isStopRequested() || isExceptionThrown)
            {

                if (resultProvider.isResultReady())
                {

                    if (resultProvider.isTP2())
                    {

                        resultProvider.setIsTp2resultDone(true);
                        resultProvider.notifyResults();
                        resultProvider.setIsTp2resultDone(false);
                    }
                    else if (resultProvider.isTp3() && resultProvider.isIsTp3ResultReached())
                    {

                        resultProvider.setIsTp3ResultDone(true);
                        resultProvider.notifyResults();
                        resultProvider.setIsTp3ResultReached(false);
                    }
                }

                stopSequencing();
            }

        }
        else
        {
            if (isExceptionThrown)
            {

                stopSequencing();
            }

        }
    }

    public void stopSequencing()
    {
        // Clears the error flag and lowers the wait request before the base class stops, so a
        // failed run does not block the next one.
        isExceptionThrown = false;
        ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().getAWaitMonitor().
        setWaitRequest(false);
        super.stopSequencing();
    }
}
