// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.WfmpreSystemInterface): the source of the next curve transfer.
package tek.apps.dso.proxies;

public interface WfmpreSystemInterface {

    void setSource(String source);
}
