// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.CursorSystemInterface): the scope's cursors.
package tek.apps.dso.proxies;

import java.beans.PropertyChangeListener;

public interface CursorSystemInterface {

    void setFunction(String function);

    String getFunction();

    void setCursorSource(String source);

    double getVbarsPosition1();

    double getVbarsPosition2();

    double getHbarsPosition1();

    double getHbarsPosition2();

    double getVbarsPosition1AsPercent();

    double getVbarsPosition2AsPercent();

    int getSelectedVbarsPosition();

    void addMonitorFor(String property);

    void removeMonitorFor(String property);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
