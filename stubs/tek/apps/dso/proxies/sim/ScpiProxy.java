// Part of the oscilloscope stand-in: base of the simulated subsystem proxies, which drive the
// simulated instrument with the commands and queries a real proxy would send.
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.AbstractGpibProxy;

abstract class ScpiProxy extends AbstractGpibProxy {

    ScpiProxy(SimulatedScope scope) {
        setDevice(scope);
    }

    SimulatedScope scope() {
        return (SimulatedScope) getDevice();
    }

    void send(String command) {
        getDevice().send(command);
    }

    String query(String query) {
        return getDevice().getReplyForQuery(query);
    }

    double number(String header) {
        return scope().number(header);
    }

    /** Source names in any case ("Ch1", "REF1"). */
    static String source(String name) {
        return name.trim().toUpperCase();
    }

    /** The main trigger is named "A" or "MAIN". */
    static String trigger(String name) {
        return "MAIN".equalsIgnoreCase(name.trim()) ? "A" : name.trim().toUpperCase();
    }
}
