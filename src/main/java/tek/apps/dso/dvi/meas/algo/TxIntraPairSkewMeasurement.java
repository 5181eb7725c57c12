/*
 * Grades transmitter intra-pair skew using the skew inherited from the parent measurement and the
 * bit period held by the shared TbitFromClock instance. A skew up to 0.15 bit periods passes.
 * postExecute, reached through resultsReady, stores the value, verdict and upper limit, refreshes
 * the display and then notifies the application measurement.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.dso.meas.AbstractMeasurement;

public class TxIntraPairSkewMeasurement extends IntraPairSkewMeasurement
{

    public TxIntraPairSkewMeasurement(AbstractMeasurement meas)
    {
	super(meas);
	initialize();
    }

    @Override
    protected boolean checkSkewValidation(double skew)
    {
	TbitFromClock tBit = tek.apps.dso.dvi.meas.algo.TbitFromClock
		.getTbitFromClock();
	double Tbit = tBit.getTbit();
	// This check accepts any skew below one full bit period, a looser bound than the 0.15 limit
	// used for the verdict.
	return (skew < Tbit);
    }

    public String getName()
    {
	return "Transmitter Intra-Pair Skew";
    }

    protected String getStatus()
    {
	String status = null;
	if (skew <= 0.15 * TbitFromClock.getTbitFromClock().getTbit())
	    status = "Pass";
	else
	    status = "Fail";

	return status;
    }

    @Override
    protected void initialize()
    {
	stat.setName(getName());
    }

    @Override
    protected void postExecute()
    {
	stat.setMeasResultValue(skew);
	stat.setStatus(getStatus());
	// Set before updateStatDisplay so the refresh runs with the limit for this run's bit period.
	upperLimit = 0.15 * tek.apps.dso.dvi.meas.algo.TbitFromClock
		.getTbitFromClock().getTbit();
	updateStatDisplay();
	DVIApp.getApplication().getMeasurement().notifyResults();

    }

    @Override
    public void resultsReady()
    {
	postExecute();
    }

    @Override
    public void updateStatDisplay()
    {

	super.updateStatDisplay();
    }

}
