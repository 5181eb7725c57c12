// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.FastAcqAccessProxyInterface): reading the fast-acquisition / waveform-database hit map of a source.
package tek.apps.dso.proxies;

import tek.api.tds.waveform.WaveformImportException;

public interface FastAcqAccessProxyInterface {

    long[][] doFastAcqDataImport(String source, long[][] target) throws WaveformImportException;

    long[][] dowfmDbDataImport(String source, long[][] target) throws WaveformImportException;
}
