// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.GPKnobOwner): a control that can take over the scope's general-purpose knob.
package tek.apps.dso.proxies;

public interface GPKnobOwner {
}
