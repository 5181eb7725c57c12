// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.HardcopySystemInterface): the scope's screen hardcopy.
package tek.apps.dso.proxies;

public interface HardcopySystemInterface {

    void setPort(String port);

    void setFilename(String fileName);

    void setState(String state);
}
