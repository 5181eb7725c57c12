/*
 * Declares setters for the voltage levels of three masks, waveform margins and high and low swing,
 * together with the acquisition-number and voltage axis bounds, a current acquisition number, and
 * an argument-free execute method.
 */
package tek.apps.dso.dvi.plot;

public interface VopenEyeTrendPlotInterface{
    public void setBottomMaskUpperVoltage(double upperMaskVoltage);
    public void setBottomMaskWfmMarginLowerVoltage(double wfmMarginVoltage);
    public void setBottomMaskWfmMarginUpperVoltage(double wfmMarginVoltage);
    public void setHighVswing(double highVswingVoltage);
    public void setLowVswing(double lowVswingVoltage);
    public void setMiddleMaskLowerVoltage(double middleLowerMaskVoltage);
    public void setMiddleMaskUpperVoltage(double middleUpperMaskVoltage);
    public void setTopMaskLowerVoltage(double topLowerMaskVoltage);
    public void setTopMaskWfmMarginLowerVoltage(double wfmMarginVoltage);
    public void setTopMaskWfmMarginUpperVoltage(double wfmMarginVoltage);
    public void setMinAcqNum(int min);
    public void setMaxAcqNum(int max);
    public void setMinVoltage(double voltage);
    public void setMaxVoltage(double voltage);
    public void setAcqNum(int num);
    public void execute();   
}
