// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.AbstractGpibProxy): the base
// of the proxies that drive one instrument subsystem over a GpibDevice.
package tek.apps.dso.proxies;

import tek.api.gpib.GpibDevice;

public abstract class AbstractGpibProxy {

    private GpibDevice device;

    public GpibDevice getDevice() {
        return device;
    }

    protected void setDevice(GpibDevice device) {
        this.device = device;
    }

    /** Prints whether actual is within tolerance of expected (used by proxy self-checks). */
    protected void printDoubleComparisonResultFor(String label, double expected, double actual,
            double tolerance) {
        boolean passed = Math.abs(expected - actual) <= tolerance;
        System.out.println((passed ? "Passed " : "***Failed ") + label + ": expected " + expected
                + ", got " + actual);
    }
}
