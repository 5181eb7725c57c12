/*
 * Measures the bit period (tBit) of a link from a differential clock on the oscilloscope and keeps
 * it in one shared instance that can be saved to and recalled from settings text.
 * calculateTbitFromClock clears the mask and reference displays, optionally prompts the user, then
 * calls setScopeSettingsForTbitFromClk. That method autosets, checks the signal amplitude and
 * averages 100 PERIOD acquisitions. The averaged period divided by ten is then passed to setTbit.
 * setTbit rounds and range-checks values in Calculated mode, stores them as the user value
 * otherwise, fires change events and pushes the derived clock frequency to the common
 * configuration. Every stop-request check returns quietly without throwing, leaving tBit
 * unchanged.
 */
package tek.apps.dso.dvi.meas.algo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.DVIPropertyChangeSupport;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MaskSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * This class is responsible for getting tBit from a differential clock.
 */
public class TbitFromClock extends DVIPropertyChangeSupport implements SaveRecallObject
{
    /**
     * Starts at the general default; the constructor swaps in the TDS7254Scope default for that
     * model.
     */
    private double tBit = DVIApp.getApplication().getFileValue().getDefTbit();
	/**
	 * Holds the single instance, created on first use by getTbitFromClock.
	 */
	public static TbitFromClock tbitField = null;
    private String tBitMode = "Calculated";
	private String diffClockChannel = "Ch1";
    /**
     * Set by setScopeSettingsForTbitFromClk on a failed wait or autoset; cleared at the end of a
     * successful calculateTbitFromClock and by resetAll.
     */
    private boolean isFailed = false;
    /**
     * Starts true, so tBit counts as invalid until setTbit succeeds or User mode is chosen.
     */
    private boolean isInvalid = true;
    /**
     * Last value given to setTbit outside Calculated mode; saved as "Tbit user value" and
     * reapplied when setTbitMode switches to "User".
     */
    private double userTbit = DVIApp.getApplication().getFileValue().getDefTbit();
    private boolean isTbitSelected = true;

    private TbitFromClock()
    {
        if (DVIApp.getApplication().getScopeModel().equals("TDS7254Scope"))
            tBit = DVIApp.getApplication().getFileValue().getDef7254Tbit();
    }

	public void calculateTbitFromClock() throws DVIException
	{
	    if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

		clearingMaskRef();

	    ScopeProxyRegistry proxy = ScopeProxyRegistry.getRegistry();
	    MeasurementSystemInterface meas = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
	    AcquisitionSystemInterface acq = proxy.getAcquisitionSystemProxy();

	    if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

	    if((DVIApp.getApplication().getPreferenceModel()).isPromptEnabled())
	    {
	        int rc = JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
	        	"Connect differential clock signal and Press Ok.", "Tbit Calculation", JOptionPane.OK_CANCEL_OPTION);
	        // A return of -1 comes from closing the dialog, so closing is treated like Cancel and
	        // aborts the calculation.
	        if (rc == JOptionPane.CANCEL_OPTION || rc == -1)
	        	throw new DVIException();
	    }

		// The returned channel is discarded; setScopeSettingsForTbitFromClk reads it again itself.
		getDiffClockChannel();

	    if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

		setScopeSettingsForTbitFromClk();

		// Stops acquisition and waits a second before reporting error 173, so the scope is idle
		// when the calculation aborts.
		if(isFailed)
		{
		    acq.setAcquisitionState("STOP");
		    try{
		        Thread.sleep(1000);
		    }catch(Exception e)
		    {
		        e.printStackTrace();
		    }
			ErrorNotifier.getNotifier().reportError(173);
			throw new DVIException();
	    }


		// The scope is left measuring the averaged PERIOD of the clock, and tBit is a tenth of it:
		// a 10 ns period gives tBit 1 ns, and setTbit then sets the clock frequency to 1/(1 ns *
		// 10) = 100 MHz.
		setTbit(meas.getImmediateValue()/10.0);
        if(DVIApp.getApplication().getSequencer().isStopRequested()) return;
	    // The success message appears only when setTbit has left the value valid.
	    if (!isInvalid)
		    JOptionPane.showMessageDialog(DVIMasterPanel.getDVIMasterPanel(),
				"Tbit calculation performed sucessfully.\n" +
				" Please select a measurement to proceed",
				"Tbit Calculation",
				JOptionPane.INFORMATION_MESSAGE);

		isFailed = false;
	}


	/**
	 * Restoring scope back to initial set up and also clearing display
	 *
	 */
	public void clearingMaskRef()
	{
		ScopeProxyRegistry proxy = ScopeProxyRegistry.getRegistry();

		VerticalSystemInterface verti = proxy.getVerticalSystemProxy();
		MaskSystemInterface mask = proxy.getMaskSystemProxy();
		GpibDevice gpibDevice = proxy.getGpibDevice();

		// Returns the display to a neutral state: sources and histogram off, mask hidden with no
		// standard, REF1 off.
		DVIApp.getApplication().getDVIScopeSetup().turnOffSources();
        DVIApp.getApplication().getDVIScopeSetup().turnOffHistogram();
		mask.setMaskDisplay(false);
		mask.setMaskStandard("NONE");
		verti.setSelectedStateForWaveform("REF1","OFF");

		// Deletes user mask segments 1 to 3 with raw GPIB commands, hiding the mask display again
		// after each delete.
		for(int i = 1; i <= 3; i++)
		{
			gpibDevice.send("MASK:USER:SEG" + i + " DELETE");
			mask.setMaskDisplay(false);
		}
	}



	/**
	   * This method returns the default settings String.
	   * @return String
	   */
	public String defaultSettingString()
	{
		// Uses the same section layout as saveToStream but with default values; with "Tbit
		// invalid" true, no "Tbit value" line follows.
		StringBuffer defaultTbitStr = new StringBuffer();
		defaultTbitStr.append("[Tbit Module]").append("\r\n");
		defaultTbitStr.append("Tx clock=").append("Ch1").append("\r\n");
		if (DVIApp.getApplication().getScopeModel().equals("TDS7254Scope"))
			defaultTbitStr.append("Tbit user value=").append(DVIApp.getApplication().getFileValue().getDef7254Tbit()).append("\r\n");
		else
			defaultTbitStr.append("Tbit user value=").append(DVIApp.getApplication().getFileValue().getDefTbit()).append("\r\n");
		defaultTbitStr.append("Tbit invalid=").append(true).append("\r\n");
		defaultTbitStr.append("Tbit mode=").append("Calculated").append("\r\n").append("\r\n");
		return defaultTbitStr.toString();
	}


    /**
	 * This method returns the diff clock channel string
	 * @return the differential clock channel
	 */
	public String getDiffClockChannel()
	{
		return diffClockChannel;
	}


	/**
   * This method returns the tBit value.
   * @return double
   */
	public double getTbit()
	{
		return tBit;
	}

	/**
  * This method returns the shared TbitFromClock instance,
  * creating it if it does not exist yet.
  * @return TbitFromClock
  */
    public static TbitFromClock getTbitFromClock()
	{
		if( null == tbitField )
		{
			tbitField = new TbitFromClock();
		}
		return tbitField;
	}


	/**
	   * This method returns the tBit Mode string.
	   * @return String
	   */
	public String getTbitMode()
	{
		return tBitMode;
	}


	/**
	 * Provides the status of the tBitInvalid  field.
	 * @return true if the tBit value is invalid, false otherwise.
	 */
	 public boolean isInvalid()
	{
		return isInvalid;
	}


    /**
	   * This method recalls the Tbit settings fields from the input stream passed as a Buffered Reader.
	   * @param r BufferedReader object from which the Tbit info is read.
	   */
	public void recallFromReader(BufferedReader r)
	{
		SaveRecallAppModel saveRecallAppModel = null;
		saveRecallAppModel = SaveRecallDispatcher.getSaveRecallAppModel();

		String dummyString = null;

		try{
			// Marking with a 500-character limit lets the header line be pushed back if the
			// section belongs to another module.
			r.mark(500);
		}
		catch(IOException e) {
			System.err.println("Failed to mark Reader in recallFromReader::Tbit Module  \n");
			return;
		}

		try{
			dummyString = r.readLine();
		}
		catch(IOException e){
			dummyString = "";
		}

		if(null == dummyString) dummyString="";

		// A first line without "Tbit Module" means this is not the Tbit section, so the reader is
		// reset for whichever module reads next.
		if(-1 == dummyString.indexOf("Tbit Module"))
		{
            try{
				r.reset();
			}
			catch(IOException e){
				System.out.println("recallFromReader::Tbit Module  failed to reset Reader \n");
			}

			return;
		}

		try{
			// Fields are read in the order saveToStream writes them: clock channel, user value,
			// invalid flag, mode, then an optional calculated value.
			setDiffClockChannel(saveRecallAppModel.getStringFromReader(r));
			// Switching to User mode first makes setTbit store the recalled user value as userTbit
			// with no rounding or range check.
			setRecallTbitMode("User");
			double temp = saveRecallAppModel.getDoubleFromReader(r);
	        setTbit(temp);

			// Any text other than "false", ignoring case, leaves the value invalid; this overrides
			// the invalidation from a channel change and the validation from setTbit.
			if((saveRecallAppModel.getStringFromReader(r)).equalsIgnoreCase("false"))
	           	setInvalid(false);
	       	else
	            setInvalid(true);

			String tbitModeTemp = saveRecallAppModel.getStringFromReader(r);

			// A calculated value follows only when the saved flag said valid, matching
			// saveToStream; setTbit rounds and range-checks it here.
			if(tbitModeTemp.equals("Calculated"))
			{
				setRecallTbitMode("Calculated");
				if (!isInvalid())
            		setTbit(saveRecallAppModel.getDoubleFromReader(r));
			}

		}
		catch(Exception e)
		{
			// Any exception, including a range failure from setTbit, abandons the remaining
			// fields, while those already applied stay set.
			System.out.println("recallFromReader::Exception occured in Tbit Module \n");
			return;
		}
	}



	/**
  	 * This method saves the Tbit settings fields to the stream passed to it.
  	 * @param out DataOutputStream object to which the Tbit settings are to be saved
  	 */
	 public void saveToStream(DataOutputStream out)
	{
		// Lines end in CRLF; writeBytes keeps only the low byte of each character.
		StringBuffer tbitStr = new StringBuffer();
        tbitStr.append("[Tbit Module]").append("\r\n");
        tbitStr.append("Tx clock=").append(getDiffClockChannel()).append("\r\n");
        tbitStr.append("Tbit user value=").append(userTbit).append("\r\n");
        tbitStr.append("Tbit invalid=").append(isInvalid).append("\r\n");
        tbitStr.append("Tbit mode=").append(getTbitMode()).append("\r\n");

		// The "Tbit value" line is written only for a valid calculated value; a blank line closes
		// the section in every case.
		if(getTbitMode().equals("Calculated"))
		{
			if(!isInvalid)
				tbitStr.append("Tbit value=").append(getTbit()).append("\r\n").append("\r\n");
			else
				tbitStr.append("\r\n");
		}
		else tbitStr.append("\r\n");

		try{
			out.writeBytes(tbitStr.toString());
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
	}


	/**
	 * This method sets the differential clock channel in data store
	 * and in DVIMeasConfigInterface
	 * @param newClockChannel String
	 */
	public void setDiffClockChannel(String newClockChannel)
	{

		String oldClockChannel = this.diffClockChannel;
		// Reselecting the current channel changes nothing; a new channel invalidates tBit,
		// notifies listeners and forwards it to the measurement configuration. A null argument
		// throws NullPointerException.
		if(false == newClockChannel.equals(oldClockChannel))
		{
			setInvalid(true);

			this.diffClockChannel = newClockChannel;
			firePropertyChange("DiffClock Channel Change",oldClockChannel,newClockChannel);

			DVIApp.getApplication().getDVIMeasConfigInterface().setClockChannel(newClockChannel);
    	}


	}

	private void setScopeSettingsForTbitFromClk() throws DVIException
	{
	    if(DVIApp.getApplication().getSequencer().isStopRequested()) return;
		ScopeProxyRegistry proxy = ScopeProxyRegistry.getRegistry();

		VerticalSystemInterface verti = proxy.getVerticalSystemProxy();
		HorizontalSystemInterface horiz = proxy.getHorizontalSystemProxy();
		AcquisitionSystemInterface acq = proxy.getAcquisitionSystemProxy();
		proxy.getDisplaySystemProxy();
		MeasurementSystemInterface meas = proxy.getMeasurementSystemProxy();
		GpibDevice gpibDevice = proxy.getGpibDevice();

		DVIApp.getApplication().getDVIScopeSetup().turnOffSources();
        DVIApp.getApplication().getDVIScopeSetup().turnOffHistogram();
		String clkChaString = getDiffClockChannel();


		// After all sources are turned off, only the clock channel is displayed.
		verti.setSelectedStateForWaveform(clkChaString,"ON");

		acq.setFastAcqState("OFF");
		acq.setRepetState("OFF");
		// 6k-series scopes get persistence turned off by a raw GPIB command instead of the display
		// proxy.
		if(!DVIApp.getApplication().is6kScope()) proxy.getDisplaySystemProxy().setDPOPersistence("OFF");
		else gpibDevice.send("DISplay:PERSistence off");

        if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

		proxy.getGpibDevice().send("DISplay:COLOr:PALEtte:IMAGEView NORMal");
		proxy.getGpibDevice().send("DISplay:COLOr:PALEtte:RECORDView NORMal");

		// 50000 points with the trigger at mid-record, set before autoset scales the clock
		// channel.
		horiz.setRecordLength(50000);
		horiz.setTriggerPos(50.0);

	   	try {
            // Any autoset failure, or an interrupted one-second settle, marks the run failed and
            // aborts.
            proxy.getScopeSystemProxy().autoset(new Vector<Integer>());
			Thread.sleep(1000);
		}catch (Exception e){
        			isFailed = true;
        			throw new DVIException();
         	}

	    if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

		meas.setImmediateType("PK2PK");
		meas.setImmediateSource1(clkChaString);


		double p2p = meas.getImmediateValue();
		// A peak-to-peak below 50 mV is treated as no clock present and reported as error 114.
		if( p2p < 50*(1e-3))
		{
			ErrorNotifier.getNotifier().reportError(114);
			throw new DVIException();
		}


		// The immediate measurement switches to PERIOD, which calculateTbitFromClock reads once
		// averaging finishes.
		meas.setImmediateSource1(clkChaString);
		meas.setImmediateType("PERIOD");

		// Acquisition stops before the mode changes, then runs again as a single averaged sequence
		// of 100 acquisitions, with one-second pauses between the settings.
		acq.setAcquisitionState("STOP");
		try{
		    Thread.sleep(1000);
		}catch(Exception e)
		{
			isFailed = true;
			throw new DVIException();
		}
		acq.setAcquisitionMode("AVERAGE");

		int numAcqObtaind = 0;
		int preNumAcquired = 0;
		int numToAverage = 100;
		acq.setNumAvg(numToAverage);

		int timer = 0;
        if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

		acq.setStopCondition("SEQUENCE");
		try{
		    Thread.sleep(1000);
		}catch(Exception e)
		{
			isFailed = true;
			throw new DVIException();
		}
		acq.setAcquisitionState("RUN");

  		numAcqObtaind = acq.getNumAcq();

		// Wait for the averaged acquisitions, failing if progress stalls or it takes too long
		while(numAcqObtaind < numToAverage)
		{
		    if(DVIApp.getApplication().getSequencer().isStopRequested()) return;
			try{
				Thread.sleep(1000);
				timer++;
			}catch(Exception e)
			{
			    isFailed = true;
				throw new DVIException();
			}
			numAcqObtaind = acq.getNumAcq();
		    if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

			// timer counts seconds. At 9 and 19 the count must have grown since the previous
			// check, so a first check at 0 acquisitions fails. Otherwise, passing 20 fails at
			// timer 21, giving about 21 seconds for all 100 acquisitions.
			if(timer%10 == 9)
			{
				if(numAcqObtaind > preNumAcquired)
				{
					preNumAcquired = numAcqObtaind;
					continue;
				}
				else
				{
					isFailed = true;
					throw new DVIException();
				}
			}
			else if(timer > 20)
			{
				isFailed = true;
				throw new DVIException();
			}
       }

	}

	/**
	   * This method sets the Tbit value in the data store and in DVIMeasConfigInterface
	   * @param val double
	   * @throws DVIException if the calculated tBit is out of range.
	   */
	public void setTbit(double val) throws DVIException
	{
		double oldVal = tBit;

		// In Calculated mode the value is rounded and range-checked; in any other mode it is only
		// recorded as userTbit.
		if(true == tBitMode.equals("Calculated"))
		{
			double resolution = DVIApp.getApplication().getFileValue().getResTbit();

			// Rounds half up to the nearest multiple of the resolution: 1.2346e-9 with resolution
			// 1e-12 becomes floor(1234.6 + 0.5) = 1235, giving 1.235e-9.
			try{
				// Round to the configured resolution
				val = Math.floor((val/resolution) + 0.5);
				val = val * resolution;
			}
			catch(NumberFormatException e){
				System.out.println("RoundToResolution: Resolution = " + resolution + " :");
				return;
			}

			if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

			double min = DVIApp.getApplication().getFileValue().getMinTbit();
			double max = DVIApp.getApplication().getFileValue().getMaxTbit();
			// The TDS7254Scope limits replace the general ones entirely.
			if (DVIApp.getApplication().getScopeModel().equals("TDS7254Scope"))
			{
			    min = DVIApp.getApplication().getFileValue().getMin7254Tbit();
                max = DVIApp.getApplication().getFileValue().getMax7254Tbit();
			}

			if(DVIApp.getApplication().getSequencer().isStopRequested()) return;

			// Out of range, the value is marked invalid and reported as error 172, and tBit keeps
			// its old value because the throw comes first.
			if(val < min || val > max)
			{
				setInvalid(true);
				ErrorNotifier.getNotifier().reportError(172);
				throw new DVIException();
			}
		}
		else
			userTbit = val;

		tBit = val;
		setInvalid(false);
		firePropertyChange("TbitClk Value Change",null,new Double(val));
		// The clock frequency is one over ten bit periods, matching the tenth of the period taken
		// in calculateTbitFromClock.
		DVIApp.getApplication().getCommonConfigData().setClockFrequency(1/(tBit*10));
	}


	/**
	 * This method sets the Tbit calculation/resolution mode
	 * and fires PropertyChange event to notify the views/listeners.
	 * @param tBitMode
	 */
	 public void setTbitMode(String tBitMode)
	{
		String oldModeStr = this.tBitMode;

		this.tBitMode = tBitMode;

		// Listeners hear of the new mode before the validity change and any reapplied value that
		// follow.
		firePropertyChange("Tbit Mode Change",null,tBitMode);

		// Calculated mode stays invalid until a new calculation; User mode reapplies userTbit
		// through setTbit, which skips the range check in that mode.
		if(true == this.tBitMode.equals("Calculated"))
		{
			setInvalid(true);
		}
		else if(true == this.tBitMode.equals("User"))
		{
			setInvalid(false);
			try{
				setTbit(userTbit);
			}
			catch(DVIException e)
			{
				System.out.println(getClass().getName() + " : Error while setting Tbit value");
			}
		}
	}

	public void resetAll()
	{
		isFailed = false;
	}

	/**
  	 * This method sets the tBitField as either valid
  	 * or invalid and, when invalid, sends a Property Change
  	 * evant with propertyName: "Set Invalid for Tbit"
  	 * with the object returned as <code>Boolean</code>.
  	 *
  	 * This field is initially set to <code>true</code>.
	 * @param invalid boolean
  	 */
	public void setInvalid(boolean invalid)
	{
		this.isInvalid = invalid;
		// Only the change to invalid fires an event; becoming valid fires nothing here, though
		// setTbit fires its own value event.
		if(isInvalid)
		{
			firePropertyChange("Set Invalid for Tbit",null,new Boolean(isInvalid));
		}
	}

    /**
     * Changes the mode and notifies listeners without setTbitMode's validity changes or reapplying
     * userTbit, so recall can restore the saved state itself.
     */
    public void setRecallTbitMode(String newState)
    {
		String oldModeStr = this.tBitMode;
		this.tBitMode = newState;
		firePropertyChange("Tbit Mode Change",null,newState);
    }
}
