// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.VerticalSystemInterface): the scope's channel (vertical) settings.
package tek.apps.dso.proxies;

public interface VerticalSystemInterface {

    void setSelectedStateForWaveform(String source, String onOff);

    boolean isSelectedWaveform(String source);

    double getScaleForChannel(String channel);

    void setScaleForChannel(String channel, double voltsPerDiv);

    double getPositionForChannel(String channel);

    void setPositionForChannel(String channel, double divisions);

    double getOffsetForChannel(String channel);

    String getImpedanceForChannel(String channel);

    double getProbefuncExtattenForChannel(String channel);
}
