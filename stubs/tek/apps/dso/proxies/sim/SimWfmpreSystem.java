// Part of the oscilloscope stand-in: the source of the next curve transfer (tek.apps.dso.proxies.WfmpreSystemInterface).
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.WfmpreSystemInterface;

public class SimWfmpreSystem extends ScpiProxy implements WfmpreSystemInterface {

    public SimWfmpreSystem(SimulatedScope scope) {
        super(scope);
    }

    public void setSource(String source) {
        send("DATa:SOUrce " + source(source));
    }
}
