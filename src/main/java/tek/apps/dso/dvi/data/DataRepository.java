/*
 * Owns the application's data objects for fast-acquisition data, eye, rise/fall time and skew
 * configuration, all created once by the constructor. It also holds a waveform buffer that
 * importWaveform replaces on each call, so getWaveform returns null until the first import. An
 * import makes sure the channel is displayed, sizes a new buffer to the current record length and
 * fills it across the whole record.
 */
package tek.apps.dso.dvi.data;

import tek.api.tds.waveform.ScopeWaveformImporter;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.api.tds.waveform.WaveformImportException;
import tek.apps.dso.dvi.interfaces.EyeConfigInterface;
import tek.apps.dso.dvi.interfaces.FastAcqDataInterface;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class DataRepository {
	protected FastAcqDataInterface fastAcqData;
	private DVIEyeConfigData eyeConfigData;
	private StaticAllocatedShortWaveform waveform;
	private SkewConfigData skewConfigData;
	private RTFTConfigData aRTFTConfigData;
		
/**
 * initialize runs here, so every getter except getWaveform returns a non-null object from
 * construction on.
 */
public DataRepository() {
	super();
	initialize();
}
public EyeConfigInterface  getDVIEyeConfigData() 
{
	return eyeConfigData;
}
/**
 * Returns the fastAcqData.
 * @return tek.apps.dso.dvi.data.FastAcqDataInterface
 */
public FastAcqDataInterface getFastAcqData() {
	return fastAcqData;
}

public RTFTConfigData getRTFTConfigData() 
{
	return aRTFTConfigData;
}

public StaticAllocatedShortWaveform getWaveform() {
	return waveform;
}
/**
 * On a WaveformImportException it reports error 113 and throws DVIException. By then the field
 * already points at the newly allocated buffer, not at the previous waveform.
 */
public void importWaveform(String channel) throws DVIException {
	
	// Display the Source, if source is not On.. 	
	if (!ScopeProxyRegistry.getRegistry().getWaveformAccessProxy().isSourceOn(channel))
	{
		ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().setSelectedStateForWaveform(channel, "ON");
	}
	
	ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
	// Buffer size follows the scope's current record length, so a record-length change between
	// imports gives a differently sized waveform.
	int recordLength = ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy().getRecordLength();	

	waveform = null;
	waveform =  new StaticAllocatedShortWaveform(recordLength);
    // import the waveform into the waveform bucket.
	ScopeWaveformImporter importer = new ScopeWaveformImporter(waveform, channel);      
	// Start at 0 and stop at 100 percent take in the whole record.
	double startPercent = 0;
	double stopPercent = 100;	
	try 
	{
		importer.setStartPercent(startPercent);
		importer.setStopPercent(stopPercent);
		importer.importWaveform();
	}
	
	catch(WaveformImportException ex)
	{
		ErrorNotifier.getNotifier().reportError(113);
		throw new DVIException();
	}
}
/**
 * Repository initialization.
 */
private void initialize() 
{
	fastAcqData = new FastAcqData();
	eyeConfigData = new DVIEyeConfigData();
	aRTFTConfigData = new RTFTConfigData();
	skewConfigData = new SkewConfigData();

}
public SkewConfigData getSkewConfigData() {
    return skewConfigData;
}
}
