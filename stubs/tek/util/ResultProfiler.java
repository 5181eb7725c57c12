// Stand-in for the vendor utility framework's tek.util.ResultProfiler (used only by code nothing calls):
// a profile of results that can be switched on and off and reports changes as property changes.
package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class ResultProfiler implements PropertyChangeListener, DataProvider
{
    protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
    private boolean active = false;

    protected void activate()
    {
        active = true;
    }

    protected void deactivate()
    {
        active = false;
    }

    public boolean isActive()
    {
        return active;
    }

    public abstract int getLength();

    public abstract String getDestinationName();

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void propertyChange(PropertyChangeEvent event)
    {
    }
}
