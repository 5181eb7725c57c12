// Part of the oscilloscope stand-in: the acquisition subsystem (tek.apps.dso.proxies.AcquisitionSystemInterface).
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.AcquisitionSystemInterface;

/**
 * Each setter sends an ACQuire or FASTAcq command through ScpiProxy send; getters read back
 * through query or number.
 */
public class SimAcquisitionSystem extends ScpiProxy implements AcquisitionSystemInterface {

    public SimAcquisitionSystem(SimulatedScope scope) {
        super(scope);
    }

    /** "1" while acquiring, else "0". */
    public String getAcquisitionState() {
        return query("ACQuire:STATE?");
    }

    public void setAcquisitionState(String state) {
        send("ACQuire:STATE " + state);
    }

    public void setAcquisitionMode(String mode) {
        send("ACQuire:MODe " + mode);
    }

    public void setFastAcqState(String state) {
        send("FASTAcq:STATE " + state);
    }

    public void setRepetState(String state) {
        send("ACQuire:REPEt " + state);
    }

    public void setStopCondition(String condition) {
        send("ACQuire:STOPAfter " + condition);
    }

    public void setNumAvg(int count) {
        send("ACQuire:NUMAVg " + count);
    }

    /** Simulated count of acquisitions (see SimulatedScope). */
    public int getNumAcq() {
        return (int) number("ACQuire:NUMACq");
    }
}
