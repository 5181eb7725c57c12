// Stand-in for the vendor utility framework's common base of the tek.util sequencer states (ReadyState,
// SequencingState): a named state of a tek.util.Sequencer that reacts to start and stop requests and is
// told when it becomes active.
package tek.util;

public abstract class SequencerState
{
    private final Sequencer sequencer;

    protected SequencerState(Sequencer sequencer)
    {
        this.sequencer = sequencer;
    }

    protected Sequencer getSequencer()
    {
        return sequencer;
    }

    /**
     * Called by Sequencer.activateState after the state change has been announced.
     */
    protected void activate()
    {
    }

    public void startSequencing()
    {
    }

    public void stopSequencing()
    {
    }
}
