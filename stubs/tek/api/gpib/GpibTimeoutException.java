// Stand-in for the oscilloscope vendor's API (tek.api.gpib.GpibTimeoutException): a GPIB
// transfer did not complete in time. Unchecked, as callers query without guarding.
package tek.api.gpib;

public class GpibTimeoutException extends RuntimeException {

    public GpibTimeoutException() {
    }

    public GpibTimeoutException(String message) {
        super(message);
    }
}
