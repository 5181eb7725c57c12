package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.dso.meas.AbstractMeasurement;

/*
 * Cable intra-pair skew compliance measurement.
 * Limit: 0.25 Tbit.
 */

public class CxIntraPairSkewMeasurement extends IntraPairSkewMeasurement {
	 //Constructor
	public CxIntraPairSkewMeasurement(AbstractMeasurement newStat) {
		super(newStat);
		initialize();
	}
	//Check Skew Validation
	protected boolean checkSkewValidation(double skew)
	{// checking for valid skew
		// A skew of one Tbit or more is treated as invalid. The pass limit below is a quarter of
		// that.
		double tbit = TbitFromClock.getTbitFromClock().getTbit();
		return (skew < tbit);
	}
	//Name of the Test
	public String getName() {
		return "Cable Intra-Pair Skew";
	}
	/*
	 * (non-Javadoc)
	 * @see SkewMeasurement#getStatus()
	 * Specification : 0.25 Tbit
	 */
	protected String getStatus() {
		String status = null;
		// For Tbit 1 ns the limit is 0.25 ns; a skew equal to it passes.
		double upperLimit = (TbitFromClock.getTbitFromClock().getTbit()) * 0.25;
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
		upperLimit = (TbitFromClock.getTbitFromClock().getTbit()) * 0.25;
		updateStatDisplay();
		DVIApp.getApplication().getMeasurement().notifyResults(); 
	}
	//Overriden the Interface method
	public void resultsReady() {postExecute();}
	//Calling Parent class method
	public void updateStatDisplay() {super.updateStatDisplay();}
}
