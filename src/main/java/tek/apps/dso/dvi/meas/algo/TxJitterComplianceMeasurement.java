/*
 * Grades transmitter peak-to-peak jitter: the inherited Pk2Pk value passes when it is at most a
 * quarter of the bit period from the shared TbitFromClock instance. postExecute stores the value
 * and verdict, refreshes the display and notifies the application measurement.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.dso.meas.AbstractMeasurement;

public class TxJitterComplianceMeasurement extends JitterComplianceMeasurement
{

    public TxJitterComplianceMeasurement(AbstractMeasurement meas)
    {
	super(meas);
	initialize();
    }

    @Override
    public String getName()
    {
	return "Transmitter Pk-Pk Jitter";
    }

    @Override
    protected String getStatus()
    {

	String status = null;
	if (Pk2Pk <= 0.25 * TbitFromClock.getTbitFromClock().getTbit())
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
	stat.setMeasResultValue(Pk2Pk);
	stat.setStatus(getStatus());
	updateStatDisplay();
	DVIApp.getApplication().getMeasurement().notifyResults();
    }

    @Override
    public void updateStatDisplay()
    {
	super.updateStatDisplay();
	// Recomputed from the current bit period on every refresh, so a 1 ns period gives a 0.25 ns
	// limit.
	stat.add("Upper Limit", 0.25 * TbitFromClock.getTbitFromClock()
		.getTbit(), "s");

    }

}
