// Stand-in for the oscilloscope vendor's API (tek.api.tds.waveform.Waveform): a sampled record
// of one source as the instrument hands it to the application. The real API is not available;
// the accessors are those the edge-finding code reads.
package tek.api.tds.waveform;

public interface Waveform {

    /** Sample codes; sample i is at getHorizontalOffset() + i * getHorizontalScale() seconds. */
    short[] getData();

    /** Number of valid samples in getData(). */
    int getRecordLength();

    /** Volts per sample code. */
    double getVerticalScale();

    /** Volts at sample code 0. */
    double getVerticalOffset();

    /** Seconds per sample. */
    double getHorizontalScale();

    /** Time of sample 0 relative to the trigger, in seconds. */
    double getHorizontalOffset();

    /** Source name the record was taken from, e.g. "CH1". */
    String getSource();
}
