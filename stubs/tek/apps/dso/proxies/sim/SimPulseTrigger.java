// Part of the oscilloscope stand-in: the pulse-width trigger (tek.apps.dso.proxies.PulseTriggerInterface).
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.PulseTriggerInterface;

/**
 * Setters send TRIGger PULse commands built with trigger(trigger); setWidthLimit makes which the
 * last path element.
 */
public class SimPulseTrigger extends ScpiProxy implements PulseTriggerInterface {

    public SimPulseTrigger(SimulatedScope scope) {
        super(scope);
    }

    public void setPulseSource(String trigger, String source) {
        send("TRIGger:" + trigger(trigger) + ":PULse:SOUrce " + source(source));
    }

    public void setPulseClass(String trigger, String pulseClass) {
        send("TRIGger:" + trigger(trigger) + ":PULse:CLAss " + pulseClass);
    }

    public void setWidthWhen(String trigger, String when) {
        send("TRIGger:" + trigger(trigger) + ":PULse:WIDth:WHEn " + when);
    }

    public void setWidthPolarity(String trigger, String polarity) {
        send("TRIGger:" + trigger(trigger) + ":PULse:WIDth:POLarity " + polarity);
    }

    public void setWidthLimit(String trigger, String which, double seconds) {
        send("TRIGger:" + trigger(trigger) + ":PULse:WIDth:" + which + " " + seconds);
    }
}
