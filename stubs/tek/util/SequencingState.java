// Stand-in for the vendor utility framework's tek.util.SequencingState: the running state of a
// tek.util.Sequencer. Activating it clears the stop and pause requests and starts a worker thread that
// calls initializeForSequencing(), then processSequenceItems() over the sequencer's enumeration (once in
// "Single" mode, otherwise until a stop is requested), and finally returns the sequencer to "Ready".
// stopSequencing() only records the request, so it can be called from any thread, the worker included;
// the request stays visible until the next start.
package tek.util;

import java.util.Enumeration;

public class SequencingState extends SequencerState
{
    private volatile boolean stopRequested = false;
    private volatile boolean pauseRequested = false;
    private boolean paused = false;

    public SequencingState(Sequencer sequencer)
    {
        super(sequencer);
    }

    protected void activate()
    {
        stopRequested = false;
        pauseRequested = false;
        Thread worker = new Thread(new Runnable()
        {
            public void run()
            {
                runSequence();
            }
        }, "Sequencer");
        worker.start();
    }

    private void runSequence()
    {
        try
        {
            initializeForSequencing();
            do
            {
                processSequenceItems(getSequencer().getSequenceEnumeration());
            }
            while (!"Single".equals(getSequencer().getSequencingMode()) && !isStopRequested());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            getSequencer().activateState("Ready");
        }
    }

    protected void initializeForSequencing() throws Exception
    {
    }

    protected void processSequenceItems(Enumeration enumeration)
    {
        while (enumeration.hasMoreElements() && !isStopRequested())
        {
            Object item = enumeration.nextElement();
            preProcessItem(item);
            if (isStopRequested())
            {
                break;
            }
            processItem(item);
            if (isStopRequested())
            {
                break;
            }
            postProcessItem(item);
            if (isPauseRequested())
            {
                transitionToPausedState();
                clearPauseRequested();
            }
        }
    }

    protected void preProcessItem(Object item)
    {
    }

    protected void processItem(Object item)
    {
    }

    protected void postProcessItem(Object item)
    {
    }

    protected boolean isStopRequested()
    {
        return stopRequested;
    }

    protected boolean isPauseRequested()
    {
        return pauseRequested;
    }

    protected void clearPauseRequested()
    {
        pauseRequested = false;
    }

    /**
     * Asks the running sequence to pause after the current item.
     */
    public void pauseSequencing()
    {
        pauseRequested = true;
    }

    /**
     * Waits on the worker thread until the sequence is resumed (a new start request) or stopped.
     */
    protected synchronized void transitionToPausedState()
    {
        paused = true;
        while (paused && !stopRequested)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
        paused = false;
    }

    public synchronized void startSequencing()
    {
        paused = false;
        notifyAll();
    }

    public void stopSequencing()
    {
        stopRequested = true;
        synchronized (this)
        {
            notifyAll();
        }
    }
}
