// Stand-in for the oscilloscope vendor's API (the GPIB bus type returned by
// tek.api.gpib.GpibDevice.getGpibBus()): hands out the bytes of a pending binary reply.
package tek.api.gpib;

public class GpibBus {

    private byte[] reply = new byte[0];
    private int position;
    private int address;

    public GpibBus(int address) {
        this.address = address;
    }

    /** Makes the given bytes the reply that readDataBytes hands out next. */
    public synchronized void setReply(byte[] bytes) {
        reply = bytes;
        position = 0;
    }

    /** Copies exactly the next count bytes of the pending reply into buffer. */
    public synchronized void readDataBytes(byte[] buffer, int count) {
        if (position + count > reply.length) {
            throw new GpibTimeoutException("read of " + count + " bytes, "
                    + (reply.length - position) + " pending");
        }
        System.arraycopy(reply, position, buffer, 0, count);
        position += count;
    }

    public int gpibAddressGet() {
        return address;
    }
}
