// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.TriggerSystemInterface): the scope's main trigger.
package tek.apps.dso.proxies;

public interface TriggerSystemInterface {

    void setMainTriggerType(String type);

    void setMainTriggerMode(String mode);

    void setMainLevel(double volts);

    void setMainLevelTo50Percent();
}
