// Part of the oscilloscope stand-in: the display settings (tek.apps.dso.proxies.DisplaySystemInterface).
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.DisplaySystemInterface;

/**
 * Each setter sends a DISplay command through ScpiProxy send.
 */
public class SimDisplaySystem extends ScpiProxy implements DisplaySystemInterface {

    public SimDisplaySystem(SimulatedScope scope) {
        super(scope);
    }

    public void setDPOPersistence(String mode) {
        send("DISplay:PERSistence " + mode);
    }

    public void setColorPalettePersistence(String palette) {
        send("DISplay:COLOr:PALEtte:PERSistence " + palette);
    }
}
