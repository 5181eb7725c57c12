/*
 * Logs results from a ResultProvider to a csv file whose path is getDirectory() + destination name
 * + ".csv". While the state is "On", this object is registered as a listener on the provider, and
 * each "result" or "results" event appends values to the file. setState switches that registration
 * through activate and deactivate, and setValueSource moves it to a new provider. propertyChange
 * also handles remote control properties for destination, state, reset and annotation. For
 * rejected input it refires the current value and rings the bell. saveToStream writes a "[Result
 * Logger]" section, and recallFromReader reads the same layout back.
 */
package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ScopeSystemInterface;

public class ResultLogger implements PropertyChangeListener, SaveRecallObject, Programmable
{

  private String destinationName;
  private String state = "Off";
  private ResultProvider fieldValueSource;

  protected PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

  protected final String endOfRecord = System.getProperty("line.separator");
  protected final String fileSeparator = System.getProperty("file.separator");
 public String directory;
  
 protected String annotateString = "";

/**
 * Starts with no value source, so nothing is logged until setValueSource supplies one.
 */
public ResultLogger()
{
  initialize();
}
 

 
public ResultLogger(ResultProvider port) { 
	super();
	basicSetValueSource(port);
	initialize();
}
 
 
/**
 * Returns true here, and setState restores the old state only when an override of this method
 * returns false.
 */
protected boolean activate()
{
  updateValueSource();
  if (null != getValueSource()) getValueSource().addPropertyChangeListener(this);
	return true;
}
 
 
public void addPropertyChangeListener(PropertyChangeListener listener) 
{
    propertyChange.addPropertyChangeListener(listener);
}
 

 
/**
 *  This adds the measurement results to a csv file.
 */

protected  void addResultsToFile(Vector results) 
{
	try 
    {
		RandomAccessFile file = new RandomAccessFile(getDirectory() + getDestinationName() + ".csv" , "rw");
		file.seek(file.length());
    Enumeration results_e = results.elements();
    while (results_e.hasMoreElements())
    {
    	// Each element must be a Double, and any other type throws into the catch below; lines
    	// written before that element stay in the file.
    	Double d = (Double) results_e.nextElement();
 	   	// Concatenation uses Double.toString, so 2.5 is written as "2.5\r\n".
 	   	file.writeBytes(d.doubleValue() + "\r\n");
	}
	file.close();
 	}
	catch (Exception e)
    {
		System.err.println("File Write Error");
	}
}
 

 
protected void addResultToFile(double value) {
	try 
    {
		RandomAccessFile file = new RandomAccessFile(getDirectory() + getDestinationName() + ".csv" , "rw");
		file.seek(file.length());
 	   	file.writeBytes(value + "\r\n");
		file.close();
	}
  
	catch (Exception e)
    {
		System.err.println("File Write Error");
    } 
}
  
 

protected void basicSetState(String newState)
{
	state = newState;
}
 


protected void basicSetValueSource(ResultProvider port)
{
	fieldValueSource = port;
}

 

 
protected void deactivate()
{
  if (null != getValueSource()) getValueSource().removePropertyChangeListener(this);
}
 

  
public String defaultSettingString() 
{
	return ("[Result Logger]\r\n" + "State=Off\r\n" + "Destination Name=results\r\n");
}
 

  
public void firePropertyChange(String name, Object from, Object to)
{
    propertyChange.firePropertyChange(name,from,to);
}
 


public String getAnnotateString()
{
 return annotateString;
}
 

  
public String getDestinationName() {
	return destinationName;
}

/**
 * The directory field, "fd0:/" after initialize, is used only when os.name is "VxWorks"; on any
 * other system, setDirectory has no effect on the path.
 */
public String getDirectory()
{
String OS = (String)System.getProperties().get("os.name"); 
if (OS.equals("VxWorks")) 
 {
  return directory;
 }
else
  {
   return "c:\\Temp\\";
  }
}

 


public String getState() {
	return state;
}
 


protected ResultProvider getValueSource()
{
	return fieldValueSource;
}

/**
 * basicSetState sets "Off" without calling activate or firing an event. The object registers with
 * the dispatcher only when the tekProgrammable system property is set.
 */
protected void initialize()
{
  if (null != System.getProperties().getProperty("tekProgrammable")) 
  {
    RemoteVariableDispatcher.getDispatcher().addProgrammable ((Programmable)this);
  }
 setDestinationName("results");
 basicSetState("Off");
 setDirectory("fd0:/");
}

  

 
public boolean isActive() {
	return getState().equalsIgnoreCase("On");
}
 




protected void processResultEvent(PropertyChangeEvent pce)
{
	// add the result to a csv file.
	addResultToFile(((Double)pce.getNewValue()).doubleValue());
}
 


protected void processResultsEvent(PropertyChangeEvent pce)
{
  // add the results to a csv file.
	addResultsToFile(getValueSource().getResults());
}

  
/**
 * The control properties are checked first, so they take effect in either state, while result
 * events are logged only while the logger is active.
 */
public void propertyChange (PropertyChangeEvent pce) 
{
  String propertyName = pce.getPropertyName();
  RemoteVariableDispatcher rvd = RemoteVariableDispatcher.getDispatcher();
  ScopeSystemInterface scopeSx = ScopeProxyRegistry.getRegistry().getScopeSystemProxy();
  if (propertyName.equals("loggerDestination")) 
  {
   	String newValue = (String) pce.getNewValue();
   	if (rvd.isValidFileName(newValue))
   	{
    	setDestinationName(newValue);
   	} 
  	else 
   	{
    	// Refiring the current name with a null old value makes listeners resync after rejected
    	// input.
    	firePropertyChange("loggerDestination", null, getDestinationName());
    	scopeSx.setBell();
   	}
  } 
 
  else if (propertyName.equals("loggerState")) 
  {
   	String newval = rvd.toOnOffString((String) pce.getNewValue());
   	if (newval != null) 
   	{
    	setState(newval);
   	} 
  	else 
   	{
    	firePropertyChange("loggerState", null, getState());
    	scopeSx.setBell();
  	}
  } 
 
  else if (propertyName.equals("logger") && ((String) pce.getNewValue()).equals("Reset")) 
  {
   	String result = "";
   	// A successful reset reports " ", and an active logger reports an error string instead.
   	if (false == isActive()) 
   	{
    		resetLogging();
    	result = " ";
   	} 
 
  	else 
   	{
    		result = "Error: Logger may not be reset when active";
   	}
 
  	firePropertyChange("logger",null,result);
  }
 
  else if (propertyName.equalsIgnoreCase("logAnnotate")) 
  {
   	setAnnotateString((String) pce.getNewValue());
  }
 
  else if (isActive()) 
  {
   	// A "result" event carries one Double as its new value, while a "results" event reads the
   	// provider's whole result vector.
   	if (propertyName.equals("result")) 
    {
    	processResultEvent(pce);
   	} 
    else if (propertyName.equals("results")) 
    {
   	 	processResultsEvent(pce);
    }
   }
} 
  

 
 

/**
 * The 500-character mark lets the reader rewind when the first line is not this section's header,
 * leaving it for other objects. If a value comes back as "invalid", the state falls back to "Off"
 * and the destination to "results".
 */
public void recallFromReader(BufferedReader br)  
{
 int index = 0;
 String temp = "";
 String ls = "Off";
 String lString;
 SaveRecallAppModel saveRecall = SaveRecallDispatcher.getSaveRecallAppModel();
 try 
   {
    br.mark(500);
   }
 catch (IOException ee)
   {
    System.err.println("Failed to mark Reader in RsultLogger recallFromReader \n");
    return;
   }
  try 
   {
    lString = br.readLine();
   }
 catch (IOException ee)
   {
    lString = "";
   }
 // A null line at end of input counts as "not the header".
 index = (null == lString) ? -1 : lString.indexOf("Result Logger");
 if (-1 == index)
   {
    //this is not the Result Logger line
    try 
    {
      br.reset();
    } 
   catch (IOException ee)
   {
     System.err.println("ResultLogger>>recallFromReader failed to reset Reader \n");
    }
    return;
   }
 else 
   {
    try 
    {
        ls = saveRecall.getStringFromReader(br);
        if (ls.equals("invalid")) ls = "Off";
        setState(ls);
        temp = saveRecall.getStringFromReader(br);
        if (temp.equals("invalid")) temp = "results";
        setDestinationName(temp);
    } 
   catch (Exception ee)
    {
    System.out.println("recallFromReader::BaseResultLogger Exception! \n");
    }
   }
 // skip the blank line that ends the section
 try 
    {
    // This consumes the blank line that saveToStream writes after the section.
    lString = br.readLine();
    } 
   catch (IOException ee)
    {
     System.out.println("recallFromReader::BaseResultLogger IOException! \n");
    }
 
}
 

  

public void removePropertyChangeListener(PropertyChangeListener listener) 
{
    propertyChange.removePropertyChangeListener(listener);
} 
  

  

/**
 * Opening with "rw" checks that the path can be created or opened. On failure, the message is
 * shown only on the Swing event thread and the file is kept. Otherwise the file is deleted, so
 * later appends start a new file.
 */
public void resetLogging()
{
	try 
    {
    
		RandomAccessFile file = new RandomAccessFile(getDirectory() + getDestinationName() + ".csv" , "rw");
 		file.close();
	}
 
	catch (Exception e) 
    {
	 	if (SwingUtilities.isEventDispatchThread ())
		{
	 		JOptionPane.showMessageDialog(null, e.getMessage()); 
  	}
	 	return ; 
	}	
	File file = new File( getDirectory() + getDestinationName() + ".csv" ) ;
	file.delete();
}
 
 

public void saveToStream(DataOutputStream ds) 
{
	String os = null;
	String lString = "[Result Logger]" + "\r\n" + "State=" + getState() + "\r\n" + "Destination Name=" +  getDestinationName() + "\r\n\r\n";
	try 
  	{
		ds.writeBytes(lString);
	}
 
  catch (IOException e)
  	{
      
  	}
}
 
public void setAnnotateString(String str)
{
  if (str.equals(getAnnotateString()))
   {
    return;
   }
  annotateString = str;
  firePropertyChange("logAnnotate",null,str);
}
 

 
public void setDestinationName(String name) {
	String oldValue = destinationName;
	// Example: "data.v1.csv" is stored as "data", and the new name is fired as
	// "loggerDestination".
	destinationName = stripFileExtension(name);
	firePropertyChange("loggerDestination",oldValue,destinationName);
}

/**
 * Sets the destination name, but leaves file extension
 */
public void setDestinationNameLeaveFileExt(String name) {
  String oldValue = destinationName;
  destinationName = name;
  firePropertyChange("loggerDestination",oldValue,destinationName);
}
 
public void setDirectory(String newdirectory)
{
 directory = newdirectory;
}

/**
 * Activation or deactivation happens only on a case-insensitive change, so "on" to "On"
 * re-registers nothing but still fires an event. On a failed activate, the swap makes the event
 * report the attempted state as old and the restored state as new.
 */
public void setState(String newState) 
{
	String oldState = state;
	state = newState;
	if (!state.equalsIgnoreCase(oldState)) {
   		if (isActive()) {
    		if (activate() == false) {
     		state = oldState;
     		oldState = newState;
   		}
	} else {
    		deactivate();
   		}
   	}
   	firePropertyChange("loggerState",oldState,state);
}
 


protected void setValueSource(ResultProvider port)
{
  // Switching to a different provider deletes the current csv. The listener moves to the new
  // provider only while the logger is active.
  if (port != getValueSource()) resetLogging();
  if (null != getValueSource()) getValueSource().removePropertyChangeListener(this);
  fieldValueSource = port;
  if (null != getValueSource()) 
  {
    if (isActive()) getValueSource().addPropertyChangeListener(this);
  }
}
 

 

/**
 * The name is cut at the first '.' only when the dot is not the first character, so ".log" stays
 * unchanged.
 */
public String stripFileExtension(String name)
{
 StringBuffer temp = new StringBuffer(name);
 String pt = ".";
 int index = temp.toString().indexOf(pt);
 if (index > 0)
 {
  temp = temp.delete(index,temp.length());
 }
 return (temp.toString());

}
 


/**
 * Empty hook that activate runs before adding the listener.
 */
protected void updateValueSource()
{
}
 


	/**
	 * Returns the three control names handled in propertyChange; "logAnnotate" is handled there
	 * but not listed.
	 */
	public java.util.Vector submitPropertyNames() {
    Vector v=  new Vector();
    v.addElement("loggerDestination");
    v.addElement("loggerState");
    v.addElement("logger");
	return v;
}
}
