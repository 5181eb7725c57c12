// Stand-in for the vendor widget kit's tek.swing.support.KnobControllerModel: the value, range, step and units
// behind a knob-driven numeric input. setValue fires "value" (old and new as Double, source this model) when
// the value changes. The model does not clamp; the knob and the keypad keep values in range.
package tek.swing.support;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class KnobControllerModel
{
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private double value = 0.0;
    private double minimumValue = -Double.MAX_VALUE;
    private double maximumValue = Double.MAX_VALUE;
    private double resolution = 1.0;
    private String units = "";

    public KnobControllerModel()
    {
        super();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changes.addPropertyChangeListener(listener);
    }

    public double getValue()
    {
        return value;
    }

    public void setValue(double newValue)
    {
        double oldValue = value;
        value = newValue;
        changes.firePropertyChange("value", Double.valueOf(oldValue), Double.valueOf(newValue));
    }

    public double getMinimumValue()
    {
        return minimumValue;
    }

    public void setMinimumValue(double minimumValue)
    {
        this.minimumValue = minimumValue;
    }

    public double getMaximumValue()
    {
        return maximumValue;
    }

    public void setMaximumValue(double maximumValue)
    {
        this.maximumValue = maximumValue;
    }

    public double getResolution()
    {
        return resolution;
    }

    public void setResolution(double resolution)
    {
        this.resolution = resolution;
    }

    public String getUnits()
    {
        return units;
    }

    public void setUnits(String units)
    {
        this.units = units;
    }
}
