// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.EventDispatcherInterface): the thread that turns the scope's event queue into application events.
package tek.apps.dso.proxies;

import tek.tds.util.WaitMonitor;

public interface EventDispatcherInterface extends Runnable {

    WaitMonitor getAWaitMonitor();

    boolean isError();

    int readError();

    void setInitialState(boolean initial);
}
