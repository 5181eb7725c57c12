// Stand-in for the vendor utility framework's tek.util.ReadyState: the idle state of a tek.util.Sequencer.
// A start request moves the sequencer to its "Sequencing" state; a stop request does nothing.
package tek.util;

public class ReadyState extends SequencerState
{
    public ReadyState(Sequencer sequencer)
    {
        super(sequencer);
    }

    public void startSequencing()
    {
        getSequencer().activateState("Sequencing");
    }
}
