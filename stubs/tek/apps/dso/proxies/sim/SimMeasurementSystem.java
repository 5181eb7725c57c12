// Part of the oscilloscope stand-in: the immediate measurement (tek.apps.dso.proxies.MeasurementSystemInterface),
// computed by SimulatedScope from the source's signal file or the histogram box.
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.MeasurementSystemInterface;

public class SimMeasurementSystem extends ScpiProxy implements MeasurementSystemInterface {

    public SimMeasurementSystem(SimulatedScope scope) {
        super(scope);
    }

    public void setImmediateType(String type) {
        send("MEASUrement:IMMed:TYPe " + type);
    }

    public void setImmediateSource1(String source) {
        send("MEASUrement:IMMed:SOUrce1 " + source(source));
    }

    public double getImmediateValue() {
        return number("MEASUrement:IMMed:VALue");
    }
}
