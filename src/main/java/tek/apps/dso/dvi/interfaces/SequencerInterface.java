package tek.apps.dso.dvi.interfaces;

/**
 This interface is required by all classes that act as sequencers.
 */


public interface SequencerInterface  extends PropertyChangeSupportInterface {

	public static final String SEQUENCER_STATE = "sequencerState";
	public static final String WAIT_FOR_USER = "waitForUser";

    /**
     * Declares no checked exceptions, unlike the methods of MeasurementSequencerInterface.
     */
    public void startSequencing();

}
