// Part of the oscilloscope stand-in: scope-wide actions (tek.apps.dso.proxies.ScopeSystemInterface).
package tek.apps.dso.proxies.sim;

import java.util.Vector;

import tek.apps.dso.proxies.ScopeSystemInterface;

public class SimScopeSystem extends ScpiProxy implements ScopeSystemInterface {

    public SimScopeSystem(SimulatedScope scope) {
        super(scope);
    }

    /** Fits the displayed channels to their signals and sets the trigger level to 50 %. */
    public void autoset(Vector options) {
        send("AUTOSet EXECute");
    }

    public void setBell() {
        send("BELl");
    }
}
