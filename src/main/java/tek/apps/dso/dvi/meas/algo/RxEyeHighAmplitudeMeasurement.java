/*
 * Builds receiver eye mask corner times and voltages from the bit period. The eye is centred
 * between the low and high bit estimates and kept within the acquisition window.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.dso.meas.AbstractMeasurement;

/*
 * Receiver high-amplitude eye diagram measurement.
 */
public class RxEyeHighAmplitudeMeasurement extends RxEyeMeasurement {
	//Constructor
	public RxEyeHighAmplitudeMeasurement(AbstractMeasurement newStat) {
		super(newStat);
		stat.setName(getName());
	}
	//Computing the mask points from Tbit within the acquisition window
	public void generateMaskGeometry() throws DVIException
	{
		double absFU=DVIApp.getApplication().
						getDataRepository().getFastAcqData().getTimeOffset1();
		
		int temprel = 499;
		// The window ends at point 499; offset 0 and scale 1e-11 s give 4.99e-9 s.
		double absLU = ((double)temprel *
							DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeScale1()) +
							absFU;
		
		final double tbit = tBitClk.getTbit();
		double nTbitLow=tBitLow;
		double nTbitHigh = tBitHigh;
		// Low 1 ns, high 2 ns and tbit 1 ns give xo 1 ns. That puts A at 1.25 ns, B/F at 1.3, C/G
		// at 1.7, D at 1.75 and N/P at 2 ns.
		double xo = (nTbitLow + nTbitHigh - tbit) / 2.0;
		if(xo<absFU)
		{
			xo=absFU;
		}
		timeA		=	xo + 0.25 * tbit ;	
		
		// A and D outside the window report error 181 and throw DVIException, while M/O and N/P
		// are clamped instead.
		if(timeA<absFU)
		{
			ErrorNotifier.getNotifier().reportError(181);
			throw new DVIException();
		}
		
		timeD 		= xo + 0.75 * tbit ;
		if(timeD>absLU)
		{
			ErrorNotifier.getNotifier().reportError(181);
			throw new DVIException();
		}
		
		timeBF 	= xo + 0.30 * tbit ;
		
		timeCG 	= xo + 0.70 * tbit ;
		timeMO	= xo;
		if(timeMO < absFU)
		{
			 timeMO = absFU;
		}
		timeNP	= xo + tbit;
		if(timeNP > absLU)
		{
			timeNP = absLU ;
		}
		voltageAD	=  0.0;
		voltageFG	= -0.075;
		voltageBC	=  0.075;
		voltageMN	=  0.780	;
		voltageOP	= -0.780	;
		voltageTop		= (double)200.0 * getVoltageScale() + getVoltageOffset();
		voltageBottom	= getVoltageOffset();		
	}
	//Name of the Test
	public String getName()
	{
		return "Receiver High-Amplitude Eye Diagram";
	}
}
