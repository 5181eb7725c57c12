// Part of the oscilloscope stand-in: the main trigger (tek.apps.dso.proxies.TriggerSystemInterface).
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.TriggerSystemInterface;

public class SimTriggerSystem extends ScpiProxy implements TriggerSystemInterface {

    public SimTriggerSystem(SimulatedScope scope) {
        super(scope);
    }

    public void setMainTriggerType(String type) {
        send("TRIGger:A:TYPe " + type);
    }

    public void setMainTriggerMode(String mode) {
        send("TRIGger:A:MODe " + mode);
    }

    public void setMainLevel(double volts) {
        send("TRIGger:A:LEVel " + volts);
    }

    /** Level at the middle of the trigger source's signal. */
    public void setMainLevelTo50Percent() {
        send("TRIGger:A SETLevel");
    }
}
