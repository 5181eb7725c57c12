// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.WaveformAccessInterface): which sources are displayed.
package tek.apps.dso.proxies;

public interface WaveformAccessInterface {

    boolean isSourceOn(String source);

    void turnOffSource(String source);
}
