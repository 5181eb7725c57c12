package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Mirrors the on/off state of gating to listeners and save files, and turns the vbar cursor
 * positions into a start and stop range in percent.
 */
public class PositionGate implements SaveRecallObject, Programmable
{
  
  private String fieldActive;

  protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);


public PositionGate() {
super();
  if (null != System.getProperties().getProperty("tekProgrammable")) {
    RemoteVariableDispatcher.getDispatcher().addProgrammable ((Programmable)this);
  }
  // Fires "gating" with a null old value, so listeners see the initial state.
  setActive("Off");
}
/**
* Add a PropertyChangeListener to the listener list. 
* @param listener A PropertyChangeListener object.
*/
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.addPropertyChangeListener(listener);
}
/*
 * The cursor position is expressed in percent (0 % to 100 %).
 * if position is  less than 0 %, then set it to 0 %
 * if position is more than 100%, then set it to 100 %
 */
public double clipValueToPercentRange(double cursorPct)
{
 if (cursorPct < 0.0) 
 {
  System.err.println("Cursor pct < 0 - clipping \n");
  cursorPct = 0;
 }
 if (cursorPct > 100.0) 
 {
  System.err.println("Cursor pct > 100 - clipping \n");
  cursorPct = 100.0;
 }
 return cursorPct;
}
public String defaultSettingString() {
	return ("[Position Gate]\r\n" + "State=Off" + "\r\n");
}
protected void ensureVbarsAreActive() {
   // some always active objects require that the system display vbars (if
   // something else isn't active.  
   CursorSystemInterface cs = 
      ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
   String s = cs.getFunction();
   // Any other function, VBARS included, is left unchanged.
   if (s.equals("OFF") || 
       s.equals("0") ||
       s.equals("HBARS")) {
      cs.setFunction("VBARS");
   }   
}
/**
* Fire a property change event.
* @param name The name of the property.
* @param from An object representing the value the property had before.
* @param to An object representing the value the property has after the event.
*/
public void firePropertyChange(String name, Object from, Object to) {
    propertyChange.firePropertyChange(name,from,to);
}
public String getActive() {
	return fieldActive;
}
/**
 * Start position is that specified by the lesser of the vbars
 */
public double getStartPosition() 
{
 double rval = 0.0;
 double vbar1 = 0.0;
 double vbar2 = 0.0;
 if (isActive()) 
 {
  vbar1 = ScopeProxyRegistry.getRegistry().getCursorSystemProxy().getVbarsPosition1AsPercent();
  vbar2 = ScopeProxyRegistry.getRegistry().getCursorSystemProxy().getVbarsPosition2AsPercent();
  if (vbar1 < vbar2) 
  {
   rval = vbar1;
  } else 
  {
   rval = vbar2;
  }
  // Vbars at 30 % and -5 % give a start of 0 % after clipping.
  rval= clipValueToPercentRange(rval);
 } 
 return rval;
}
/**
 * Stop position is that specified by the greater of the vbars
 */
public double getStopPosition() 
{
 double rval = 0.0;
 double vbar1 = 0.0;
 double vbar2 = 0.0;
 // use defaults if not active
 if (isActive()) 
 {
  vbar1 = ScopeProxyRegistry.getRegistry().getCursorSystemProxy().getVbarsPosition1AsPercent();
  vbar2 = ScopeProxyRegistry.getRegistry().getCursorSystemProxy().getVbarsPosition2AsPercent();
   if (vbar1 > vbar2) 
  {
   rval = vbar1;
  } else 
  {
   rval = vbar2;
  }
  // Vbars at 40 % and 120 % give a stop of 100 % after clipping.
  rval= clipValueToPercentRange(rval);
 } else 
 {
  // When the gate is off the range covers everything: start stays 0 % and stop is 100 %.
  rval = 100.0;
 } 
return rval;
}
protected boolean isActive() {
	// The check ignores case, but setActive switches to vbars only on the exact string "On".
	return getActive().equalsIgnoreCase("On");
}
public void propertyChange (PropertyChangeEvent pce) 
{
  String propertyName = pce.getPropertyName();
  RemoteVariableDispatcher rvd = RemoteVariableDispatcher.getDispatcher();
  if (propertyName.equals("gating")) 
  {
    // An unrecognised value leaves the state as it was.
    String txt = rvd.toOnOffString((String) pce.getNewValue());
    if (txt != null) 
  {
    setActive(txt);
    }
  } 
}
public void recallFromReader(BufferedReader br)  
{
 int index = 0;
 String ls = "Off";
 String lLine = "";
 try 
   {
    // The mark lets a line that is not this section's header be pushed back for the next object;
    // the reset fails if more than 500 characters were read since the mark.
    br.mark(500);
   }
 catch (IOException ee)
   {
    System.err.println("Failed to mark Reader in recallFromReader::PositionGate \n");
    return;
   }
  try 
   {
    lLine = br.readLine();
    if (null == lLine)
    {
     lLine = "";
    }
   }
 catch (IOException ee)
   {
    lLine = "";
   }
 index = lLine.indexOf("Position Gate");
 if (-1 == index)
   {
    //this is not the Position Gate line
    try 
    {
      br.reset();
    } 
   catch (IOException ee)
   {
     System.err.println("PositionGate>>recallFromReader failed to reset Reader \n");
    }
    return;
   }
 else 
   {
    try 
    {
      //read one more line
    ls = br.readLine();
    } 
   catch (IOException ee)
    {
    // A failed read recalls the gate as off.
    ls = "=Off";
    }
    index = ls.indexOf("=");
    // Takes everything after the first '=', so "State=On" gives "On"; a line without '=' is used
    // whole.
    setActive(ls.substring(1+index));
   }
}
/**
* Remove a PropertyChangeListener from the listener list. 
* @param listener A PropertyChangeListener object.
*/
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.removePropertyChangeListener(listener);
}
public void saveToStream(DataOutputStream ds) 
{
 String  os = null;
 String lString = "[Position Gate]" + "\r\n" + "State=" + getActive() + "\r\n";
 try 
    {
	    ds.writeBytes(lString);
    }
  catch (IOException e)
    {
    }
}
public void setActive(String newValue) {
	if (newValue.equals("On")) {
		// Turning the gate on switches the cursor system to vertical bars when it shows none or
		// horizontal bars, because start and stop are read from the vbar positions.
		ensureVbarsAreActive();
	}
	String oldValue = fieldActive;
	fieldActive = newValue;
	firePropertyChange("gating",oldValue,newValue);
}
	public Vector submitPropertyNames() {
    Vector v=  new Vector();
    v.addElement("gating");
return v;
}
}
