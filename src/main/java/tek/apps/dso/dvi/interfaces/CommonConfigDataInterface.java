package tek.apps.dso.dvi.interfaces;

/**
 * Settings shared by all measurements. The defaults in DefaultValues are resolution "VGA", refresh
 * rate 60, clock 25.175e6, device ID "dvi_001", data pair "RX0" positive, and data pair 2 "RX1"
 * not positive. Automatic mode, automatic device ID, clock frequency selection and diff selection
 * all default to false.
 */
public interface CommonConfigDataInterface extends PropertyChangeSupportInterface {
    /**
     * Gets the clockFrequency attribute of the CommonConfigDataInterface object
     * @return The clockFrequency value
     */
    double getClockFrequency();

    /**
     * Gets the refreshRate attribute of the CommonConfigDataInterface object
     * @return The refreshRate value
     */
    int getRefreshRate();

    /**
     * Gets the resolution attribute of the CommonConfigDataInterface object
     * @return The resolution value
     */
    String getResolution();

    /**
     * Sets the clockFrequency attribute of the CommonConfigDataInterface object
     * @param frequency The clock frequency
     */
    void setClockFrequency(double frequency);

    /**
     * Sets the refreshRate attribute of the CommonConfigDataInterface object
     * @param refreshRate Refresh rate in Hz
     */
    void setRefreshRate(int refreshRate);

    /**
     * Sets the resolution attribute of the CommonConfigDataInterface object
     * @param resolution String description of resolution
     */
    void setResolution(String resolution);

    /**
     * Gets the deviceDescription attribute of the CommonConfigDataInterface object
     * @return The deviceDescription value
     */
    String getDeviceDescription();

    /**
     * Gets the deviceID attribute of the CommonConfigDataInterface object
     * @return The deviceID value
     */
    String getDeviceID();

    /**
     * Gets the devicePrefix attribute of the CommonConfigDataInterface object
     * @return The devicePrefix value
     */
    String getDevicePrefix();

    /**
     * Sets the isAutomaticMode attribute of the CommonConfigDataInterface object
     * @param isAutomaticMode The new isAutomaticMode value
     */
    void setAutomaticMode(boolean isAutomaticMode);

    /**
     * Sets the deviceDescription attribute of the CommonConfigDataInterface object
     * @param description Description of the device.
     */
    void setDeviceDescription(String description);

    /**
     * Sets the deviceID attribute of the CommonConfigDataInterface object
     * @param deviceID Device ID of the Device under test.
     */
    void setDeviceID(String deviceID);

    /**
     * Sets the devicePrefix attribute of the CommonConfigDataInterface object
     * @param devicePrefix Device Prefix of the Device under test.
     */
    void setDevicePrefix(String devicePrefix);

    /**
     * Gets the automaticMode attribute of the CommonConfigDataInterface object
     * @return The automaticMode value
     */
    boolean isAutomaticMode();

    /**
     * Gets the dataPair attribute of the CommonConfigDataInterface object
     * @return The dataPair value
     */
    String getDataPair();

    /**
     * Sets the dataPair attribute of the CommonConfigDataInterface object
     * @param dataPair The new dataPair value
     */
    void setDataPair(String dataPair);

    /**
     * Gets the dataPair2Positive attribute of the CommonConfigDataInterface object
     * @return The dataPair2Positive value
     */
    boolean isDataPair2Positive();

    /**
     * Gets the dataPairPositive attribute of the CommonConfigDataInterface object
     * @return The dataPairPositive value
     */
    boolean isDataPairPositive();

    /**
     * Sets the dataPair2Positive attribute of the CommonConfigDataInterface object
     * @param dataPair2Positive The new dataPair2Positive value
     */
    void setDataPair2Positive(boolean dataPair2Positive);

    /**
     * Sets the dataPairPositive attribute of the CommonConfigDataInterface object
     * @param dataPairPositive The new dataPairPositive value
     */
    void setDataPairPositive(boolean dataPairPositive);

    /**
     * Sets the dataPair2 attribute of the CommonConfigDataInterface object
     * @param dataPair2 The new dataPair2 value
     */
    void setDataPair2(String dataPair2);

    /**
     * Gets the dataPair2 attribute of the CommonConfigDataInterface object
     * @return The dataPair2 value
     */
    String getDataPair2();

    /**
     * Gets the automaticDeviceId attribute of the CommonConfigDataInterface object
     * @return The automaticDeviceId value
     */
    boolean isAutomaticDeviceId();

    /**
     * Gets the clkFreqSelected attribute of the CommonConfigDataInterface object
     * @return The clkFreqSelected value
     */
    boolean isClkFreqSelected();

    /**
     * Sets the automaticDeviceId attribute of the CommonConfigDataInterface object
     * @param automaticDeviceId The new automaticDeviceId value
     */
    void setAutomaticDeviceId(boolean automaticDeviceId);

    /**
     * Sets the clkFreqSelected attribute of the CommonConfigDataInterface object
     * @param clkFreqSelected The new clkFreqSelected value
     */
    void setClkFreqSelected(boolean clkFreqSelected);

    /**
     * Gets the diffSelected attribute of the CommonConfigDataInterface object
     * @return The diffSelected value
     */
    boolean isDiffSelected();

    /**
     * Sets the diffSelected attribute of the CommonConfigDataInterface object
     * @param diffSelected The new diffSelected value
     */
    void setDiffSelected(boolean diffSelected);
}
