// Stand-in for the oscilloscope vendor's API (tek.api.gpib.GpibDevice): one instrument on the
// GPIB bus. The talking itself is left to a subclass; here are the plain device settings.
package tek.api.gpib;

public abstract class GpibDevice {

    private GpibBus gpibBus;
    private int address;
    private int timeout = 10;
    private int lockCount;

    protected GpibDevice(int address) {
        this.address = address;
        gpibBus = new GpibBus(address);
    }

    /** Sends a command (or several, separated by ';'). */
    public abstract void send(String command);

    /** Sends a query and returns the reply without header or line end. */
    public abstract String getReplyForQuery(String query);

    /** Makes the binary reply of the last query readable through getGpibBus(). */
    public abstract void receiveSetup();

    /** Pending user events (codes 400-499) of the application's own event queue. */
    public abstract String transferUserEvents();

    /** Pending VARIABLE events of the application's own event queue. */
    public abstract String transferVariableEvents();

    public GpibBus getGpibBus() {
        return gpibBus;
    }

    public synchronized void lock() {
        lockCount++;
    }

    public synchronized void unlock() {
        if (lockCount > 0) {
            lockCount--;
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getDefaultDeseValue() {
        return 255;
    }

    public int getDefaultEseValue() {
        return 255;
    }

    public int getDefaultSreValue() {
        return 0;
    }
}
