package tek.apps.dso.dvi.interfaces;

import java.beans.PropertyChangeListener;

/**
 * <P>This interface describes the Observer pattern. Any
 * class that implements this interface will have the following functionalities:
 * </p>
 * <UL>
 *  <LI>Maintains a list of listeners for property change events. There can be more than one listener
 * interested in the change events of any property.</LI>
 *  <LI>Support for a ProperyChangeEvent and the notification of listeners
 *  of changes to bound properties. Bound Properties are properties where any change
 *  to its values must be reported to all listeners.</LI>
 * </UL>
 * The PropertyChangeEvents stores the name of the property that has changed, its old and
 * its new values. By storing both values the classes interested in this changes will not have
 * to query the current values or maintain the current values to determine if the
 * change occurred is relevant.
 */
public interface PropertyChangeSupportInterface {

  // Add a PropertyChangeListener for a specific property.  The listener will be invoked only when a call
  // on firePropertyChange specifies the named property.
  public void addPropertyChangeListener( final String propertyName, final PropertyChangeListener listener );

  // Add a PropertyChangeListener for all properties.  The listener will be invoked for any call to
  // firePropertyChange, regardless of the property name specified.
  public void addPropertyChangeListener( final PropertyChangeListener listener );

  // Remove a PropertyChangeListener.
  public void removePropertyChangeListener( final PropertyChangeListener listener );

  // Report a bound property update to any registered listeners.
  public void firePropertyChange( final String propertyName, final Object oldValue, final Object newValue );
 

}
