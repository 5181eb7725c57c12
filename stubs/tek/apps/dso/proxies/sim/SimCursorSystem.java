// Part of the oscilloscope stand-in: the cursors (tek.apps.dso.proxies.CursorSystemInterface). The
// bar positions are user inputs from scope.properties (cursor.vbar1/2 in s, cursor.hbar1/2 in V).
package tek.apps.dso.proxies.sim;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.apps.dso.proxies.CursorSystemInterface;

public class SimCursorSystem extends ScpiProxy implements CursorSystemInterface {

    private PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public SimCursorSystem(SimulatedScope scope) {
        super(scope);
    }

    public void setFunction(String function) {
        send("CURSor:FUNCtion " + function);
    }

    public String getFunction() {
        return query("CURSor:FUNCtion?");
    }

    public void setCursorSource(String source) {
        send("CURSor:SOUrce " + source(source));
    }

    public double getVbarsPosition1() {
        return number("CURSor:VBArs:POSITION1");
    }

    public double getVbarsPosition2() {
        return number("CURSor:VBArs:POSITION2");
    }

    public double getHbarsPosition1() {
        return number("CURSor:HBArs:POSITION1");
    }

    public double getHbarsPosition2() {
        return number("CURSor:HBArs:POSITION2");
    }

    public double getVbarsPosition1AsPercent() {
        return asPercent(getVbarsPosition1());
    }

    public double getVbarsPosition2AsPercent() {
        return asPercent(getVbarsPosition2());
    }

    /** Percent of the screen width, from the trigger position and the horizontal scale. */
    private double asPercent(double seconds) {
        double screen = 10 * number("HORizontal:SCAle");
        return 100 * seconds / screen + number("HORizontal:TRIGger:POSition");
    }

    public int getSelectedVbarsPosition() {
        return (int) number("CURSor:VBArs:SELect");
    }

    /** The positions never move here, so no property is ever reported changed. */
    public void addMonitorFor(String property) {
    }

    public void removeMonitorFor(String property) {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removePropertyChangeListener(listener);
    }
}
