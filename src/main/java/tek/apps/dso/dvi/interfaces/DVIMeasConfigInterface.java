/*
 * Declares the channel choices for a measurement (clock, data, trigger and two sources) as string
 * getters and setters, with property change support inherited.
 */
package tek.apps.dso.dvi.interfaces;

public interface DVIMeasConfigInterface extends PropertyChangeSupportInterface {
	public String getClockChannel();
	public String getDataChannel();

	public void setClockChannel(String channel);
	public void setDataChannel(String channel);

	public String getSource1();
	public String getSource2();

	public String getTriggerChannel();
	public void setSource1(String source);
	public void setSource2(String source);

	public void setTriggerChannel(String triggerChannel);
}
