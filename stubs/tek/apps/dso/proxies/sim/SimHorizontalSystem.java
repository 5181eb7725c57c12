// Part of the oscilloscope stand-in: the timebase (tek.apps.dso.proxies.HorizontalSystemInterface).
package tek.apps.dso.proxies.sim;

import tek.apps.dso.proxies.HorizontalSystemInterface;

/**
 * Timebase settings go out as HORizontal commands through send and back through number or query;
 * getRecordLength truncates the double by a cast.
 */
public class SimHorizontalSystem extends ScpiProxy implements HorizontalSystemInterface {

    public SimHorizontalSystem(SimulatedScope scope) {
        super(scope);
    }

    public double getScale() {
        return number("HORizontal:SCAle");
    }

    public void setScale(double secondsPerDiv) {
        send("HORizontal:SCAle " + secondsPerDiv);
    }

    public double getMainScale() {
        return number("HORizontal:MAIn:SCAle");
    }

    public void setMainScale(double secondsPerDiv) {
        send("HORizontal:MAIn:SCAle " + secondsPerDiv);
    }

    /** Trigger position in percent of the screen. */
    public double getPosition() {
        return number("HORizontal:TRIGger:POSition");
    }

    public int getRecordLength() {
        return (int) number("HORizontal:RECOrdlength");
    }

    public void setRecordLength(int points) {
        send("HORizontal:RECOrdlength " + points);
    }

    /** Points in the record. */
    public double getResolution() {
        return number("HORizontal:RESOlution");
    }

    public String getDelayMode() {
        return query("HORizontal:DELay:MODe?");
    }

    public double getDelayTime() {
        return number("HORizontal:DELay:TIMe");
    }

    public void setTriggerPos(double percent) {
        send("HORizontal:TRIGger:POSition " + percent);
    }
}
