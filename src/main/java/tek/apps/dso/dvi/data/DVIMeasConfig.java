/*
 * Keeps the scope channel names used as measurement sources (data, clock, trigger and two general
 * sources) and writes and reads them as a "[Meas Config Module]" block of a session text. Each
 * setter stores its value and fires a named property change, except that the clock setter fires
 * only for the two Pk-Pk jitter measurements. recallFromReader reads the block's values in the
 * same order saveToStream writes them. setSourceUIAfterRecall can then re-fire the events that fit
 * the current measurement. getDVIMeasConfig hands out one shared instance, created on its first
 * call.
 */
package tek.apps.dso.dvi.data;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.DVIMeasConfigInterface;
import tek.apps.dso.dvi.utils.DVIPropertyChangeSupport;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * Holds the configuration upon which measurements are run.  This includes
 * channel sources for clock, data and trigger.
 */
public class DVIMeasConfig extends DVIPropertyChangeSupport 
implements DVIMeasConfigInterface, SaveRecallObject {
	
	/**
	 * Initial values match the ones defaultSettingString writes: data and clock on Ch1, trigger on
	 * Ch2, source1 on Ch1, source2 on Ch2.
	 */
	private String dataChannel = "Ch1";
	private String clockChannel = "Ch1";
	private String triggerChannel = "Ch2";
	private String source1 = "Ch1";
	private String source2 = "Ch2";	
	
	/**
	 * Stays null until the first call to getDVIMeasConfig fills it; later calls return that same
	 * object.
	 */
	private static DVIMeasConfigInterface aDVIMeasConfigInterface;
	
	/**
	 * Builds the same keys, in the same order, as saveToStream, but with fixed default channels
	 * instead of the current fields, and ends the block with a blank line.
	 */
	public String defaultSettingString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[Meas Config Module]").append("\r\n");
		sb.append("Data Channel=").append("Ch1").append("\r\n");
		sb.append("Trigger Channel=").append("Ch2").append("\r\n");
		sb.append("Clock Channel=").append("Ch1").append("\r\n");
		sb.append("Source1 Channel=").append("Ch1").append("\r\n");
		sb.append("Source2 Channel=").append("Ch2").append("\r\n");
		sb.append("\r\n");
		return sb.toString();
	}
	
	public String getClockChannel() {
		return clockChannel;
	}

	public String getDataChannel() {
		return dataChannel;
	}
	/**
	 * Method for obtaining the Singleton DVIMeasConfigInterface instance that can be 
	 * used in any class implementing the DVIMeasConfigInterface interface.
	 * @return the singleton instance
	 */
	public static DVIMeasConfigInterface getDVIMeasConfig() 
	{
      if (aDVIMeasConfigInterface == null)
      {
		  aDVIMeasConfigInterface = new DVIMeasConfig();
      }
      return aDVIMeasConfigInterface; //return the Singleton MeasConfigInterface instance for all classes to use
	}

	public String getTriggerChannel() {
		return triggerChannel;
	}
	
	/**
	 * Checks whether the next line is this module's header. If it is not, the reader is reset so
	 * another module can read that line. Otherwise the five channels are set from the lines that
	 * follow the header.
	 */
	public void recallFromReader(BufferedReader reader) 
		{
			final String EMPTY_STRING = "";
			final String MODULE = "Meas Config Module";
			int index = 0;
			SaveRecallAppModel recaller = SaveRecallDispatcher.getSaveRecallAppModel();			
			try
			{
				// The mark lets a header line that belongs to some other module be pushed back by
				// reset; that reset fails if more than 500 characters are read after the mark. If
				// marking itself fails, the method returns without reading anything.
				reader.mark(500);
			}	
			catch(IOException ioe)
			{
				System.err.println("Failed to mark Reader in recallFromReader::"+MODULE+"  \n");
				return;
			}
			
			String headerString;
			try
			{	
				headerString=reader.readLine();
				
			}
			catch (IOException ioe)
			{
				headerString= EMPTY_STRING;	
			}			
			
			// readLine returns null at end of stream; treating that like an empty line sends it
			// down the not-found path below.
			if(null == headerString)
			{
				headerString= EMPTY_STRING;
			}
			
			 // Matches the module name anywhere in the line, so the bracketed header written by
			 // saveToStream counts as found.
			 index = headerString.indexOf(MODULE);
			 if(-1 == index)
			 {
			 		//No MeasConfig data in session file.
			 		try
			 		{
			 			
			 			reader.reset();
			 		 }
			 		 catch(IOException ioe)
			 		 {
			 		 	System.out.println("recallFromReader::"+MODULE+"  failed to reset Reader \n");
			 		 }
			 }
			 else
			 {
			 	//MeasConfigData is there in the session file
			 	try
				{
						 	
  			        // Values are read in the order saveToStream writes them: data, trigger, clock,
  			        // source1, source2. An exception stops the rest, so earlier setters stay
  			        // applied and later fields keep their old values.
  			        setDataChannel(recaller.getStringFromReader(reader));
		            setTriggerChannel(recaller.getStringFromReader(reader));
		            setClockChannel(recaller.getStringFromReader(reader));
		            setSource1(recaller.getStringFromReader(reader));
		            setSource2(recaller.getStringFromReader(reader));
		        }
		        catch(Exception e)
		        {
					System.out.println("recallFromReader::Exception occured in "+MODULE+" \n");
  			    }
			 	
			 }
		}	
	
	public void saveToStream(DataOutputStream dos)
	{
		StringBuffer sb = new StringBuffer();
		
        sb.append("[Meas Config Module]").append("\r\n");
        sb.append("Data Channel=").append(getDataChannel()).append("\r\n");
        sb.append("Trigger Channel=").append(getTriggerChannel()).append("\r\n");
        sb.append("Clock Channel=").append(getClockChannel()).append("\r\n");
        sb.append("Source1 Channel=").append(getSource1()).append("\r\n");
        sb.append("Source2 Channel=").append(getSource2()).append("\r\n");
        sb.append("\r\n");          

        try
 		{
        // writeBytes keeps only the low byte of each char, which is enough for these ASCII keys. A
        // write failure is dropped without notice.
        dos.writeBytes(sb.toString());
		}
        catch(IOException ioe)
		 {
	 	 	//unable to save to stream. ignore.  
		 }
	}
	
	/**
	 * The field is always updated, but listeners hear of it only when the current measurement's
	 * algorithm name is "Transmitter Pk-Pk Jitter" or "Cable Pk-Pk Jitter". For an eye diagram,
	 * for example, a new clock channel is stored without any event.
	 */
	public void setClockChannel(java.lang.String newValue) {
		String oldValue = clockChannel;
		clockChannel = newValue;
		String measName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
		if(measName.equals("Transmitter Pk-Pk Jitter")||measName.equals("Cable Pk-Pk Jitter"))
		{
			firePropertyChange("Clock Channel Change", null, newValue);
		}
	}
	
	public void setDataChannel(java.lang.String newValue) {
		String oldValue = dataChannel;
		dataChannel = newValue;
		
		// These events pass null as the old value, so listeners receive only the new channel name.
		firePropertyChange("Data Channel Change", null, newValue); 
	}

	public void setSource1(java.lang.String newValue) {
		String oldValue = source1;
		source1 = newValue;
	
		firePropertyChange("Source1 Change", null, newValue); 
	}
	
	public void setSource2(java.lang.String newValue) {
		String oldValue = source2;
		source2 = newValue;
	
		firePropertyChange("Source2 Change", null, newValue); 
	}
	
	public void setTriggerChannel(java.lang.String newValue) {
		String oldValue = triggerChannel;
		triggerChannel = newValue;
		
		firePropertyChange("Trigger Channel Change", null, newValue); 
	}

	public String getSource1() {
		return source1;
	}

	public String getSource2() {
		return source2;
	}
	
	/**
	 * Re-announces the stored channels that the current measurement uses. Eye diagrams and
	 * "Transmitter Rise and Fall Time" get data and trigger, the four skew measurements get
	 * source1 and source2, and the two Pk-Pk jitter measurements get clock and trigger. Any other
	 * algorithm name fires nothing.
	 */
	public void setSourceUIAfterRecall(){
		  String measName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
		  
		  if(measName.equals("Transmitter Eye Diagram")||measName.equals("Cable High-Amplitude Eye Diagram")||measName.equals("Cable Low-Amplitude Eye Diagram")||measName.equals("Receiver High-Amplitude Eye Diagram")||measName.equals("Receiver Low-Amplitude Eye Diagram")||measName.equals("Transmitter Rise and Fall Time"))
		  		{
			   		firePropertyChange("Data Channel Change", null, dataChannel);
			   		firePropertyChange("Trigger Channel Change", null, triggerChannel);
		  		}
		  		else if(measName.equals("Transmitter Intra-Pair Skew")||measName.equals("Cable Intra-Pair Skew")||measName.equals("Transmitter Inter-Pair Skew")||measName.equals("Cable Inter-Pair Skew"))
  				{
	  				firePropertyChange("Source1 Change", null, source1);
	  				firePropertyChange("Source2 Change", null, source2);
	  				
  				}
		  		  else if(measName.equals("Transmitter Pk-Pk Jitter")||measName.equals("Cable Pk-Pk Jitter"))
		  		  {
		  		  	 firePropertyChange("Clock Channel Change", null, clockChannel);
			   		 firePropertyChange("Trigger Channel Change", null, triggerChannel);
		  		  }  
		  }
}
