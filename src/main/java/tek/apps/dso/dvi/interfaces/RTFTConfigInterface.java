/*
 * Holds a Vswing measurement type, probe name and hysterisis value as get and set pairs, with
 * inherited property-change listener support.
 */
package tek.apps.dso.dvi.interfaces;

public interface RTFTConfigInterface extends PropertyChangeSupportInterface {
	public String getVswingMeasurementType();
	public String getProbeName();
	public double getHysterisis();	
	public void setVswingMeasurementType(String vswingMeasType);
	public void setProbeName(String probeName);
	public void setHysterisis(double hysterisis);
}
