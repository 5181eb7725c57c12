package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.dso.meas.AbstractMeasurement;

public class RxEyeLowAmplitudeMeasurement extends RxEyeMeasurement {

	/**
	 * Constructor
	 * @param stat The abstract measurement instance
	 */
	public RxEyeLowAmplitudeMeasurement(AbstractMeasurement stat) {
		super(stat);
		
		// getName() returns a constant and reads no fields, so calling it from the constructor is
		// fine even if a subclass overrides it.
		this.stat.setName(this.getName());
	}
	
	/**
	 * Computes the times and voltages of the low-amplitude eye mask.
	 */
	public void generateMaskGeometry() throws DVIException {
		double horDelayA;

		double scaleTime1;
		double scaleScans;
		double offsetTime1;

		offsetTime1 = DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeOffset1();
		scaleTime1 = DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeScale1();
		// Time of the last sample
		scaleScans = 499 * scaleTime1 + offsetTime1;

		double T1 = tBitClk.getTbit();
		// Starts the mask half a bit period before the midpoint of tBitLow and tBitHigh, so the
		// mask spans one T1 centred there; e.g. tBitLow 10 ns, tBitHigh 12 ns, T1 2 ns gives 10
		// ns.
		horDelayA = (tBitLow + tBitHigh - T1)/2;
		if (horDelayA < offsetTime1)
			horDelayA = offsetTime1;
		
		// Check against the sample range
		timeA = horDelayA + T1*0.25;
		if(timeA < offsetTime1) {
			ErrorNotifier.getNotifier().reportError(181);
			throw new DVIException();
		}
		
		timeD = horDelayA + T1*0.75;
		// Points A and D must lie inside the 500 samples; if they don't, error 181 is reported and
		// the measurement fails.
		if(timeD > scaleScans) {
			ErrorNotifier.getNotifier().reportError(181);
			throw new DVIException();
		}

		timeBF = horDelayA + T1*0.3;
		timeCG = horDelayA + T1*0.7;
		timeMO = horDelayA;
		if (timeMO < offsetTime1)
			timeMO = offsetTime1;
		// The outer points M/O and N/P are clamped to the sample range instead of failing.
		timeNP = horDelayA+T1;
		if (timeNP > scaleScans)
			timeNP = scaleScans;
		voltageAD = 0.0;

		voltageFG = -0.075;
		voltageBC = 0.075;

		voltageMN = 0.300;
		voltageOP = -0.300;
		
		// The top edge is 200 voltage-scale units above the offset, and the bottom edge sits at
		// the offset.
		voltageTop = 200 * getVoltageScale() + getVoltageOffset();
		voltageBottom = getVoltageOffset();
	}

	/**
	 * getName
	 * @return java.lang.String This method returns the name of this measurement.
	 *
	 */
	public String getName()
	{
		return "Receiver Low-Amplitude Eye Diagram";
	}
}
