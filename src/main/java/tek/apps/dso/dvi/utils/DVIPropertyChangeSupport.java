/*
 * Wraps a java.beans PropertyChangeSupport so that the application's property-change interface can
 * register listeners, remove them and fire events through one object. Events carry this wrapper as
 * their source.
 */
package tek.apps.dso.dvi.utils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.apps.dso.dvi.interfaces.PropertyChangeSupportInterface;

/**
 * Delegates property change listener handling to a PropertyChangeSupport.
 */
public class DVIPropertyChangeSupport
	implements PropertyChangeSupportInterface
{
	/**
	 * Package-visible delegate that holds the listener lists; created once in the constructor.
	 */
	PropertyChangeSupport aSupport;

	public DVIPropertyChangeSupport()
	{
		super();
        // Passing this makes every fired PropertyChangeEvent report the wrapper, not the delegate,
        // as its source.
        aSupport = new PropertyChangeSupport(this);
	}
	
	/* (non-Javadoc)
	 * @see tek.apps.dso.dvi.interfaces.PropertyChangeSupportInterface#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener alistener)
	{
        aSupport.addPropertyChangeListener(alistener);
	}

	/* (non-Javadoc)
	 * @see tek.apps.dso.dvi.interfaces.PropertyChangeSupportInterface#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener(
		String propertyName,
		PropertyChangeListener listener)
	{
        // Listeners added here are notified only for the named property.
        aSupport.addPropertyChangeListener(propertyName, listener);
	}

	/* (non-Javadoc)
	 * @see tek.apps.dso.dvi.interfaces.PropertyChangeSupportInterface#firePropertyChange(java.lang.String, java.lang.Object, java.lang.Object)
	 */
	public void firePropertyChange(
		String propertyName,
		Object oldValue,
		Object newValue)
	{
        // PropertyChangeSupport skips notification when old and new values are equal and non-null,
        // so firing an unchanged value reaches no listener.
        aSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/* (non-Javadoc)
	 * @see tek.apps.dso.dvi.interfaces.PropertyChangeSupportInterface#removePropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener alistener)
	{
		// Only the form without a property name is offered, so it removes listeners registered
		// through the one-argument add.
		aSupport.removePropertyChangeListener(alistener);
	}

}
