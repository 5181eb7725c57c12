package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.dso.meas.AbstractMeasurement;

/*
 * Cable peak-to-peak clock jitter compliance measurement.
 * Limit: 0.3 Tbit.
 */

public class CxJitterComplianceMeasurement extends JitterComplianceMeasurement {
	//Constructor
	public CxJitterComplianceMeasurement(AbstractMeasurement newStat) {
		super(newStat);
		initialize();
	}
	//Name of the Test
	public String getName() {
		return "Cable Pk-Pk Jitter";
	}
	/*
	 * (non-Javadoc)
	 * @see JitterComplianceMeasurement#getStatus()
	 * Specification : 0.3 Tbit
	 */
	protected String getStatus() {
		String status = null;
		// For Tbit 1 ns the limit is 300 ps; a Pk2Pk equal to it passes.
		double upperLimit = (TbitFromClock.getTbitFromClock().getTbit())*0.3;
		if (Pk2Pk <= upperLimit)
			status = "Pass";
		else
			status = "Fail";
		return status;
	}
	//Implementation of the Abstract method for Algorithm & Results
	protected void initialize() {
		stat.setName(getName());
	}
	//Implementation of the Abstract method for Algorithm & Results
	protected void postExecute() {
		stat.setMeasResultValue(Pk2Pk);
		// Status is set before updateStatDisplay so the refreshed stat carries it.
		stat.setStatus(getStatus());
		updateStatDisplay();
		DVIApp.getApplication().getMeasurement().notifyResults(); 
	}
	/*
	 * Updating the Upper limit Spec
	 */
	public void updateStatDisplay() {
		super.updateStatDisplay();
		// The limit is recomputed from the current Tbit on every display update and is shown in
		// seconds.
		stat.add("Upper Limit", ((TbitFromClock.getTbitFromClock().getTbit())*0.3), "s");
	}
}
