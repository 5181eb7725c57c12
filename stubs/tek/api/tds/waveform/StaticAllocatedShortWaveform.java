// Stand-in for the oscilloscope vendor's API (tek.api.tds.waveform.StaticAllocatedShortWaveform):
// a waveform whose short sample buffer is allocated once for a given record length.
package tek.api.tds.waveform;

public class StaticAllocatedShortWaveform implements Waveform {

    public short[] data;

    private int recordLength;
    private double verticalScale = 1.0;
    private double verticalOffset;
    private double horizontalScale = 1.0;
    private double horizontalOffset;
    private String source = "";

    public StaticAllocatedShortWaveform(int recordLength) {
        data = new short[recordLength];
        this.recordLength = recordLength;
    }

    public short[] getData() {
        return data;
    }

    public int getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(int recordLength) {
        this.recordLength = recordLength;
    }

    public double getVerticalScale() {
        return verticalScale;
    }

    public void setVerticalScale(double voltsPerCount) {
        verticalScale = voltsPerCount;
    }

    public double getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(double volts) {
        verticalOffset = volts;
    }

    public double getHorizontalScale() {
        return horizontalScale;
    }

    public void setHorizontalScale(double secondsPerSample) {
        horizontalScale = secondsPerSample;
    }

    public double getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setHorizontalOffset(double seconds) {
        horizontalOffset = seconds;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
