// Stand-in for the vendor measurement framework's tek.dso.meas.MeasurementAlgorithm: one algorithm of a
// tek.dso.meas.AbstractMeasurement, known by its name, with property change support. The constructor
// leaves initialize() to the subclass.
package tek.dso.meas;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class MeasurementAlgorithm
{
    protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
    private final AbstractMeasurement measurement;

    public MeasurementAlgorithm(AbstractMeasurement measurement)
    {
        this.measurement = measurement;
    }

    protected AbstractMeasurement getMeasurement()
    {
        return measurement;
    }

    public abstract String getName();

    protected void initialize()
    {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChange.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChange.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    }
}
