// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.MeasurementSystemInterface): the scope's immediate measurement.
package tek.apps.dso.proxies;

public interface MeasurementSystemInterface {

    void setImmediateType(String type);

    void setImmediateSource1(String source);

    double getImmediateValue();
}
