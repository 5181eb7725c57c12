package tek.tds.proxies;

import tek.api.gpib.GpibDevice;

public class MultiQueueEventDispatcherProxy extends EventDispatcherProxy {
    protected MultiQueueEventDispatcherProxy(GpibDevice device) {
        super(device);
        EventDispatcherProxy.eventRoute(0);
    }

    protected String getUserEvents() {
        return getDevice().transferUserEvents();
    }

    protected String getVariableEvents() {
        return getDevice().transferVariableEvents();
    }

    protected void waitTillEventsAvailable() {

        waitForEvents(750);

        //Query Scope to see what address is getting Serial Polls (Addr 0 or 1)
        int addr = getDevice().getGpibBus().gpibAddressGet();

	
        //IF our new addr is not the same as the poller then change dev addr
        if (addr != getDevice().getAddress()) {
            // The device address follows the address the bus reports after each wait, so it can
            // change on any call. Do not cache getAddress() across waits.
            getDevice().setAddress(addr);
        }
    }
}
