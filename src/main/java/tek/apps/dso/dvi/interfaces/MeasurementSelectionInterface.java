package tek.apps.dso.dvi.interfaces;

/**
 Interface for measurement type selection viewer ( user interface ) and controller ( internal model ).

 */


public interface MeasurementSelectionInterface
{

    /**
     * Both values are free strings; this interface fixes no allowed set.
     */
    public String getMeasurementType();
    public void   setMeasurementType( String measurementType );
    public String getDeviceType();
    public void   setDeviceType( String deviceType );

}
