package tek.apps.dso.dvi.utils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

/**
 * Provides an object for notifying the status change.  The intended
 * user interface for this object is by implementing the
 * PropertyChangeListener.
 * 
 */
public class StatusNotifier
{

///////////////////////////////////////////////////////////////////////////
//                       STATIC MEMBER DATA                              //
///////////////////////////////////////////////////////////////////////////

/**
 * Stores the single instance of the state notifier.
 */
	private static StatusNotifier thisNotifier;


///////////////////////////////////////////////////////////////////////////
//                      PRIVATE MEMBER DATA
///////////////////////////////////////////////////////////////////////////
	
	private static Hashtable StatusTable;

///////////////////////////////////////////////////////////////////////////
//                      CONSTRUCTORS
///////////////////////////////////////////////////////////////////////////
	
/**
 * Private constructor. No object creation for this class beyond itself.
 **/
	private StatusNotifier(){}

///////////////////////////////////////////////////////////////////////////
//                    STATIC METHODS
///////////////////////////////////////////////////////////////////////////

/**
 * Singlton style return method. Used for single instance of
 *  StatusNotifier object.
 */
	public static StatusNotifier getNotifier()
	{
		// Built lazily, so all callers and listeners share this one instance.
		if (thisNotifier == null)
			thisNotifier = new StatusNotifier();

		return thisNotifier;
	}
	
///////////////////////////////////////////////////////////////////////////
//                    NON-STATIC MEMBERS
///////////////////////////////////////////////////////////////////////////
    
    /**
     *  Support for the property change listeners.
     */
    protected PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);


///////////////////////////////////////////////////////////////////////////
//                METHODS FOR INTEFACING WITH PROPERTY CHANGE
///////////////////////////////////////////////////////////////////////////

/**
 * Adds a property listener with the class
 */
	public void addPropertyChangeListener(PropertyChangeListener frame)
	{
		// The same listener added twice receives each event twice, and each remove takes out one
		// registration.
		propertyChange.addPropertyChangeListener(frame);
	}

/**
 * Fires the property change.
 */
	protected void firePropertyChange(String property, Object oldValue, Object newValue) 
	{
		// PropertyChangeSupport fires whenever the old value is null. Because callers pass null,
		// every notification is delivered, even a repeat of the same message.
		propertyChange.firePropertyChange(property, oldValue, newValue);
	}

/**
* Notifies a change in the status of the application.
*/
	public void notifyStatus(int state, String message)
	{
		// Any other state value is dropped without firing an event.
		switch(state)
		{
			case 1: // menu state
				firePropertyChange("MENU_STATE", null, message);
				break;
			case 2: // hint state
				firePropertyChange("HINT_STATE", null, message);
				break;
			case 3: // sequencer state
				firePropertyChange("SEQUENCER_STATE", null, message);
				break;
			default:
				break;
		}
	}



/**
 * Removes a property listener with the class
 */
	public void removePropertyChangeListener(PropertyChangeListener frame)
	{
		propertyChange.removePropertyChangeListener(frame);
	}




}
