// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.HorizontalSystemInterface): the scope's timebase.
package tek.apps.dso.proxies;

public interface HorizontalSystemInterface {

    double getScale();

    void setScale(double secondsPerDiv);

    double getMainScale();

    void setMainScale(double secondsPerDiv);

    double getPosition();

    int getRecordLength();

    void setRecordLength(int points);

    double getResolution();

    String getDelayMode();

    double getDelayTime();

    void setTriggerPos(double percent);
}
