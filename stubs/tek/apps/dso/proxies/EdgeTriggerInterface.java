// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.EdgeTriggerInterface): the scope's edge trigger; the trigger is named "A" or "MAIN".
package tek.apps.dso.proxies;

public interface EdgeTriggerInterface {

    void setSource(String trigger, String source);

    void setSlope(String trigger, String slope);

    void setCoupling(String trigger, String coupling);
}
