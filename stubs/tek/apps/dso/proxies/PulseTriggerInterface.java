// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.PulseTriggerInterface): the scope's pulse-width trigger.
package tek.apps.dso.proxies;

public interface PulseTriggerInterface {

    void setPulseSource(String trigger, String source);

    void setPulseClass(String trigger, String pulseClass);

    void setWidthWhen(String trigger, String when);

    void setWidthPolarity(String trigger, String polarity);

    void setWidthLimit(String trigger, String which, double seconds);
}
