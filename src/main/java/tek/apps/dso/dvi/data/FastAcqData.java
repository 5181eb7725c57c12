package tek.apps.dso.dvi.data;

import tek.apps.dso.dvi.interfaces.FastAcqDataInterface;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.FastAcqAccessProxyInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Used to extract fast acq raw data from the proxies, and
 * calculate specific scale and of voltage and time axis.
 */
public class FastAcqData implements FastAcqDataInterface {
	private static FastAcqData fastAcqData = null;
	
	private long [][]wfmDataTemp = null;
	private long [][]wfmData1 = null;
 	private double voltageScale1 = 0.0 ; //volts per point
	private double voltageOffset1 = 0 ;  //volts
	private double timeScale1 = 0.0 ; //second per point
	private double timeOffset1 = 0.0 ; //seconds
/**
 * FastAcqData constructor comment.
 */
protected FastAcqData() {
	super();
	initialize();
}

/**
 * fetch fast acq data from the acquisition system.
 * @exception DVIException The exception description.
 */
public void acquireFastAcqData1(String channel) throws DVIException {

	try 
	{
		FastAcqAccessProxyInterface fastAcqProxy = ScopeProxyRegistry.getRegistry().getFastAcqAccessProxy();
		// The proxy fills and returns a 200-row by 500-column array, and transposeData indexes it
		// as at least that size.
		wfmDataTemp = new long[200][500]; 

		wfmDataTemp = fastAcqProxy.doFastAcqDataImport(channel, wfmDataTemp);
			
			
		//10 horizontal divisions spread over 500 columns
		double timePerDiv = ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy().getScale();
		// For example, 1 ns/div gives 20 ps per column.
		timeScale1 = ((10.0 * timePerDiv)/500) ;
		// Position is a percent of the 10-division span; at 1 ns/div and 50 percent the offset is
		// -5 ns.
		timeOffset1 = -1.0 * ((timePerDiv * 10) * (ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy().getPosition()))/100.0 ;
			
		// For example, at 100 mV/div each of the 200 rows spans 4 mV.
		double voltPerDiv = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getScaleForChannel(channel);
		//8 vertical divisions spread over 200 rows
		voltageScale1 = ((8.0 * voltPerDiv)/200);	
		
		// For example, 100 mV/div with position 0 and offset 0 puts the bottom row at -0.4 V.
		double offsetWrtZeroV = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getOffsetForChannel(channel);
	    double position = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getPositionForChannel(channel);
	    										
		//bottom of the screen lies 4 divisions below center
		voltageOffset1 = ((-4.0 - position) * voltPerDiv) + offsetWrtZeroV;	  		
	   	wfmData1 = transposeData();
	   	wfmDataTemp =null;
	}
	catch(Exception ex)
	{
		// Any failure reports error 113, including an array from the proxy that is too small.
		// Scale and offset fields set before the failure keep their new values, while the data
		// stays from the last success.
		ErrorNotifier.getNotifier().reportError(113);
		throw new DVIException();
	}

}
/**
 * Access method for the wfmData1 property.
 * @return long[][]
 */
public long[][] getData1() {
	return wfmData1;
}

/**
 * Access method for the timeOffset1 property.
 * @return double
 */
public double getTimeOffset1() {
	return timeOffset1;
}
/**
 * Access method for the timeScale1 property.
 * @return double
 */
public double getTimeScale1() {
	return timeScale1;
}
/**
 * Access method for the voltageOffset1 property.
 * @return double
 */
public double getVoltageOffset1() {
	return voltageOffset1;
}
/**
 * Access method for the voltageScale1 property.
 * @return double
 */
public double getVoltageScale1() {
	return voltageScale1;
}
/**
 * Intialize the state for data and data calculated values.
 */
public void initialize()
{
	// Starts as an all-zero 500x200 grid, so getData1 has an array before the first acquisition.
	wfmData1 = new long[500][200];
	return;
}

// Transposes the 200x500 raw data into 500x200, flipping the row order.
private long[][] transposeData()
{
	long [][] wfmTemp = new long[500][200];
	
	for(int i=0; i < 200; i++)
	{
		for(int j=0; j < 500; j++)
		{
			// Raw row i lands at index 199 - i, so raw row 0 becomes the last entry of each
			// column.
			wfmTemp[j][200 -1 -i]= wfmDataTemp[i][j];

		}
	}
	return wfmTemp;
}

public void acquireWfmDbData(String channel) throws DVIException 
{
	
		try 
		{
			FastAcqAccessProxyInterface fastAcqProxy = ScopeProxyRegistry.getRegistry().getFastAcqAccessProxy();
			wfmDataTemp = new long[200][500]; 
			// Same steps as acquireFastAcqData1, but it fetches waveform-database data and uses
			// the same scale and offset arithmetic.
			wfmDataTemp = fastAcqProxy.dowfmDbDataImport(channel, wfmDataTemp);
				
				
			//10 horizontal divisions spread over 500 columns
			double timePerDiv = ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy().getScale();
			timeScale1 = ((10.0 * timePerDiv)/500) ;
			timeOffset1 = -1.0 * ((timePerDiv * 10) * (ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy().getPosition()))/100.0 ;
				
			double voltPerDiv = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getScaleForChannel(channel);
			//8 vertical divisions spread over 200 rows
			voltageScale1 = ((8.0 * voltPerDiv)/200);	
			
			double offsetWrtZeroV = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getOffsetForChannel(channel);
		    double position = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getPositionForChannel(channel);
		    										
			//bottom of the screen lies 4 divisions below center
			voltageOffset1 = ((-4.0 - position) * voltPerDiv) + offsetWrtZeroV;	  		
		   	wfmData1 = transposeData();
		   	wfmDataTemp =null;
		}
		catch(Exception ex)
		{
			ErrorNotifier.getNotifier().reportError(113);
			throw new DVIException();
		}

	
}
}
