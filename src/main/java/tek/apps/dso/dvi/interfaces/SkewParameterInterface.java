/*
 * Declares a hysterisis value with get and set, plus the four listener methods of
 * PropertyChangeSupportInterface written out instead of inherited, so implementers are not
 * subtypes of that interface.
 */
package tek.apps.dso.dvi.interfaces;

import java.beans.PropertyChangeListener;

public interface SkewParameterInterface
{

	public void   addPropertyChangeListener( final PropertyChangeListener listener );
	public void   addPropertyChangeListener( final String propertyName, final PropertyChangeListener listener );	
	public void   firePropertyChange( final String propertyName, final Object oldValue, final Object newValue );
	public void   removePropertyChangeListener( final PropertyChangeListener listener );
	

	public double getHysterisis();
	public void   setHysterisis( double hysterisis );	

}
