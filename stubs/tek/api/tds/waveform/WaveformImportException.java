// Stand-in for the oscilloscope vendor's API (tek.api.tds.waveform.WaveformImportException):
// thrown when a waveform cannot be taken from the instrument.
package tek.api.tds.waveform;

public class WaveformImportException extends Exception {

    public WaveformImportException() {
    }

    public WaveformImportException(String message) {
        super(message);
    }
}
