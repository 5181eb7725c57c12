package tek.apps.dso.dvi.interfaces;

/**
 Interface required by objects that define the sequencer setup state and
 the actual sequence that needs to be executed for a particular measurement type.
 The setupInit() method should define the initial configuration of the measurement objects
 as well as the configuration that is common to all steps of the measurement sequence.
 The preExecute() method prepares the step before it is run, the execute() method should
 execute the particular step in the measurement sequence, and resultsReady() is called
 when the results of that step are available.

 */
public interface MeasurementSequencerInterface extends PropertyChangeSupportInterface {

    /**
     Performs the actions that should be executed only when the setup is changed.
     */
    public void setupInit() throws Exception;

    /**
     Executed after setupInit() and before execute().  This method needs to perform the actions related to making
     the measurement that should be done before each step is executed.
     */
    public void preExecute( Object result ) throws Exception;

    /**
     Executes the step of the particular measurement.
     */
    public void execute() throws Exception;

    /**Used to finalize the object instances used through out measurement setup duration.  Must be called when
      the measurement setup is complete.
     */
    public void finalizeSequencer();

    /** Called when the results are ready for the measurement
     step.  This method is responsible for updating the measurement result.
     */
    public void resultsReady() throws Exception;

}
