// Part of the oscilloscope stand-in: the edge trigger (tek.apps.dso.proxies.EdgeTriggerInterface).
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.EdgeTriggerInterface;

/**
 * Each setter sends a TRIGger EDGE command built with trigger(trigger).
 */
public class SimEdgeTrigger extends ScpiProxy implements EdgeTriggerInterface {

    public SimEdgeTrigger(SimulatedScope scope) {
        super(scope);
    }

    public void setSource(String trigger, String source) {
        send("TRIGger:" + trigger(trigger) + ":EDGE:SOUrce " + source(source));
    }

    public void setSlope(String trigger, String slope) {
        send("TRIGger:" + trigger(trigger) + ":EDGE:SLOpe " + slope);
    }

    public void setCoupling(String trigger, String coupling) {
        send("TRIGger:" + trigger(trigger) + ":EDGE:COUPling " + coupling);
    }
}
