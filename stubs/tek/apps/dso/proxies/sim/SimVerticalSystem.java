// Part of the oscilloscope stand-in: the channel settings (tek.apps.dso.proxies.VerticalSystemInterface).
// Scale in V/div, position in divisions, offset in V; unset ones are fitted to the signal file.
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.VerticalSystemInterface;

/**
 * Channel settings use commands prefixed by source(channel); setSelectedStateForWaveform sends 1
 * for "ON" in any case or "1", and 0 otherwise, null included.
 */
public class SimVerticalSystem extends ScpiProxy implements VerticalSystemInterface {

    public SimVerticalSystem(SimulatedScope scope) {
        super(scope);
    }

    public void setSelectedStateForWaveform(String source, String onOff) {
        send("SELect:" + source(source) + " " + ("ON".equalsIgnoreCase(onOff) || "1".equals(onOff) ? "1" : "0"));
    }

    public boolean isSelectedWaveform(String source) {
        return "1".equals(query("SELect:" + source(source) + "?"));
    }

    public double getScaleForChannel(String channel) {
        return number(source(channel) + ":SCAle");
    }

    public void setScaleForChannel(String channel, double voltsPerDiv) {
        send(source(channel) + ":SCAle " + voltsPerDiv);
    }

    public double getPositionForChannel(String channel) {
        return number(source(channel) + ":POSition");
    }

    public void setPositionForChannel(String channel, double divisions) {
        send(source(channel) + ":POSition " + divisions);
    }

    public double getOffsetForChannel(String channel) {
        return number(source(channel) + ":OFFSet");
    }

    public String getImpedanceForChannel(String channel) {
        return query(source(channel) + ":IMPedance?");
    }

    public double getProbefuncExtattenForChannel(String channel) {
        return number(source(channel) + ":PROBEFunc:EXTAtten");
    }
}
