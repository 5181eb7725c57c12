package tek.apps.dso.dvi.data;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.EyeConfigInterface;
import tek.apps.dso.dvi.utils.DVIPropertyChangeSupport;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * Eye diagram settings: number of eyes, VSwing mode, user value and pattern. Every setter fires a
 * property change event. The settings are saved and recalled as an "[Eye Config Module]" section.
 */
public class DVIEyeConfigData extends DVIPropertyChangeSupport implements EyeConfigInterface, SaveRecallObject
{
	/*
	 * Constructor for the DVIEyeConfigData Class
	 * 
	 * @pre none
	 * @post none
	 */
	public DVIEyeConfigData()
	{

	}
	/**
	 * Keys and order must match saveToStream and the read order in recallFromReader. The leading
	 * space in the VSwing mode value is part of the value and matches the vSwingMode initializer.
	 */
	public String defaultSettingString()
	{
		StringBuffer dataBuffer = new StringBuffer() ;
		dataBuffer.append("[Eye Config Module]").append("\r\n") ;
		dataBuffer.append("Number of Eyes=").append(2).append("\r\n") ;
		dataBuffer.append("VSwing Mode=").append(" VSwing Mode Pattern").append("\r\n") ;
		dataBuffer.append("VSwing User Value=").append(0.4).append("\r\n") ;
		dataBuffer.append("VSwing Pattern=").append("VSwing Prp").append("\r\n").append("\r\n") ;
		return (dataBuffer.toString()) ;
	}
    /*
     * Returns the number of eye
     *
     * @pre none
     * @return The number of eyes
     * @post none
     */
    public int getNumberOfEye()
    {
    	return numberOfEye ;
    }
    
	   /*
     * Returns the user defined value   
     *
     * @pre none 
     * @return The user defined value of type double
     * @post none
     */
    public double getUserValue()
    {
        // Returns the same field as getVswingUserValue.
        return userVal ;
    }
    
    /*
     * Returns the VSwing mode
     *
     * @pre none 
     * @return The VSwing mode
     * @post none
     */
    public String getVSwingMode()
    {
    	return vSwingMode ;
    }
	
    /*
     * Returns the VSwing Pattern
     *
     * @pre none 
     * @return The VSwing pattern
     * @post none
     */
    public String getVSwingPattern()
    {
    	return vSwingpattern ;
    }
	
    /*
     * Returns the VSwing User Value
     *
     * @pre none 
     * @return The VSwing user value
     * @post none
     */
    public double getVswingUserValue()
    {
    	return userVal ;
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
			// This uses the same mark and reset scheme as the common module. Only the header line
			// is read before a possible reset, which stays within the 500-character limit.
			reader.mark(500) ;
		}
		catch (IOException ioex)
		{
			System.err.println("Failed to mark Reader in recallFromReader::Eye Config Module  \n") ;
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
		if (null == line)
			line = "" ;
		if (-1 == line.indexOf("Eye Config Module"))
		{
			try
			{
				reader.reset() ;
			}
			catch (IOException ioex)
			{
				System.out.println("recallFromReader::Eye Config Module  failed to reset Reader \n") ;
			}
		}
		else
		{
			try
			{
				
				// Values are read in saved order. The eye count is truncated to an int, so 2.9
				// becomes 2.
				int noChannels = (int)saveRecall.getDoubleFromReader(reader) ; // No of Eyes
				setNumberOfEye(noChannels) ;
				
				String vswingMode = saveRecall.getStringFromReader(reader) ; // V Swing Mode
				setVSwingMode(vswingMode) ;

				double vSwingUserValue = saveRecall.getDoubleFromReader(reader) ; // V Swing User value
				setVSwingUserValue(vSwingUserValue) ;
				
				String vSwingPattern = saveRecall.getStringFromReader(reader) ; // V Swing Pattern
				setVSwingPattern(vSwingPattern) ;
			}
			catch (Exception e)
			{
				// A failure keeps the fields set before it and leaves the rest unchanged.
				System.out.println("recallFromReader::Eye Config Module  Exception \n") ;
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
		StringBuffer dbuff = new StringBuffer() ;
		dbuff.append("[Eye Config Module]").append("\r\n") ;

		String algoName = DVIApp.getApplication().getMeasurement().getAlgorithmName() ;
				
		dbuff.append("Number of Eyes=").append(getNumberOfEye()).append("\r\n") ;		
		dbuff.append("VSwing Mode=").append(getVSwingMode()).append("\r\n") ;
		dbuff.append("VSwing User Value=").append(getVswingUserValue()).append("\r\n") ;
		dbuff.append("VSwing Pattern=").append(getVSwingPattern()).append("\r\n").append("\r\n") ;

		try
		{
			// writeBytes keeps only the low byte of each character. A write failure is dropped
			// without any message.
			ostream.writeBytes(dbuff.toString()) ;
		}
		catch (IOException e)
		{
		}
	}
	
	   /*
     * Sets the number of eye.
     *
     * @pre none 
     * @param eye number of eye to set 
     * @return none 
     * @post none
     */
    public void setNumberOfEye(int eye)
    {
    	int oldEye = numberOfEye ;
    	numberOfEye = eye ;
        // Listeners match on this property name exactly, so it must stay in step with them.
        firePropertyChange("NumberOfEye", new Integer(oldEye), new Integer(eye)) ;
    }
    
    /*
     * Sets the VSwing mode
     *
     * @pre none 
     * @param vSwingMode the VSwing mode value to set  
     * @return none 
     * @post none
     */
    public void setVSwingMode(String vSwingMode)
    {
    	String oldMode = this.vSwingMode ;
    	this.vSwingMode = vSwingMode ;
        firePropertyChange("VSwing Mode Change", oldMode, vSwingMode) ;
    }
	  
	  /*
     * Sets the VSwing pattern
     *
     * @pre none 
     * @param vSwingp one of vSwing pattern value to set  
     * @return none 
     * @post none
     */
    public void setVSwingPattern(String vSwingp)
    {
    	String oldpat = this.vSwingpattern ;
    	vSwingpattern = vSwingp ;
        firePropertyChange("VSwing Pattern Change", oldpat, vSwingp) ;
    }
    
    /*
     * Sets the VSwing user defined value
     *
     * @pre none 
     * @param uservalue user defined value to set  
     * @return none 
     * @post none
     */
    public void setVSwingUserValue(double uservalue)
    {
    	double old = userVal ;
    	userVal = uservalue ;
        firePropertyChange("Vswing User Value", new Double(old), new Double(uservalue)) ;
    }
    
	// Configuration Settings
	private String vSwingpattern = "VSwing Prp" ;
	/**
	 * These defaults are repeated in defaultSettingString; change both together.
	 */
	private double userVal = 0.4 ;
	private String vSwingMode = " VSwing Mode Pattern" ;
	private int numberOfEye = 2 ;	        
}
