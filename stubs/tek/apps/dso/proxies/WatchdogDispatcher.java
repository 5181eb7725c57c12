// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.WatchdogDispatcher): runs the
// watchdogs registered with the event thread. No watchdog is ever registered here.
package tek.apps.dso.proxies;

public class WatchdogDispatcher {

    private static WatchdogDispatcher dispatcher;

    public static synchronized WatchdogDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new WatchdogDispatcher();
        }
        return dispatcher;
    }

    public void dispatchWatchdogs() {
    }
}
