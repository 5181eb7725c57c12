// Stand-in for the vendor utility framework's tek.util.ResultProvider (used only by code nothing calls):
// a source of results, fired as property changes.
package tek.util;

import java.beans.PropertyChangeListener;
import java.util.Vector;

public interface ResultProvider
{
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    Vector getResults();
}
