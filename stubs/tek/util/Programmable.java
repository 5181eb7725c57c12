// Stand-in for the vendor utility framework's tek.util.Programmable: an object whose properties can be
// set remotely. It names the remote variables it owns and receives their changes as property changes.
package tek.util;

import java.beans.PropertyChangeListener;
import java.util.Vector;

public interface Programmable extends PropertyChangeListener
{
    Vector submitPropertyNames();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
