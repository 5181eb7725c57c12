// Stand-in for the vendor measurement framework's tek.dso.meas.AbstractMeasurement: a measurement that holds
// its algorithms by name (addAlgorithm), selects one by name through the overridable setAlgorithm, and
// reports changes through its property change support. The constructor leaves registering the algorithms
// (initializeAvailableAlgorithms) to the subclass.
package tek.dso.meas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

import tek.util.Programmable;

public abstract class AbstractMeasurement implements Programmable
{
    protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
    private final Hashtable availableAlgorithms = new Hashtable();
    private MeasurementAlgorithm algorithm = null;

    protected AbstractMeasurement()
    {
        super();
    }

    protected Hashtable getAvailableAlgorithms()
    {
        return availableAlgorithms;
    }

    protected void initializeAvailableAlgorithms()
    {
    }

    /**
     * Registers the algorithm under its getName(); a later one with the same name replaces it.
     */
    public void addAlgorithm(MeasurementAlgorithm newAlgorithm)
    {
        availableAlgorithms.put(newAlgorithm.getName(), newAlgorithm);
    }

    /**
     * Selects the registered algorithm of that name through setAlgorithm; an unknown name changes
     * nothing.
     */
    public void selectAlgorithmNamed(String name)
    {
        MeasurementAlgorithm named = (MeasurementAlgorithm) availableAlgorithms.get(name);
        if (named != null)
        {
            setAlgorithm(named);
        }
    }

    public MeasurementAlgorithm getAlgorithm()
    {
        return algorithm;
    }

    protected void setAlgorithm(MeasurementAlgorithm newAlgorithm)
    {
        algorithm = newAlgorithm;
    }

    /**
     * Name of the selected algorithm, "" before one is selected.
     */
    public String getAlgorithmName()
    {
        return algorithm == null ? "" : algorithm.getName();
    }

    public void propertyChange(PropertyChangeEvent event)
    {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChange.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChange.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChange.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChange.removePropertyChangeListener(propertyName, listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    }
}
