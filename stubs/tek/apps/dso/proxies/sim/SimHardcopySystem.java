// Part of the oscilloscope stand-in: the hardcopy (tek.apps.dso.proxies.HardcopySystemInterface).
// "START" writes the hit maps of the displayed sources as an image to the file name set.
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.HardcopySystemInterface;

public class SimHardcopySystem extends ScpiProxy implements HardcopySystemInterface {

    public SimHardcopySystem(SimulatedScope scope) {
        super(scope);
    }

    public void setPort(String port) {
        send("HARDCopy:PORT " + port);
    }

    public void setFilename(String fileName) {
        send("HARDCopy:FILEName \"" + fileName + "\"");
    }

    public void setState(String state) {
        send("HARDCopy " + state);
    }
}
