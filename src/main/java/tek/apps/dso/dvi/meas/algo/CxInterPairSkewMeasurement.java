package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.dso.meas.AbstractMeasurement;

/*
 * Cable inter-pair skew compliance measurement.
 * Limit: 0.4 TMDS clock period (10 Tbit).
 */
public class CxInterPairSkewMeasurement extends InterPairSkewMeasurement {
	//Constructor
	public CxInterPairSkewMeasurement(AbstractMeasurement newStat) {
		super(newStat);
		// initialize() uses stat, so it must run after super(newStat).
		initialize();
	}
	//Check Skew Validation
	protected boolean checkSkewValidation(double skew)
	{// checking for valid skew
		// The validity window is half of ten Tbit, i.e. 5 Tbit. For Tbit 1 ns a skew must be below
		// 5 ns to count as valid.
		double tbit =   TbitFromClock.getTbitFromClock().getTbit() * 10.0;
		return (skew < 0.5 * tbit);
	}
	//Name of the Test
	public String getName() {
		return "Cable Inter-Pair Skew";
	}
	/*
	 * (non-Javadoc)
	 * @see SkewMeasurement#getStatus()
	 * Specification : 0.4TMDS Clock Period
	 */
	protected String getStatus() {
		String status = null;
		// The limit is 0.4 of the clock period (10 Tbit). For Tbit 1 ns it is 4 ns, and a skew
		// exactly at the limit passes.
		double upperLimit = ((TbitFromClock.getTbitFromClock().getTbit()) * 10.0 ) * .4;
		if (skew <= upperLimit) 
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
		stat.setMeasResultValue(skew);
		stat.setStatus(getStatus());
		//Updating the Upper limit Spec
		upperLimit = ((TbitFromClock.getTbitFromClock().getTbit()) * 10.0 )  * .4;
		updateStatDisplay();
		DVIApp.getApplication().getMeasurement().notifyResults(); 
	}
	//Overriden the Interface method
	public void resultsReady() {postExecute();}
	//Calling Parent class method
	public void updateStatDisplay() {super.updateStatDisplay();}
}
