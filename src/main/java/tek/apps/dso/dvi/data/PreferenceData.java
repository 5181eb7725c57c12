/*
 * Holds the user preferences that steer a run (cursor use, several prompt switches, report
 * display, zoomed eye in reports, acquisition count and cable eye test point) and saves and
 * recalls them as a "[Prefrences Module]" block of a session text. Each setter stores its value
 * and fires a named property change with the boxed old and new values. The constructor replaces
 * the built-in acquisition count with a default read from the application's file values, chosen by
 * scope type. recallFromReader reads nine values in the order saveToStream writes them and passes
 * each through its setter, so listeners hear of the recalled state.
 */
package tek.apps.dso.dvi.data;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.PreferencesInterface;
import tek.apps.dso.dvi.interfaces.PropertyChangeSupportInterface;
import tek.apps.dso.dvi.utils.DVIPropertyChangeSupport;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * This class has all the preferences required to run the application. 
 *
 * The following are among the attributes exposed as properties by this class:
 *
 * - Number Of Acquistions
 * - Prompt before connecting Signal
 * - manual option for cursors
 */
public class PreferenceData extends DVIPropertyChangeSupport implements 	PreferencesInterface, PropertyChangeSupportInterface, SaveRecallObject
{

	/**
	 * The 1000000 acquisition count is always replaced in the constructor. The other initial
	 * values, including those of the fields declared lower down, match what defaultSettingString
	 * writes.
	 */
	private boolean cursorEnabled = false;
	private long numberOfacq = 1000000;
	private int numberOfEye = 2;
	private boolean showReport = true;
	private boolean recoveredClock = true;
	private boolean promptEnabled = true;
	/**
	 * Needs DVIApp.getApplication() and its file values to be available, because the default
	 * acquisition count is read from them: the 6K value when is6kScope is true, otherwise the
	 * general one.
	 */
	public  PreferenceData()
	{
	if(DVIApp.getApplication().is6kScope())
			numberOfacq = (long) DVIApp.getApplication().getFileValue().getDefAcqNum6K();
		else
			numberOfacq = (long) DVIApp.getApplication().getFileValue().getDefAcqNum();
	}	
	
	/**
	 * Lists the same nine entries, in the same order, as saveToStream, filled with fixed defaults.
	 * The acquisition count uses the same scope-type choice as the constructor.
	 */
	public String defaultSettingString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("[Prefrences Module]").append("\r\n");
			sb.append("Use cursors for testing=").append(false).append("\r\n");
			sb.append("Prompt for signal connection=").append(true).append("\r\n");
	 		sb.append("Prompt for deleting ref=").append(true).append("\r\n");
			sb.append("Show report after generation=").append(true).append("\r\n");
	 		sb.append("Use zoomed eye in report=").append(true).append("\r\n");
	 		if(DVIApp.getApplication().is6kScope())
    			sb.append("Number of Acquistions=").append(DVIApp.getApplication().getFileValue().getDefAcqNum6K()).append("\r\n");
	 		else
	 			sb.append("Number of Acquistions=").append(DVIApp.getApplication().getFileValue().getDefAcqNum()).append("\r\n");
	 		sb.append("Prompt for result reset=").append(true).append("\r\n");
	 		sb.append("Prompt for Tbit vaidity=").append(true).append("\r\n");
	 		sb.append("Cable Eye Diagrm Test Point=").append("Test at TP2&TP3").append("\r\n");
			sb.append("\r\n");
			return sb.toString();
		}
		
	public long getNumberOfAcq()
	{
		return numberOfacq;
	}	
	
 	public boolean isCursorEnabled()
 	{
		 return cursorEnabled;

	}
public boolean isPromptEnabled() 
{
	return promptEnabled;
}	
 	
	/**
	 * Returns the recoveredClock field, which setRefDeletion and the third recalled value set.
	 */
	public boolean isRefDeleted()
	{
		return recoveredClock;
	}

 	public boolean isShowReport()
	{
		return showReport;
	}

/**
 * Checks whether the next line is this module's header. If it is not, the reader is reset so
 * another module can read that line. Otherwise the nine preference values that follow are parsed
 * and applied.
 */
public void recallFromReader(BufferedReader reader) 
		{
			final String EMPTY_STRING = "";
			final String MODULE = "Prefrences Module";
			int index = 0;
			SaveRecallAppModel recaller = SaveRecallDispatcher.getSaveRecallAppModel();			
			try
			{
				// The mark lets a header line that belongs to some other module be pushed back by
				// reset; that reset fails if more than 500 characters are read after the mark. If
				// marking itself fails, nothing is recalled.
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
			
			// End of stream gives null, which is treated like an empty line and so takes the
			// not-found path.
			if(null == headerString)
			{
				headerString= EMPTY_STRING;
			}
			
			 // The module name is matched anywhere in the line, so the bracketed header written by
			 // saveToStream is found.
			 index = headerString.indexOf(MODULE);
			 if(-1 == index)
			 {
			 		//No PreferencesData data in session file.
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
			 	//PreferencesData is there in the session file
			 	
			 	try
				{
						
		            // Each boolean is true only when the text equals "true", ignoring case.
		            // Anything else, such as "yes" or "1", gives false.
		            if((recaller.getStringFromReader(reader)).equalsIgnoreCase("true"))
		            {
		            	setCursorEnabled(true);
		            }         
					else
					{
						setCursorEnabled(false);
					}
		            if((recaller.getStringFromReader(reader)).equalsIgnoreCase("true"))
		            {
		            	setPromptEnabled(true);
		            }         
					else
					{
						setPromptEnabled(false);
					}
						
					if((recaller.getStringFromReader(reader)).equalsIgnoreCase("true"))
		            {
		            	setRefDeletion(true);
		            }         
					else
					{
						setRefDeletion(false);
					}
						
                    if((recaller.getStringFromReader(reader)).equalsIgnoreCase("true"))
		            {
		            	setShowReport(true);
		            }         
					else
					{
						setShowReport(false);
					}
					if((recaller.getStringFromReader(reader)).equalsIgnoreCase("true"))
		            {
		            	setZoomedEye(true);
		            }         
					else
					{
						setZoomedEye(false);
					}
					
					// The sixth value is read as a double and truncated toward zero, so 250000.9
					// becomes 250000.
					setNumberOfAcq((long)(recaller.getDoubleFromReader(reader)));					
					
					if((recaller.getStringFromReader(reader)).equalsIgnoreCase("true"))
		            {
		            	setPromptResultReset(true);
		            }         
					else
					{
						setPromptResultReset(false);
					}
					if((recaller.getStringFromReader(reader)).equalsIgnoreCase("true"))
		            {
		            	setPromptTbitValidity(true);
		            }         
					else
					{
						setPromptTbitValidity(false);
					}
				
					// The test point string is stored exactly as read, with no check against known
					// values.
					setTestPoint(recaller.getStringFromReader(reader));						
							
				}
				catch(Exception e)
				{
					// Any exception ends the recall here. Values set before it keep their recalled
					// state, and later ones keep their earlier values.
					System.out.println("recallFromReader::Exception occured in "+MODULE+" \n");
				}					
			}																			
			
		}		

/**
 * Method to saveTo Stream
 */
public void saveToStream(DataOutputStream dos)
{
	StringBuffer sb = new StringBuffer();
	
	sb.append("[Prefrences Module]").append("\r\n");
	sb.append("Use cursors for testing=").append(isCursorEnabled()).append("\r\n");
	sb.append("Prompt for signal connection=").append(isPromptEnabled()).append("\r\n");
	sb.append("Prompt for Deleting Ref=").append(isRefDeleted()).append("\r\n");
   	sb.append("Show report after generation=").append(isShowReport()).append("\r\n");
   	sb.append("Use zoomed eye in report=").append(isZoomedEye()).append("\r\n");
   	sb.append("Number of Acquistions=").append(getNumberOfAcq()).append("\r\n");
   	sb.append("Prompt for result reset=").append(isPromptResultReset()).append("\r\n");
   	sb.append("Prompt for Tbit vaidity=").append(isPromptTbitValidity()).append("\r\n");
   	sb.append("Cable Eye Diagrm Test Point=").append(getTestPoint()).append("\r\n");
	sb.append("\r\n");

	try
	 {
		 // writeBytes keeps only the low byte of each char. A write failure is dropped, leaving
		 // the stream with whatever was written before it.
		 dos.writeBytes(sb.toString());
     }
	catch(IOException ioe)
	{
	 	 	//unable to save to stream. ignore.  
	}
}	

	public void setCursorEnabled(boolean state)
	{
		boolean oldValue = cursorEnabled;
		cursorEnabled = state; 
		firePropertyChange("Cursor Enabling for eye", new Boolean(oldValue), new Boolean(state)); 
	}
	
	/**
	 * Listeners follow this value under the property name "Minimum Acq", not under the field name.
	 */
	public void setNumberOfAcq(long value)
	{
		long oldValue = numberOfacq;
		numberOfacq = value;
		firePropertyChange("Minimum Acq", new Long(oldValue), new Long(value)); 
	}

	public void setPromptEnabled(boolean state)
	{
		boolean oldValue = promptEnabled;
		promptEnabled = state; 
		
		firePropertyChange("Prompt Enabling for eye", new Boolean(oldValue), new Boolean(state)); 
		
	}
	
	/**
	 * Stores into recoveredClock, the field isRefDeleted reads, and fires "RefDeletion".
	 */
	public void setRefDeletion(boolean state)
	{
		boolean oldvalue = recoveredClock;
		recoveredClock = state;
		firePropertyChange("RefDeletion", new Boolean(oldvalue), new Boolean(state)); 

	}
	
	public void setShowReport(boolean state)
	{
		boolean oldValue = showReport;
		showReport = state; 
		
		firePropertyChange("ReportShowState", new Boolean(oldValue), new Boolean(state)); 
	}
	
	private boolean zoomedEye =true;
	public boolean isZoomedEye() {
		return zoomedEye;
	}
	public void setZoomedEye(boolean zoomedEye) {
		boolean oldValue = this.zoomedEye;
		this.zoomedEye = zoomedEye;
		 		
		firePropertyChange("Zoomed Eye in Report", new Boolean(oldValue), new Boolean(zoomedEye)); 
	}
	private boolean promptResultReset = true;
	
	public boolean isPromptResultReset() {
		return promptResultReset;
	}
	public void setPromptResultReset(boolean promptResultReset) {
		boolean oldValue = this.promptResultReset;
		this.promptResultReset = promptResultReset;
		
		firePropertyChange("Prompt Enabling for Result Reset", new Boolean(oldValue), new Boolean(promptResultReset)); 
	}
	private boolean promptTbitValidity = true;
	public boolean isPromptTbitValidity() {
		return promptTbitValidity;
	}
	public void setPromptTbitValidity(boolean promptTbitValidity) {
		boolean oldValue = this.promptTbitValidity ;
		this.promptTbitValidity  = promptTbitValidity;
		
		firePropertyChange("Prompt Enabling for Tbit Validity", new Boolean(oldValue), new Boolean(promptTbitValidity)); 
	}
	private String testPoint = "Test at TP2&TP3";
	
	public String getTestPoint() {
		return testPoint;
	}

	/**
	 * Unlike the channel setters in this package, this one passes the real previous value as the
	 * event's old value.
	 */
	public void setTestPoint(String tp) {
		String oldValue = this.testPoint;
		this.testPoint = tp;
		firePropertyChange("Test Point Change", oldValue, tp);
	}
	
	
}
