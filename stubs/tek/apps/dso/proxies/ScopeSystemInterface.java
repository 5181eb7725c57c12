// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.ScopeSystemInterface): scope-wide actions.
package tek.apps.dso.proxies;

import java.util.Vector;

public interface ScopeSystemInterface {

    void autoset(Vector options);

    void setBell();
}
