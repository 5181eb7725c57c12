// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.SaveRecallSystemInterface): the scope's save/recall of waveforms.
package tek.apps.dso.proxies;

import java.io.IOException;

public interface SaveRecallSystemInterface {

    void saveWaveformToRef(String source, int refNumber) throws IOException;
}
