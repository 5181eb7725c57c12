// Part of the oscilloscope stand-in: the front-panel bridge (tek.apps.dso.proxies.ApplicationBridgeInterface).
// There is no physical knob: the knob settings are kept and the value is read back clamped.
package tek.apps.dso.proxies.sim;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.GPKnobOwner;

/**
 * Knob settings are only stored here, and getKnobValue clamps the stored value into min..max, e.g.
 * min 0, max 10, value 12 reads 10; knobChangeEventReceived fires "knobValue" only while active,
 * to an owner that is a PropertyChangeListener.
 */
public class SimApplicationBridge extends ScpiProxy implements ApplicationBridgeInterface {

    private PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private GPKnobOwner knobOwner;
    private boolean knobActive;
    private double knobMin = -Double.MAX_VALUE;
    private double knobMax = Double.MAX_VALUE;
    private double knobResolution;
    private double knobValue;
    private String knobUnits = "";
    private String knobLabel = "";
    private boolean extAppRunning;

    public SimApplicationBridge(SimulatedScope scope) {
        super(scope);
    }

    /** The owner hears "knobValue" changes when it listens for property changes. */
    public void setKnobOwner(GPKnobOwner owner) {
        if (knobOwner instanceof PropertyChangeListener) {
            listeners.removePropertyChangeListener((PropertyChangeListener) knobOwner);
        }
        knobOwner = owner;
        if (owner instanceof PropertyChangeListener) {
            listeners.addPropertyChangeListener((PropertyChangeListener) owner);
        }
    }

    public void setKnobActive(boolean active) {
        knobActive = active;
    }

    public void setKnobMinValue(double value) {
        knobMin = value;
    }

    public void setKnobMaxValue(double value) {
        knobMax = value;
    }

    public void setKnobResolution(double value) {
        knobResolution = value;
    }

    public void setKnobUnits(String units) {
        knobUnits = units;
    }

    public void setKnobLabel(String label) {
        knobLabel = label;
    }

    public void setKnobValue(double value) {
        knobValue = value;
    }

    public double getKnobValue() {
        return Math.max(knobMin, Math.min(knobMax, knobValue));
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removePropertyChangeListener(listener);
    }

    public void knobChangeEventReceived() {
        if (knobActive) {
            listeners.firePropertyChange(new PropertyChangeEvent(this, "knobValue", null,
                    Double.valueOf(getKnobValue())));
        }
    }

    public void resetAllVariables() {
        scope().clearVariables();
    }

    public void setExtAppState(boolean running) {
        extAppRunning = running;
    }

    /** scopeAppWindow of scope.properties, default "NORMAL". */
    public String getScopeAppWindow() {
        return scope().property("scopeAppWindow", "NORMAL");
    }
}
