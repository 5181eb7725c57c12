package tek.apps.dso.dvi.data;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.CommonConfigDataInterface;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.dvi.utils.DVIPropertyChangeSupport;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * Common settings for the application: data pairs and their polarity, device naming, report
 * options, resolution, refresh rate and clock frequency. Every setter fires a property change
 * event. The settings are saved and recalled as a "[Common Config Module]" text section.
 */
public class CommonConfigData extends DVIPropertyChangeSupport implements CommonConfigDataInterface, SaveRecallObject
{
	/*
	 * Constructor for the CommonConfigData Class
	 * 
	 * @pre none
	 * @post none
	 */
	public CommonConfigData()
	{
		super() ;
		// Field initializers have already run by this point. For the TDS7254Scope model, this
		// replaces the general default clock frequency with the 7254-specific one.
		if (DVIApp.getApplication().getScopeModel().equals("TDS7254Scope"))
		{
			clockFrequency = DVIApp.getApplication().getFileValue().getDef7254ClkFreq() ;
		}
	}
	
	/*
	 * Returns the default setting parameters as a String object. This 
	 * will be used to save parameters which do not have any settings.
	 *
	 * @pre none 
	 * @post none
	 * @return A String object containing the default setting Parameters
	 */
	public String defaultSettingString()
	{
		// Key order here must match saveToStream and the read order in recallFromReader. No Clock
		// Frequency line is written, and the values mirror the field initializers below.
		StringBuffer dataBuffer = new StringBuffer() ;
		dataBuffer.append("[Common Config Module]").append("\r\n") ;

		dataBuffer.append("Differential Probe=").append(false).append("\r\n") ;
		dataBuffer.append("Data Pair=").append("RX0").append("\r\n") ;
		dataBuffer.append("Data Pair Positive=").append(true).append("\r\n") ;
		dataBuffer.append("Data Pair2=").append("RX1").append("\r\n") ;
		dataBuffer.append("Data Pair2 Positive=").append(false).append("\r\n") ;

		dataBuffer.append("Device Id=").append("dvi_001").append("\r\n") ;
		dataBuffer.append("Device Prefix=").append("dvi_").append("\r\n") ;
		dataBuffer.append("Device Description=").append("Dummy Device").append("\r\n") ;
		dataBuffer.append("Report generation mode=").append(false).append("\r\n") ;
		dataBuffer.append("Automatic ID and Report Name Enabled=").append(false).append("\r\n") ;
		dataBuffer.append("Select for Report=").append(false).append("\r\n") ;

		dataBuffer.append("Resolution=").append("VGA").append("\r\n") ;
		dataBuffer.append("Refresh Rate=").append(60).append("\r\n").append("\r\n") ;
		return (dataBuffer.toString()) ;
	}
	
	   /*
	     * Returns the clock frequency.    
	     *
	     * @pre none 
	     * @return The clock frequency of type double
	     * @post none
	     */
	    public double getClockFrequency()
	    {
	        return clockFrequency ;
	    }
	    
		   /*
	     * Returns the data pair.    
	     *
	     * @pre none 
	     * @return the data pair
	     * @post none
	     */
	    public String getDataPair()
	    {
	        return dataPair ;
	    }
		   
	    /*
	     * Returns the second data pair.    
	     *
	     * @pre none 
	     * @return the second data pair
	     * @post none
	     */
	    public String getDataPair2()
	    {
	    	return datapair2 ;
	    }
	    
	    /*
	     * Returns the device description.    
	     *
	     * @pre none 
	     * @return The device description
	     * @post none
	     */
	    public String getDeviceDescription()
	    {
	    	return deviceDescription ;
	    }
	    
	    /*
	     * Returns the device ID.    
	     *
	     * @pre none 
	     * @return The device ID
	     * @post none
	     */
	    public String getDeviceID()
	    {
	    	return deviceID ;
	    }
	    
	    /*
	     * Returns the device prefix.
	     *
	     * @pre none 
	     * @return The device prefix
	     * @post none
	     */
	    public String getDevicePrefix()
	    {
	    	return devicePrefix ;
	    }  
		
	    /*
	     * Returns the refresh rate. 
	     *
	     * @pre none 
	     * @return The refresh rate
	     * @post none
	     */
	    public int getRefreshRate()
	    {
	    	return refreshRate ;
	    }
	    
	    /* 
	    	 * Returns the resolution  
	    	 *
	    	 * @pre none
	    	 * @return The resolution
	    	 * @post none
	    	 */
	    public String getResolution()
	    {
	    	return resolution ;
	    }
		
	    /*
	     * Returns whether the automatic mode is selected.  
	     *
	     * @pre none 
	     * @return <CODE>true</CODE> if the automatic mode is selected, else <CODE>false</CODE>
	     * @post none
	     */
	    public boolean isAutomaticMode()
	    {
			return automaticMode ;
	    }
		
	    /*
	     * Returns <B>true</B> if second data pair is positive or <B>false</B> otherwise
	     *
	     * @pre none 
	     * @return The boolean value for the data pair2
	     * @post none
	     */
	    public boolean isDataPair2Positive()
	    {
	    	return dataPair2Positive ;
	    }
	    
		
	    /*
	     * Returns <B>true</B> if first data pair is positive or <B>false</B> otherwise
	     *
	     * @pre none 
	     * @return The boolean value for the data pair
	     * @post none
	     */
	    public boolean isDataPairPositive()
	    {
	    	return dataPairPositive ;
	    }
	    
	    /*
	     * The object implements this method for  
	     * Recalling any saved setting from a file.
	     * Implemented by this object.
	     *
	     * @pre None
	     * @return none 
	     * @post none
	     */
		public void recallFromReader(BufferedReader reader)
		{
			SaveRecallAppModel saveRecall = null ;
			saveRecall = SaveRecallDispatcher.getSaveRecallAppModel() ;
			try
			{
				// The mark lets the header line be pushed back when this section is absent. Reset
				// only works while no more than 500 characters have been read since the mark.
				reader.mark(500) ;
			}
			catch (IOException ioex)
			{
				System.err.println("Failed to mark Reader in recallFromReader::Common Config Module  \n") ;
				// Nothing has been consumed yet, so returning leaves the reader where it was.
				return ;
			}
			String line = null ;
			try
			{
				line = reader.readLine() ;
			}
			catch (IOException ioex)
			{
				// do nothing
			}
			// End of stream is treated like a header that does not match.
			if (null == line)
				line = "" ;
			// This is not this module's section, so the reader is rewound and the next module can
			// read the same line.
			if (-1 == line.indexOf("Common Config Module"))
			{
				try
				{
					reader.reset() ;
				}
				catch (IOException ioex)
				{
					System.out.println("recallFromReader::Common Config Module  failed to reset Reader \n") ;
				}
			}
			else
			{
				try
				{
					String fieldSeparator = null ;
					
					// Values are read by position, one call per saved line, in the order
					// saveToStream writes them. Adding or reordering a line in one method needs
					// the same change in the other.
					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Differential probe selection

					// Any text other than "true", in any letter case, selects false. This includes
					// an empty value.
					if ( fieldSeparator.equalsIgnoreCase("true") )
						setDiffSelected(true) ;
					else
						setDiffSelected(false) ;

					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Data Pair value
					setDataPair(fieldSeparator) ;

					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Data Pair polarity
					if ( fieldSeparator.equalsIgnoreCase("true") )
						setDataPairPositive(true) ;
					else
						setDataPairPositive(false) ;

					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Data Pair2 value
					setDataPair2(fieldSeparator) ;
					
					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Data Pair2 polarity
					if ( fieldSeparator.equalsIgnoreCase("true") )
						setDataPair2Positive(true) ;
					else
						setDataPair2Positive(false) ;

					// setDeviceID rejects an empty or invalid ID and keeps the previous one.
					setDeviceID(saveRecall.getStringFromReader(reader)) ;
					
					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Device Prefix
					setDevicePrefix(fieldSeparator) ;

					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Description of the device.
					setDeviceDescription(fieldSeparator) ;

					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Report Generation mode (true/false).
					if ( fieldSeparator.equalsIgnoreCase("true") )
						setAutomaticMode(true) ;
					else
						setAutomaticMode(false) ;

					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Automatic ID and report name mode (true/false).
					if ( fieldSeparator.equalsIgnoreCase("true") )
						setAutomaticDeviceId(true) ;
					else
						setAutomaticDeviceId(false) ;
					
					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Clock frequency selected for report (true/false).
					if ( fieldSeparator.equalsIgnoreCase("true") )
						setClkFreqSelected(true) ;
					else
						setClkFreqSelected(false) ;
					
					fieldSeparator = saveRecall.getStringFromReader(reader) ; // Resolution

					setResolution(fieldSeparator) ;

					int fieldSeparator2 = 0 ;
					// The cast truncates toward zero, so a stored 59.94 becomes 59.
					fieldSeparator2 = (int)saveRecall.getDoubleFromReader(reader) ; // Refresh Rate.
					setRefreshRate(fieldSeparator2) ;
					
					// Obtain the clock frequency
					if(!TbitFromClock.getTbitFromClock().isInvalid()) {
					double dClkFreq = saveRecall.getDoubleFromReader(reader) ;
					setClockFrequency(dClkFreq) ;
					}
				}
				catch (Exception e)
				{
					System.out.println("recallFromReader::Common Config Module  Exception \n") ;
				}
			}
		}
		
	    /*
	     *  Implemented by this object.
	     * The object implements this method for  
	     * Saving any settings to a file.
	     *
	     * @pre None
	     * @return none 
	     * @post none
	     */
		public void saveToStream(DataOutputStream ostream)
		{
			// Each setting is written as "Key=value" followed by CRLF. The section ends with an
			// empty line in both branches below.
			StringBuffer dbuff = new StringBuffer() ;
			dbuff.append("[Common Config Module]").append("\r\n") ;

			dbuff.append("Differential Probe=").append(isDiffSelected()).append("\r\n") ;
			dbuff.append("Data Pair=").append(getDataPair()).append("\r\n") ;
			dbuff.append("Data Pair Positive=").append(isDataPairPositive()).append("\r\n") ;
			dbuff.append("Data Pair2=").append(getDataPair2()).append("\r\n") ;
			dbuff.append("Data Pair2 Positive=").append(isDataPair2Positive()).append("\r\n") ;

			dbuff.append("Device Id=").append(getDeviceID()).append("\r\n") ;
			dbuff.append("Device Prefix=").append(getDevicePrefix()).append("\r\n") ;
			dbuff.append("Device Description=").append(getDeviceDescription()).append("\r\n") ;
			dbuff.append("Report generation mode=").append(isAutomaticMode()).append("\r\n") ;
			dbuff.append("Automatic ID and Report Name Enabled=").append(isAutomaticDeviceId()).append("\r\n") ;
			dbuff.append("Select for report=").append(isClkFreqSelected()).append("\r\n") ;

			dbuff.append("Resolution=").append(getResolution()).append("\r\n") ;
			dbuff.append("Refresh Rate=").append(getRefreshRate()).append("\r\n") ;
			if (!TbitFromClock.getTbitFromClock().isInvalid()) {
			dbuff.append("Clock Frequency=").append(getClockFrequency()).append("\r\n").append("\r\n") ;
			}
			else {
			  dbuff.append("\r\n") ;
			}
			try
			{
				// writeBytes keeps only the low eight bits of each character. Text outside Latin-1
				// in the device fields is therefore not stored as typed.
				ostream.writeBytes(dbuff.toString()) ;
			}
			catch (IOException e)
			{
				// A write failure is only printed; the caller is not told.
				e.printStackTrace() ;
			}
		}
		
	    /*
	     * Sets the automatic mode
	     *
	     * @pre none
	     * @param setAutoMode <CODE>true</CODE> to set the automatic mode, else <CODE>false</CODE>
	     * @return none 
	     * @post none
	     */
	    public void setAutomaticMode(boolean setAutoMode)
	    {
	        boolean oldMode = automaticMode ;
	        automaticMode = setAutoMode ;
	        // Listeners match on this property name exactly, so it must stay in step with them.
	        firePropertyChange("ReporteGenerationMode", new Boolean(oldMode), new Boolean(setAutoMode)) ;
	    }
	    
	    /*
	     * Sets the clock frequency
	     *
	     * @pre none
	     * @param clkFreq The clock frequency 
	     * @return none 
	     * @post none
	     */
	    public void setClockFrequency(double clkFreq)
	    {
	    	double oldFreq = clockFrequency ;
	    	clockFrequency = clkFreq ;
	    	firePropertyChange("Clock Frequency Change", null, new Double(clkFreq)) ;
	    }

	    /*
	     * Sets the data pair
	     *
	     * @pre none
	     * @return none 
	     * @post none
	     */
	    public void setDataPair(String dPair)
	    {
	        String oldPair = dataPair ;
	        dataPair = dPair ;
	        firePropertyChange("Data Pair Change", null, dPair) ;
	    } 
	    
	    /*
	     * Sets the second data pair
	     *
	     * @pre none
	     * @return none 
	     * @post none
	     */
	    public void setDataPair2(String dataPair2)
	    {
	    	String oldPair = datapair2 ;
	    	datapair2 = dataPair2 ;
			firePropertyChange("Data Pair2 Change", null, dataPair2) ;
	    }
	    
	    /*
	     * Sets the polarity for the second data pair.
	     *
	     * @pre none 
	     * @param bool <CODE>true</CODE> to set the polarity positive, 
	     * 							otherwise, <CODE>false</CODE> for negative
	     * @return none 
	     * @post none
	     */
	    public void setDataPair2Positive(boolean bool)
	    {
	    	dataPair2Positive = bool ;
			firePropertyChange("Data Pair2 Positive Change", null, new Boolean(bool)) ;
	    }
	    
	    /*
	     * Sets the polarity for the data pair.
	     *
	     * @pre none 
	     * @param bool <CODE>true</CODE> to set the polarity positive, 
	     * 							otherwise, <CODE>false</CODE> for negative
	     * @return none 
	     * @post none
	     */
	    public void setDataPairPositive(boolean bool)
	    {
	    	dataPairPositive = bool ;
			firePropertyChange("Data Pair Positive Change", null, new Boolean(bool)) ;
	    }

	    /*
	     * Sets the device description
	     *
	     * @pre none
	     * @param description The device description 
	     * @return none 
	     * @post none 
	     * 
	     */
	    public void setDeviceDescription(String description)
	    {
	    	deviceDescription = description ;
			firePropertyChange("DeviceDescription", null, deviceDescription) ;
	    }
	    
	    /*
	     * Sets the device Id
	     *
	     * @pre none
	     * @param id The device Id 
	     * @return none 
	     * @post none
	     */
	    public void setDeviceID(String id)
        {
			// id must not be null, since isNotValid calls length() on it.
			if (isNotValid(id))
			{
				// An invalid ID leaves the previous one in place. The event below still fires,
				// carrying that retained value.
				ErrorNotifier.getNotifier().reportError(134) ;
			}
			else
			{
				deviceID = id ;					
			}
			firePropertyChange("DeviceID", null, deviceID) ;
        }
	    
	    /*
	     * Sets the device prefix
	     *
	     * @pre none
	     * @param prefix The device prefix 
	     * @return none
	     * @post none
	     */
	    public void setDevicePrefix(String prefix)
        {
			// prefix must not be null for the same reason. An invalid prefix keeps the old one,
			// and the event still fires.
			if (isNotValid(prefix))
			{
				ErrorNotifier.getNotifier().reportError(135) ;
			}
			else
			{
				devicePrefix = prefix ;					
			}
			firePropertyChange("DevicePrefix", null, devicePrefix) ;
        }
	    
	    /*
	     * Sets the refresh rate
	     *
	     * @pre none
	     * @param refreshRate The refresh rate 
	     * @return none 
	     * @post none
	     */
	    public void setRefreshRate(int refreshRate)
        {
			int oldRate = this.refreshRate ;
			this.refreshRate = refreshRate ;			
			firePropertyChange("Refresh Rate Change", new Integer(oldRate), new Integer(refreshRate)) ;
        } 
	    
	    /*
	     *  Sets the resolution
	     *
	     * @pre none
	     * @param resoln The selected resolution 
	     * @return none 
	     * @post none
	     */
	    public void setResolution(String resoln)
        {
	    	String oldR = resolution ;
	    	resolution = resoln ;
	    	firePropertyChange("Resolution Change", oldR, resoln) ;
        } 
	    	
		/**
		 * These defaults are repeated in defaultSettingString; change both together.
		 */
		private String deviceDescription = "Dummy Device" ;
	    private String devicePrefix = "dvi_" ;
	    private String deviceID = "dvi_001" ;
	    private String resolution = "VGA" ;
	    private String dataPair = "RX0" ;
	    private String datapair2 = "RX1" ;
	    private boolean dataPair2Positive = false ;
	    private boolean dataPairPositive = true ;
	    private boolean automaticMode = false ;
		/**
		 * This is read from the application on every construction. The constructor may then
		 * replace it for one scope model.
		 */
		private double clockFrequency = DVIApp.getApplication().getFileValue().getDefClkFreq() ;
		private int refreshRate = 60 ;
		private boolean diffSelected = false ;
		
		/*
		 * Checks whether the value is invalid by comparing it with the invalid data values
		 * 
		 * @pre valid is not null
		 * @param valid The input string argument
		 * @post none
		 * @return <CODE>true</CODE> if the string is empty or contains an invalid character, else <CODE>false</CODE>
		 */
		public boolean isNotValid(String valid)
		{
			// An empty string is invalid, and null throws. For example, "dvi_001" passes, while
			// "dvi 001" (space) and "dvi/001" fail. Letters, digits, '_', '-' and '.' are not in
			// the list and are accepted.
			if (valid.length() == 0)
				return (true) ;
			String[] notValidData = { "|", ":", "//", "\\", ",", "<", ">", "*", "\"", "/", "?", "@", "^", "~", "$", "#", "%",
					"&", "(", ")", "+", ";", "`", "{", "}", "[", "]", "\'", " " } ;
			for (int i = 0; i < notValidData.length; i++)
			{
				if (valid.indexOf(notValidData[i]) != -1)
					return (true) ;
			}
			return (false) ;
		}

		/**
		 * Only angle brackets are rejected. Unlike isNotValid, an empty string passes. The
		 * argument must not be null.
		 */
		public boolean isNotValidDescr(String valid)
		{
			String[] notValidData = { "<", ">" } ;
			for (int i = 0; i < notValidData.length; i++)
			{
				if (valid.indexOf(notValidData[i]) != -1)
					return (true) ;
			}
			return (false) ;
		}
		
		private boolean automaticDeviceId = false ;
		private boolean clkFreqSelected = false ;

		/* (non-Javadoc)
		 * @see tek.apps.dso.dvi.interfaces.CommonConfigDataInterface#isAutomaticDeviceId()
		 */
		public boolean isAutomaticDeviceId()
		{
			return(automaticDeviceId) ;
		}
		
		/* (non-Javadoc)
		 * @see tek.apps.dso.dvi.interfaces.CommonConfigDataInterface#isClkFreqSelected()
		 */
		public boolean isClkFreqSelected()
		{
			return(clkFreqSelected) ;
		}

		/* (non-Javadoc)
		 * @see tek.apps.dso.dvi.interfaces.CommonConfigDataInterface#setAutomaticDeviceId(boolean)
		 */
		public void setAutomaticDeviceId(boolean autoDeviceId)
		{
			boolean oldMode = automaticDeviceId ;
			automaticDeviceId = autoDeviceId ;
			firePropertyChange("DeviceIdGenerationMode", new Boolean(oldMode), new Boolean(autoDeviceId)) ;
		}

		/* (non-Javadoc)
		 * @see tek.apps.dso.dvi.interfaces.CommonConfigDataInterface#setClkFreqSelected(boolean)
		 */
		public void setClkFreqSelected(boolean clkFreq)
		{
			boolean oldMode = clkFreqSelected ;
			clkFreqSelected = clkFreq ;
			firePropertyChange("Clock Freq Mode", new Boolean(oldMode), new Boolean(clkFreq)) ;
		}
		/* (non-Javadoc)
		 * @see tek.apps.dso.dvi.interfaces.CommonConfigDataInterface#isDiffSelected()
		 */
		public boolean isDiffSelected()
		{
			return(diffSelected) ;
		}

		public void setDiffSelected(boolean diffSel)
		{
			boolean oldDiffSel = diffSelected ;
			diffSelected = diffSel ;
			firePropertyChange("Diff Selection Change", new Boolean(oldDiffSel), new Boolean(diffSel)) ;
		}	    
}
