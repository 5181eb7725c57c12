package tek.apps.dso.dvi.meas;

import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.DVIAlgorithmInterface;
import tek.apps.dso.dvi.interfaces.MeasurementSequencerInterface;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.dvi.plot.PlotModel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.utils.Statistics;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.dso.meas.AbstractMeasurement;
import tek.dso.meas.MeasurementAlgorithm;

/**
 * Any DVI measurement must implement this abstract class.  This class wraps the
 * DVI protocol-specifc implementation from support components such as the acquisition
 * system and the save/recall system.  It acts as a translator from the way a
 * measurement is represented in the protocol domain to how it is represented on the
 * instrument itself.  A suclass will typically implement the methods found in
 * the MeasurementSequencerInterface but is not required to do so.
 * 
 * @see tek.dso.meas.MeasurementAlgorithm
 */
public abstract class DVIAlgorithm extends tek.dso.meas.MeasurementAlgorithm implements DVIAlgorithmInterface, MeasurementSequencerInterface {

	/**
	 * Name reported by getName; null until a subclass calls setName.
	 */
	private String algoName = null;

    protected Statistics stat = null;
    /**
     * Acquisition count read when the last run finished; getNumberofAcq and the statistics display
     * report it.
     */
    protected long newNoOfAcq = 0;
    ScopeProxyRegistry theRegistry = null;
    private  AcquisitionSystemInterface anAcqProxy = null;

	private boolean error = false;
	private long numberoftime = 100;
	protected boolean show6kResult = false;
	protected boolean isFirstTime6K = false;
	/**
	 * Estimated milliseconds for one million acquisitions, used to size each run in
	 * noofAcquistionsComplete. Starts at 3000 and returns to 3000 through resetTimeforOneM.
	 */
	private long timeforOneM = 3000;

	/**
	 * Constructor of the DVIAlgorithm.
	 * @param measure	the measurement in the application.
	 */
    public DVIAlgorithm(AbstractMeasurement measure) {    		
        super(measure);
        theRegistry = ScopeProxyRegistry.getRegistry();
        anAcqProxy = theRegistry.getAcquisitionSystemProxy();
        stat = new Statistics();
    }
    
    /**
     * Adds a property change listener.
     *
     * @param listener the PropertyChangeListener to add
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChange.addPropertyChangeListener(listener);
    }

    /**
     * Adds a property change listener that is associated with a
     * particular property name. Only changes on properties with this
     * property name will be dispatched to this listener.
     *
     * @param propertyName the name of the property to listen on
     * @param listener the PropertyChangeListener to add
     */
    public synchronized void addPropertyChangeListener(String propertyName,
                                                PropertyChangeListener listener) {
        propertyChange.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Starts the acquisition and waits until the acquisitions for the 6k scope are complete.
     * @throws DVIException if an acquisition error occurred or the acquisitions were not completed
     */
	public void callNoAcq() throws DVIException
	{
	 // Acquisition must be on before the run/stop loop so the count can advance.
	 anAcqProxy.setAcquisitionState("ON");
	 boolean noofAcquistionsCompletefor6k = noofAcquistionsCompletefor6k();
	 // The error flag is checked first so a counting failure is reported as error 111. A plain
	 // false result means a stop was requested, and that case is thrown without a report.
	 if (error) {			
			ErrorNotifier.getNotifier().reportError(111);
			throw new DVIException();
		} else if(! noofAcquistionsCompletefor6k) {			
			 throw new DVIException();		 
		}
	 else
	 {
		 try{
			 Thread.sleep(1000);
		 	}
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
		
	 }
	}
	/**
     * Sets up the scope for the half clock pattern, prompting the user to connect it
     * if prompts are enabled, and acquires half of the preferred number of acquisitions.
     * @throws DVIException if the user cancels, an acquisition error occurred or
     * the acquisitions were not completed
     */
	public void cursorForHalfClock() throws DVIException
	{
		// The proxy is fetched again from the registry before use instead of reusing the one
		// cached by the constructor.
		anAcqProxy = theRegistry.getAcquisitionSystemProxy();				
		CursorSystemInterface cursorSystemProxy = theRegistry.getCursorSystemProxy();
		String strDataChannel = DVIApp.getApplication()
		.getDVIMeasConfigInterface().getDataChannel();
		VerticalSystemInterface ivertProxy = theRegistry
		.getVerticalSystemProxy();
		cursorSystemProxy.setFunction("OFF");
		if ((DVIApp.getApplication().getPreferenceModel()).isPromptEnabled()) 
		{
			ivertProxy.setSelectedStateForWaveform(strDataChannel, "ON");
			anAcqProxy.setAcquisitionState("ON");			
			if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
				int intChoice = JOptionPane
						.showConfirmDialog(
								DVIMasterPanel.getDVIMasterPanel(),
								"Connect Half Clock Pattern and Press OK",
								"Message", JOptionPane.OK_CANCEL_OPTION);
				// -1 is the value returned when the dialog is closed without a choice, so closing
				// it counts as a cancel.
				if (intChoice == JOptionPane.CANCEL_OPTION	|| intChoice == -1) {					
					throw new DVIException();
				}
			}
		}	
		// Turning acquisition off and on restarts it so the following scope setup starts from a
		// fresh acquisition.
		anAcqProxy.setAcquisitionState("OFF");
		anAcqProxy.setAcquisitionState("ON");	

		DVIApp.getApplication().getDVIScopeSetup().setScopeSettingsForVswing();
		// Fast acquisition is switched only while acquisition is off. The one-second pause lets
		// the scope settle before both are turned back on.
		anAcqProxy.setFastAcqState("OFF");
		anAcqProxy.setAcquisitionState("OFF");
		try{
			Thread.sleep(1000);
		}
		catch(Exception e)
        {
            e.printStackTrace();
        }
		anAcqProxy.setFastAcqState("ON");	
		anAcqProxy.setAcquisitionState("ON");
		long newAcqs =  DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
		
		// Only half the preferred count is needed here, for example 100000 gives 50000. Integer
		// division rounds an odd count down.
		boolean noofAcquistionsComplete = noofAcquistionsComplete(newAcqs/2);
		// A true error flag means the count stalled or timed out and is reported as error 111.
		// False without the flag means a stop was requested.
		if (error) {			
			ErrorNotifier.getNotifier().reportError(111);
			throw new DVIException();
		} else if(! noofAcquistionsComplete) {			
			 throw new DVIException();
		 }
	}
	/**
     * Sets up the scope for the pseudo random pattern, prompting the user to connect it
     * if prompts are enabled, and acquires the preferred number of acquisitions.
     * On scopes other than the 6k family the data waveform is then saved to reference 1.
     * @throws tek.apps.dso.dvi.utils.DVIException
     */
	public void cursorForPRP() throws DVIException
	{
		anAcqProxy = theRegistry.getAcquisitionSystemProxy();				
		CursorSystemInterface cursorSystemProxy = theRegistry.getCursorSystemProxy();
		String strDataChannel = DVIApp.getApplication()
		.getDVIMeasConfigInterface().getDataChannel();
		VerticalSystemInterface ivertProxy = theRegistry
		.getVerticalSystemProxy();
		SaveRecallSystemInterface saveRecallSystemProxy = theRegistry.getSaveRecallSystemProxy();
		cursorSystemProxy.setFunction("OFF");
		if ((DVIApp.getApplication().getPreferenceModel()).isPromptEnabled()) 
		{
			ivertProxy.setSelectedStateForWaveform(strDataChannel, "ON");
			anAcqProxy.setAcquisitionState("ON");			
			if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
				int intChoice = JOptionPane
						.showConfirmDialog(
								DVIMasterPanel.getDVIMasterPanel(),
								"Connect Pseudo Random Pattern signal and Press OK",
								"Message", JOptionPane.OK_CANCEL_OPTION);

				if (intChoice == JOptionPane.CANCEL_OPTION
						|| intChoice == -1) {					
					throw new DVIException();
				} 
			}
		}	
		anAcqProxy.setAcquisitionState("OFF");
		anAcqProxy.setAcquisitionState("ON");	

		DVIApp.getApplication()
				.getDVIScopeSetup().setScopeSettingsForTBit();
		anAcqProxy.setFastAcqState("OFF");
		anAcqProxy.setAcquisitionState("OFF");
		try{
             Thread.sleep(1000);
		}
		catch(Exception e)
        {
            e.printStackTrace();
        }
		anAcqProxy.setFastAcqState("ON");	
		anAcqProxy.setAcquisitionState("ON");
		long newAcqs =  DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
		
		// Unlike the half clock setup, this waits for the full preferred count.
		boolean noofAcquistionsComplete = noofAcquistionsComplete(newAcqs);
		if (error) {			
			ErrorNotifier.getNotifier().reportError(111);
			throw new DVIException();
		} else if(! noofAcquistionsComplete) {			
			 throw new DVIException();
		 }

		try{
             Thread.sleep(1000);
		}
		catch(Exception e)
        {
            e.printStackTrace();
        }

		// Non-6k scopes keep the data waveform in reference 1. If that save fails, error 152 is
		// reported and the measurement aborts.
		if (! DVIApp.getApplication().is6kScope())
		{
			String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
			try {
				saveRecallSystemProxy.saveWaveformToRef(dataChannel,1);
			} catch (Exception ex) {
				ErrorNotifier.getNotifier().reportError(152);
				throw new DVIException();
			}
		}
	}			
	/**
	 * Sets up the 6k scope for the pseudo random pattern. The user is prompted to connect
	 * the signal only on the first run, if prompts are enabled. The acquisition is then
	 * switched to waveform database mode with the preferred number of samples.
	 * @throws tek.apps.dso.dvi.utils.DVIException
     */
	public void cursorForPRPfor6k() throws DVIException
	{
		anAcqProxy = theRegistry.getAcquisitionSystemProxy();				
		CursorSystemInterface cursorSystemProxy = theRegistry.getCursorSystemProxy();
		String strDataChannel = DVIApp.getApplication()
		.getDVIMeasConfigInterface().getDataChannel();
		VerticalSystemInterface ivertProxy = theRegistry
		.getVerticalSystemProxy();

		long newAcqs =  DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
		cursorSystemProxy.setFunction("OFF");
		// The prompt appears only on a first 6k run. noofAcquistionsCompletefor6k clears the flag,
		// so later runs skip the prompt.
		if (isFirstTime6K && (DVIApp.getApplication().getPreferenceModel()).isPromptEnabled())
		{
			ivertProxy.setSelectedStateForWaveform(strDataChannel, "ON");
			anAcqProxy.setAcquisitionState("ON");
			
			if (!DVIApp.getApplication().getSequencer().isStopRequested()) {
				int intChoice = JOptionPane
						.showConfirmDialog(
								DVIMasterPanel.getDVIMasterPanel(),
								"Connect Pseudo Random Pattern signal and Press OK",
								"Message", JOptionPane.OK_CANCEL_OPTION);

				if (intChoice == JOptionPane.CANCEL_OPTION
						|| intChoice == -1) {					
					throw new DVIException();
				} 
			}
		}
		anAcqProxy.setAcquisitionState("OFF");
		anAcqProxy.setAcquisitionState("ON");	

		DVIApp.getApplication()
				.getDVIScopeSetup().setScopeSettingsForTBit6k();
		
		// When cursors are disabled, the plot model shows its own prompt dialog instead.
		if (! (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()))
		{

			PlotModel dvi_plotmodel = PlotModel.getPlotModel();
			dvi_plotmodel.displayPromptDialog();
		}
		// Acquisition is off before the mode and sample count change. The two-second pauses around
		// the change let the scope apply it.
		anAcqProxy.setAcquisitionState("OFF");
		try{
			 Thread.sleep(2000);
		}
		catch(Exception e)
        {
            e.printStackTrace();
        }

		anAcqProxy.setAcquisitionMode("WFMDB");		 
		// This is sent as a raw GPIB command and makes the waveform database collect the preferred
		// number of samples.
		theRegistry.getGpibDevice().send("ACQUIRE:NUMSAMPLES " + newAcqs);
		try{
			 Thread.sleep(2000);
		}
		catch(Exception e)
        {
            e.printStackTrace();
        }

		anAcqProxy.setAcquisitionState("ON");		
	}
	
	/**
	 * The implementation of the algorithm executes here.
	 * @exception DVIException thrown when the DVIMeasurement fails to be completed
	 * in the DVI instrument.
	 */
    public abstract void execute() throws DVIException;

	/**
	 * Performs any cleanup necessary.
	 */
    public void finalizeSequencer()
    {
    	// Default is a no-op; subclasses override it when they need cleanup.
    	return;
    }
    
	/**
	 * Returns the name of the algorithm.
	 * @return (String) the algorithm name.
	 */
	public String getName() {
		return algoName;
	}

	/**
	 * Returns the number of acquisitions reached by the last acquisition run.
	 * @return (long) the number of acquisitions.
	 */
	public long getNumberofAcq() {
		return newNoOfAcq;
	}
	
	/**
	 * Returns the measurement statistics
	 */
	public Statistics getStatistics() {
		return stat;
	}
	
	/**
	 * Returns the time for one million acquisitions.
	 */

	public long getTimeforOneM()
	{
		return timeforOneM;
	}
	/**
	 * Returns the failure flag which indicates whether the DVIMeasurement is successfully
	 * completed or not.
	 * @return boolean The failure flag.
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * Runs and stops the acquisition repeatedly until the required number of acquisitions
	 * is reached. Sets the error flag if the acquisitions stop increasing or take too long.
	 * @param acqSize (long) required number of acquisitions to be taken
	 * @return (boolean) true  if all acquisitions are complete, otherwise false
	 */
	public boolean noofAcquistionsComplete(long acqSize)  {
		// Each pass runs the acquisition for a time sized to the remaining count, stops it, and
		// rereads the count. The method returns true once the target is reached. It returns false
		// on a stop request with the error flag clear, and false on a stall, more than 60 passes,
		// or more than 60000 ms of total waiting with the flag set.
		int intCount = 0;
		long prevNumAcq = 0;
        error = false;
        long numAcqns = anAcqProxy.getNumAcq();

        double dblTime = 0;

        do {
            if (numAcqns >= acqSize) {
                anAcqProxy.setAcquisitionState("OFF");
                newNoOfAcq = anAcqProxy.getNumAcq();
                return true;
            }
            long lngRemaining = acqSize - numAcqns;
            // For example, 200000 remaining at 3000 ms per million gives 600 ms. Fewer than about
            // 334 remaining still gives at least 1 ms, so a short run is always made.
            long lngWaitTime = Math.max(1, (long) (lngRemaining / 1000000.0 * timeforOneM));
            if(lngWaitTime > 0)
            {
				try {
                anAcqProxy.setAcquisitionState("RUN");	
                // Runs shorter than 500 ms are stretched to 500 ms, and the stretched value is
                // what counts toward the 60000 ms limit.
                if (lngWaitTime < 500)
                {
                	lngWaitTime = 500;
                }
                Thread.sleep(lngWaitTime);  
                anAcqProxy.setAcquisitionState("STOP");	                
                // The pause after STOP lets the count settle before it is read.
                Thread.sleep(500);
				numAcqns = anAcqProxy.getNumAcq();               
				intCount++;
				// Returning here leaves the error flag false, so callers treat it as a stop rather
				// than a failure.
				if(DVIApp.getApplication().getSequencer().isStopRequested())
				return false;
				} catch(Exception e)
				{
					// A failed run discards the time estimate and the loop carries on with the
					// next pass.
					resetTimeforOneM();
					e.printStackTrace();
				}            
            }
            else
            {
            	numAcqns = anAcqProxy.getNumAcq();
                intCount++;            
            }

            // The estimate is recalibrated only after the first pass. It divides by the total
            // count, for example 600 ms with 200000 acquired gives 3000 ms per million. Results of
            // 15000 ms or more are ignored.
            if(dblTime == 0 )
                {
                if(numAcqns !=0 ) {
				double dblTime1M = lngWaitTime * (1000000.0 / numAcqns);
				if(dblTime1M < 15000)			
					timeforOneM = (long)dblTime1M;	
                }
                                 
                 }
			dblTime = dblTime + lngWaitTime;
            // On odd passes the count must have grown since the previous odd pass, otherwise the
            // run is treated as stalled. Since prevNumAcq starts at 0, a count still at 0 on the
            // first pass fails at once. The 60-pass limit is checked only on even passes, so it
            // trips at pass 62.
            if ((intCount % 2)  == 1) 
				if(numAcqns > prevNumAcq)
					prevNumAcq = numAcqns;
				else
				{
					resetTimeforOneM();
					error = true;
					return false;   
				} 				                                      	                
			else
				if (intCount > 60 )
				{
					resetTimeforOneM();
					error = true;										
					return false;                        
				}                 
		}
        while(dblTime <= 60000);
		resetTimeforOneM();
        error = true;        
        return false;
		
	}

	/**
     * Runs the acquisition on the 6k scope in run/stop mode until the preferred number of
     * acquisitions is reached. On the first run the acquisition first runs for 240 seconds and
     * then for 30 seconds per pass; later runs do a single 30 second pass.
	 * @return (boolean) false if a stop was requested, otherwise true
	 */
	private boolean noofAcquistionsCompletefor6k() {

		// Returns false only when a stop is requested. In every other case acquisition ends off,
		// newNoOfAcq is updated and true is returned. show6kResult is set only if the preferred
		// count was reached.
		long alreadyCompletedAcq = 0;
		long requiredAcq =	DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
		error = false;
        anAcqProxy.setStopCondition("RUNSTOP");		//run --stop mode
		try{
			 Thread.sleep(2000);
		}
		catch(Exception e)
        {
            e.printStackTrace();
        }

		// The first run clears the flag, so both the long pass and the connect prompt happen only
		// once until a subclass sets it again.
		if (isFirstTime6K)
		{
			isFirstTime6K = false;
			int intCount = 1;
			// The loop ends once 10000 acquisitions exist, even if the preferred count is higher.
			// In that case show6kResult stays false.
			while(anAcqProxy.getNumAcq() < 10000)
			{				
				try {
					Thread.sleep(500);
					anAcqProxy.setAcquisitionState("RUN");	
					// The first pass runs for 240 seconds and later passes for 30. Stop requests
					// are checked every second.
					if(intCount == 1)
					{
						intCount = 0;
						for(int i=0;i<240;i++)
						{						
						Thread.sleep(1000);
						if(DVIApp.getApplication().getSequencer().isStopRequested())
						return false;
						}
					}
					else
					{
						for(int i=0;i<30;i++)
						{						
						Thread.sleep(1000);
						if(DVIApp.getApplication().getSequencer().isStopRequested())
						return false;
						}
					}
					anAcqProxy.setAcquisitionState("STOP");
					Thread.sleep(500);
					long newAcqno = anAcqProxy.getNumAcq();
					if (newAcqno >= requiredAcq) 
					{
						 show6kResult = true;
						 anAcqProxy.setAcquisitionState("OFF");	
						 newNoOfAcq = anAcqProxy.getNumAcq();
						 break;
					}					
					Thread.sleep(500);
					if(DVIApp.getApplication().getSequencer().isStopRequested())
					return false;
				} catch(Exception e)
				{
					// Exceptions are only printed and the loop tries another pass.
					e.printStackTrace();
				}
			}		
		}
		else
		{
			try
			{			
					Thread.sleep(500);
					anAcqProxy.setAcquisitionState("RUN");
					for(int i=0;i<30;i++)
					{						
					Thread.sleep(1000);
					if(DVIApp.getApplication().getSequencer().isStopRequested())
					return false;
					}
					anAcqProxy.setAcquisitionState("STOP");
					Thread.sleep(500);
			} catch(Exception e)
				{
					e.printStackTrace();
				}
			if(DVIApp.getApplication().getSequencer().isStopRequested())
			return false;
			if(anAcqProxy.getNumAcq() >= requiredAcq)
			{
				show6kResult = true;
				anAcqProxy.setAcquisitionState("OFF");		
				 newNoOfAcq = anAcqProxy.getNumAcq();
			}
		}
		anAcqProxy.setAcquisitionState("OFF");	
		 newNoOfAcq = anAcqProxy.getNumAcq();
		 return true;
	}
	
	/*
	 * Perform required action pre-execution of the algorithm.
	 */
    public abstract void preExecute(Object obj) throws DVIException;

	/**
	 * Removes the PropertyChangeListener from the listener list.
	 * @param	listener					The removed listener.
	 */
    public synchronized void  removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChange.removePropertyChangeListener(listener);
    }

    /**
     * Removes a PropertyChangeListener for a specific property.
     *
     * @param	propertyName				The name of the property associated with the listener.
     * @param	listener					The PropertyChangeListener to be removed
     */
    public synchronized void  removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChange.removePropertyChangeListener(propertyName, listener);
    }


	/**
	 * Resets the 6k result and first run flags.
	 */
    public void resetAll() {
        // Clearing isFirstTime6K as well means the 6k prompt and long first pass are skipped until
        // a subclass sets it again.
        show6kResult = false ;
        isFirstTime6K = false;
    }

    /**
     * Resets the time taken for one million acquisitions to 3 seconds
     */
	public void resetTimeforOneM()
	{
		timeforOneM = 3000;
	}

	/**
	 * Sets the name of the algorithm.
	 * @param The algorithm name string.
	 */
    protected void setName(String algoName) {
        this.algoName = algoName;
    }
    
    /**
	 * Updates the statistics pane with the measurement values along with Tbit.
	 */
    public void updateStatDisplay() {
        // Tbit is always shown. The acquisition count is added only for the eye diagram and jitter
        // measurements named below.
        stat.resetStatDisplay();
        stat.add("Tbit", TbitFromClock.getTbitFromClock().getTbit(), "s");
        String tempAlgoName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
        String maskAlgoName = "Transmitter Eye Diagram";
        if(tempAlgoName.equals(maskAlgoName)
		  || tempAlgoName.equals("Receiver Low-Amplitude Eye Diagram") || tempAlgoName.equals("Receiver High-Amplitude Eye Diagram")
		  || tempAlgoName.equals("Cable High-Amplitude Eye Diagram") || tempAlgoName.equals("Cable Low-Amplitude Eye Diagram")
		  || tempAlgoName.equals("Transmitter Pk-Pk Jitter") || tempAlgoName.equals("Cable Pk-Pk Jitter")) {
			stat.add("Acquistion Number", newNoOfAcq, "");
		}
    }
  
    public abstract void setupInit() throws Exception;
    public abstract void resultsReady() throws Exception;
        
	
}
