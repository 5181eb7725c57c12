// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.ApplicationBridgeInterface): the link between the application and the scope's front panel (knob, window, remote variables).
package tek.apps.dso.proxies;

import java.beans.PropertyChangeListener;

public interface ApplicationBridgeInterface {

    void setKnobOwner(GPKnobOwner owner);

    void setKnobActive(boolean active);

    void setKnobMinValue(double value);

    void setKnobMaxValue(double value);

    void setKnobResolution(double value);

    void setKnobUnits(String units);

    void setKnobLabel(String label);

    void setKnobValue(double value);

    double getKnobValue();

    void removePropertyChangeListener(PropertyChangeListener listener);

    void knobChangeEventReceived();

    void resetAllVariables();

    void setExtAppState(boolean running);

    String getScopeAppWindow();
}
