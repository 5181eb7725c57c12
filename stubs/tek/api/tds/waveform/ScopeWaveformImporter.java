// Stand-in for the oscilloscope vendor's API (tek.api.tds.waveform.ScopeWaveformImporter): takes
// the record of one source from the instrument into a StaticAllocatedShortWaveform. Here the
// instrument is the simulated one of ScopeProxyRegistry.
package tek.api.tds.waveform;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.sim.SimulatedScope;

public class ScopeWaveformImporter {

    private StaticAllocatedShortWaveform target;
    private String source;
    private double startPercent = 0.0;
    private double stopPercent = 100.0;

    public ScopeWaveformImporter(StaticAllocatedShortWaveform target, String source) {
        this.target = target;
        this.source = source;
    }

    public void setStartPercent(double percent) {
        startPercent = percent;
    }

    public void setStopPercent(double percent) {
        stopPercent = percent;
    }

    public void importWaveform() throws WaveformImportException {
        SimulatedScope scope = (SimulatedScope) ScopeProxyRegistry.getRegistry().getGpibDevice();
        scope.importWaveform(target, source, startPercent, stopPercent);
    }
}
