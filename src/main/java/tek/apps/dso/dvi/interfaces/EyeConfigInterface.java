/*
 * Declares the eye diagram settings: the Vswing pattern and mode strings, a user Vswing value read
 * through two getters, and the number of eyes.
 */
package tek.apps.dso.dvi.interfaces;

public interface EyeConfigInterface extends PropertyChangeSupportInterface {
	public String getVSwingPattern();

	public void setVSwingPattern(String pattern);

	public void setVSwingUserValue(double value);

	public double getUserValue();

	public int getNumberOfEye();

	public String getVSwingMode();
	public double getVswingUserValue();
	public void setNumberOfEye(int number);

	public void setVSwingMode(String mode);
}
