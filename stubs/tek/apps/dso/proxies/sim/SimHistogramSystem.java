// Part of the oscilloscope stand-in: the waveform histogram (tek.apps.dso.proxies.HistogramSystemInterface).
// Its PK2PK is measured with MeasurementSystemInterface source "HISTOGRAM".
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.HistogramSystemInterface;

/**
 * Setters send HIStogram commands; setBoxPcnt joins elements 0 to 3 with commas, e.g.
 * "10.0,20.0,90.0,80.0".
 */
public class SimHistogramSystem extends ScpiProxy implements HistogramSystemInterface {

    public SimHistogramSystem(SimulatedScope scope) {
        super(scope);
    }

    public void setSource(String source) {
        send("HIStogram:SOUrce " + source(source));
    }

    public void setSize(int size) {
        send("HIStogram:SIZe " + size);
    }

    public void setDisplay(String display) {
        send("HIStogram:DISplay " + display);
    }

    public void setBoxPcnt(double[] leftTopRightBottomPercent) {
        double[] box = leftTopRightBottomPercent;
        send("HIStogram:BOXPcnt " + box[0] + "," + box[1] + "," + box[2] + "," + box[3]);
    }

    public void setMode(String mode) {
        send("HIStogram:MODe " + mode);
    }

    public String getMode() {
        return query("HIStogram:MODe?");
    }
}
