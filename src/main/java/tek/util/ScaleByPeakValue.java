/*
 * Rescales a provider's samples into the shared short waveform so that the largest sample in the
 * range reaches getMaxHeight()*6400 counts, on either a linear or a decibel axis, and records the
 * matching vertical scale.
 */
package tek.util;

import tek.api.tds.waveform.StaticAllocatedShortWaveform;

public class ScaleByPeakValue extends VerticalScalingStrategy {

  public ScaleByPeakValue(DataProvider provider) {
    super(provider);
  }

  public ScaleByPeakValue(DataProvider provider, StaticAllocatedShortWaveform waveform) {
    super(provider, waveform);
  }

  protected String getHeadingName() {
    return "Peak Value Scaling";
  }

  public void scaleValuesBetween(int startIndex, int endIndex) {
    double[] source = getProvider().getData();

    StaticAllocatedShortWaveform sswf = getScaledWaveform();
    // Starting at 1.0 means peaks below 1 scale against 1, which also keeps Math.log(peakVal) at
    // or above 0.
    double peakVal = 1.0;
    for (int i = startIndex; i < endIndex; i++) {
      if (source[i] > peakVal) {
        peakVal = source[i];
      }
    }
    if (getVerticalAxis().equals("Log")) {
      double f1 = 20.0 / Math.log(10.0);
      double f2 = -6.021;
      double f3 = getMaxHeight() * 6400.0 / (f1 * Math.log(peakVal) - f2);
      for (int i = startIndex; i < endIndex; i++) {
        // Math.log(0) is negative infinity, so zero samples are set to 0 directly.
        if (source[i] == 0.0) {
          sswf.data[2 * i] = (short) 0;
        } else {
          sswf.data[2 * i] = (short) ((f1 * Math.log(source[i]) - f2) * f3 + 0.5);
        }
      }
      sswf.setVerticalScale(1.0 / f3);
    } else {
      // For example, with max height 1 and a peak of 2.0, f1 is 3200, so a 2.0 sample becomes
      // (short)6400.5 = 6400, and the scale is 2/6400.
      double f1 = getMaxHeight() * 6400.0 / peakVal;
      for (int i = startIndex; i < endIndex; i++) {
        sswf.data[2 * i] = (short) (source[i] * f1 + 0.5);
      }
      sswf.setVerticalScale(peakVal / getMaxHeight() / 6400.0);
    }
  }
}
