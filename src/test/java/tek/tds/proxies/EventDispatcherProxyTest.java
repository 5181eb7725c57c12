/*
 * Checks that a VARIABLE event raised on the simulated instrument is routed by the dispatcher only
 * to the Programmable that names that variable. Two Receivers register different names, and a
 * controller-side send raises the event. The dispatcher then fetches and parses the pending event
 * text and dispatches it. Only the matching receiver may record a change, and that change must
 * carry the new value.
 */
package tek.tds.proxies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.sim.SimulatedScope;
import tek.util.Programmable;

class EventDispatcherProxyTest {

    /** Owns one remote variable and keeps the last change it was given. */
    static class Receiver implements Programmable {
        private final String name;
        PropertyChangeEvent received;

        Receiver(String name) {
            this.name = name;
        }

        /**
         * This is the only name a receiver claims; the second receiver in the test checks that
         * events for other names do not reach it.
         */
        public Vector submitPropertyNames() {
            Vector names = new Vector();
            names.add(name);
            return names;
        }

        /**
         * Listeners are ignored, because the receiver only has to take changes through
         * propertyChange.
         */
        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }

        public void propertyChange(PropertyChangeEvent event) {
            received = event;
        }
    }

    @BeforeAll
    static void noConsoleInput() {
        // Runs once before any test, so the property is set before the registry is fetched.
        System.setProperty("scope.sim.stdin", "false");
    }

    @Test
    void pendingVariableEventReachesItsProgrammable() {
        // The registry returns the dispatcher through its interface; the cast gives access to
        // addProgrammable and the event methods used below.
        EventDispatcherProxy dispatcher =
                (EventDispatcherProxy) ScopeProxyRegistry.getRegistry().getEventDispatcherProxy();
        Receiver receiver = new Receiver("dispatcherTestLevel");
        Receiver other = new Receiver("dispatcherTestOther");
        dispatcher.addProgrammable(receiver);
        dispatcher.addProgrammable(other);
        GpibDevice device = dispatcher.getDevice();

        // What a controller on the bus sends; the instrument reports it as a VARIABLE event.
        ((SimulatedScope) device).controllerSend("VARIABLE:VALUE \"dispatcherTestLevel\",\"2.5\"");
        assertNotEquals("0", device.getReplyForQuery("*ESR?"));
        // The pending VARIABLE text is fetched and parsed before dispatchVariableEvents delivers
        // it.
        dispatcher.processAllevString(dispatcher.getVariableEvents());
        dispatcher.dispatchVariableEvents();

        assertNotNull(receiver.received);
        assertEquals("dispatcherTestLevel", receiver.received.getPropertyName());
        assertNull(receiver.received.getOldValue());
        assertEquals("2.5", receiver.received.getNewValue());
        assertNull(other.received);
        // IEEE 488.2 makes a *ESR? read clear the register, so after the earlier query this one
        // expects 0 unless a new event was raised.
        assertEquals("0", device.getReplyForQuery("*ESR?"));
    }
}
