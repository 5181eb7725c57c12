// Part of the oscilloscope stand-in: which sources are displayed (tek.apps.dso.proxies.WaveformAccessInterface).
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.WaveformAccessInterface;

/**
 * A source is on only when SELect returns "1".
 */
public class SimWaveformAccess extends ScpiProxy implements WaveformAccessInterface {

    public SimWaveformAccess(SimulatedScope scope) {
        super(scope);
    }

    public boolean isSourceOn(String source) {
        return "1".equals(query("SELect:" + source(source) + "?"));
    }

    public void turnOffSource(String source) {
        send("SELect:" + source(source) + " 0");
    }
}
