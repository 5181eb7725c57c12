// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.AcquisitionSystemInterface): the scope's acquisition settings and counter.
package tek.apps.dso.proxies;

public interface AcquisitionSystemInterface {

    String getAcquisitionState();

    void setAcquisitionState(String state);

    void setAcquisitionMode(String mode);

    void setFastAcqState(String state);

    void setRepetState(String state);

    void setStopCondition(String condition);

    void setNumAvg(int count);

    int getNumAcq();
}
