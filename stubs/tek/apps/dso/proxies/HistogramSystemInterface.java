// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.HistogramSystemInterface): the scope's waveform histogram.
package tek.apps.dso.proxies;

public interface HistogramSystemInterface {

    void setSource(String source);

    void setSize(int size);

    void setDisplay(String display);

    void setBoxPcnt(double[] leftTopRightBottomPercent);

    void setMode(String mode);

    String getMode();
}
