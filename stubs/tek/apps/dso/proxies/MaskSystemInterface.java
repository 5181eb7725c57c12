// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.MaskSystemInterface): the scope's mask drawing.
package tek.apps.dso.proxies;

public interface MaskSystemInterface {

    void setMaskDisplay(boolean on);

    void setMaskStandard(String standard);

    void setSource(String source);

    void createUserMaskSegment(int segment, double[] points, int numPoints);

    void setUserMaskAmplitude(double value);

    void setUserMaskVerticalOffset(double value);

    void setUserMaskVerticalPosition(double value);

    void setUserMaskVerticalScale(double value);

    void setUserMaskSerialTrigger(int index);

    void setUserMaskHorizontalScale(double value);

    void setUserMaskHorizTriggerPos(double value);

    void setUserMaskHorizontalDelay(double value);

    void setUserMaskRecordLength(int length);

    void setUserMaskBitWidth(double width);

    void setUserMaskPatternBits(int bits);

    void setUserMaskPresampleBits(int bits);
}
